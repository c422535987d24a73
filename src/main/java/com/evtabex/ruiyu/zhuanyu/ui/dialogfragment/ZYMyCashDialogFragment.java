/*
 * A full-screen dialog that shows the user's cash totals and a paged log of this month's cash
 * entries. initView loads the totals (loadMoneyHome) and the first log page (loadMoneyLog), then
 * sets up the list adapter. The refresh and load-more listeners drive loadMoneyLog through the
 * refreshing and loadingMore flags. These flags decide whether page resets to 1 or advances, and
 * whether results replace or extend the adapter's data. An EventBus subscription reloads the
 * totals, and the back button posts an update event chosen by the "from" argument.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.model.CheckMoneyLogModel;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.ruiyu.zss.utils.ZssTimeFormater;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

import common.ui.dialog.helper.DialogHelper;
import app.login.onekey.ErrorHandler;
import app.util.StringBuilderUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Description: 我的现金Dialog
 */
public class ZYMyCashDialogFragment extends ZYBaseFullScreenDialogFragment {
    public ZssTitleView ztvTitleView;
    public TextView tvTotalNum;
    public TextView tvTodaysNum;

    public TextView tvMySurplusMoney;
    public TextView tvCurtime;
    public RecyclerView recyContent;
    public SmartRefreshLayout refreshLayout;
    public TextView tv0;
    public TextView tv2;
    public LinearLayout llBottom;
    public RelativeLayout rlBottomBg;
    public RelativeLayout rlTopBg;
    public TextView tvWithdraw;
    /**
     * Mode flags read by loadMoneyLog. Each listener sets one true and the other false before
     * calling it, and the success callback clears the flag it handled.
     */
    public boolean refreshing;
    public boolean loadingMore;
    /**
     * The last page requested. It starts at 0, and the first refresh sets it to 1.
     */
    public int page = 0;
    public Typeface typeface;
    public String fromSource;
    public BaseQuickAdapter adapter;
    public List<CheckMoneyLogModel.Results> moneyLogs;
    /**
     * True when the last successful response had an empty "next" value. It is then used to turn
     * off load-more.
     */
    public boolean noMore = true;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    @Override
    public void initView(View view) {
        // createFromAsset throws if the font asset is missing. The typeface is shared by the three
        // amount fields and by each row's tv_num.
        typeface = Typeface.createFromAsset(requireContext().getAssets(),"WeChatNumber-170206.ttf");
        tvMySurplusMoney.setTypeface(typeface);
        tvTodaysNum.setTypeface(typeface);
        tvTotalNum.setTypeface(typeface);
        getActivity();
        // requireArguments throws IllegalStateException when the dialog was shown without
        // arguments. "from" decides which event the back button posts.
        fromSource = requireArguments().getString("from");
        // Setting refreshing first makes the initial loadMoneyLog request page 1 and replace the
        // adapter's data.
        refreshing = true;
        // Both requests are sent before the adapter exists. Their results are delivered on the
        // main thread after initView returns, so adapter is assigned by the time the log callback
        // uses it.
        loadMoneyHome();
        loadMoneyLog();
        moneyLogs = new ArrayList<>();

        tvCurtime.setText(ZssTimeFormater.getStrNowYM());
        adapter = new BaseQuickAdapter<CheckMoneyLogModel.Results,BaseViewHolder>(R.layout.item_gold_details,moneyLogs) {
            @Override
            public void convert(BaseViewHolder helper, CheckMoneyLogModel.Results item) {
                // The timestamp string has its "T" replaced by a space and is cut to 19
                // characters, so "yyyy-MM-ddTHH:mm:ss.SSS" becomes "yyyy-MM-dd HH:mm:ss". A
                // shorter string makes substring throw.
                helper.setText(R.id.tv_time,item.getCreated_at().replace("T"," ").substring(0,19));
                ((TextView) helper.itemView.findViewById(R.id.tv_num)).setTypeface(typeface);
                // Income rows get a "+" prefix, and tv_desc is chosen by income_pattern 1 to 4.
                // Other pattern values leave tv_desc unset by this method.
                if (item.isType() ){
                    helper.setText(R.id.tv_num,StringBuilderUtil.of("+").append(item.getNum()).append("元").toString());

                    if(item.getIncome_pattern()==1){
                        helper.setText(R.id.tv_desc,"填写邀请码");
                    }else if (item.getIncome_pattern()==2){
                        helper.setText(R.id.tv_desc,"赚币兑换");
                    }else if (item.getIncome_pattern()==3){ //好友绑定微信
                        helper.setText(R.id.tv_desc,"好友绑定微信");
                    }else if (item.getIncome_pattern()==4){
                        helper.setText(R.id.tv_desc,"好友绑定QQ");
                    }

                }else {//-[提现类型 0支付宝提现 1微信提现 2充话费]
                    // Expenditure rows are labelled by expenditure_pattern 0 to 2 and get a "-"
                    // prefix.
                    if(item.getExpenditure_pattern()==0){
                        helper.setText(R.id.tv_desc,"提现到支付宝");
                    }else if (item.getExpenditure_pattern()==1){
                        helper.setText(R.id.tv_desc,"提现到微信");
                    }else if (item.getExpenditure_pattern()==2){
                        helper.setText(R.id.tv_desc,"充话费");
                    }
                    helper.setText(R.id.tv_num,StringBuilderUtil.of("-").append(item.getNum()).append("元").toString());
                }
                Glide.with(helper.itemView.findViewById(R.id.iv_icon).getContext()).load(item.getIcon()).into((ImageView) helper.itemView.findViewById(R.id.iv_icon));
            }
        };

        recyContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // The empty view is shown while the adapter's list is empty, which includes a month with
        // no matching entries.
        adapter.setEmptyView(R.layout.zy_empty_view, recyContent);
        recyContent.setAdapter(adapter);
    }

    public void onViewClicked() {
        // The cash-out dialog is shown with the child fragment manager, so it lives inside this
        // dialog's lifecycle.
        DialogHelper.showCashOutDialog(getChildFragmentManager(),1,"action_from_my_cash");
    }
    @Override
    public int getLayoutId() {
        return R.layout.df_my_cash;
    }
    public final void loadMoneyLog() {
        // A refresh always requests page 1, and load-more advances from the last page. For
        // example, after a refresh (page 1) two load-mores request pages 2 and then 3.
        if (refreshing) {
            page = 1;
            StringBuilderUtil.log(StringBuilderUtil.of("isRefresh,page"), page);
        }
        if (loadingMore) {
            page++;
            StringBuilderUtil.log(StringBuilderUtil.of("isLoadMore,page"), page);
        }

        subscriptions.add(NetClient.getRequest().checkMoneyLog(ZssConfig.TOKEN,page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(model -> {
                    List<CheckMoneyLogModel.Results> tmpData = new ArrayList<>();
                    if (model.getCode() == 1) {
                        List<CheckMoneyLogModel.Results> results = model.getData().getResults();
                        for (int i = 0; i < results.size(); i++) {
                            // Only entries whose first 7 characters (yyyy-MM) match today's are
                            // kept. A page can therefore add fewer rows than the server sent, or
                            // none, while "next" is still non-empty.
                            if (results.get(i).getCreated_at().substring(0, 7).equals(ZssTimeFormater.getStringToDay().substring(0,7))) {
                                tmpData.add(results.get(i));
                            }
                        }
                        noMore = TextUtils.isEmpty(model.getData().getNext());
                        ZLog.e(StringBuilderUtil.of("fillData:type").append(typeface).append("size:").append(tmpData.size())
                                .append("isNomore?").append(noMore).toString());

                        if (refreshing) {
                            ZLog.e("isRefresh");
                            // setNewData replaces the whole list on refresh, and addData appends
                            // on load-more.
                            adapter.setNewData(tmpData);
                            refreshing = false;
                        }

                        if (loadingMore) {
                            ZLog.e("isLoadMore");
                            adapter.addData(tmpData);
                            loadingMore = false;
                        }

                        if (noMore) {
                            ZLog.e("isNomore");
                            // Load-more is turned off only here and turned back on by onRefresh.
                            refreshLayout.setEnableLoadMore(false);
                        }
                        ZLog.e(StringBuilderUtil.of("size:").append(tmpData.size()).append("page:").append(page).append("isNomore?").append(noMore).toString());
                    } else {
                        showToast(model.getMsg());
                    }
    },err->{
        ErrorHandler.getInstance().handleError(err,getActivity());
    }));
}

    public final void loadMoneyHome() {

       subscriptions.add(NetClient.getRequest().getMoneyHome(ZssConfig.TOKEN)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(model -> {
                    if (model.getCode()==1){

                            // Each amount is turned into text by concatenating it with an empty
                            // string.
                            tvTodaysNum.setText(""+model.getData().getToday_profit_surplus_money());
                            tvMySurplusMoney.setText(""+model.getData().getSurplus_money());
                            tvTotalNum.setText(""+model.getData().getTotal_cash_withdrawal());

                    }else {
                        showToast(model.getMsg());
                    }
           },err->{
                    ErrorHandler.getInstance().handleError(err,getActivity());
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Object obj){
        if (obj instanceof ZssMessageEvent){
            if ("action_update_mycash".equals(((ZssMessageEvent) obj).getMessage())){
                loadMoneyHome();
            }
        }
    }

    @Override
    public void initEvent() {
        ztvTitleView.setBack(v -> {
            // Comparing from the literal side handles a null fromSource. A "from" value that
            // matches neither branch only dismisses.
            if ("action_from_mime".equals(fromSource)){
                EventBus.getDefault().post(new ZssMessageEvent("zy_update_mine_fragment"));
            }else if ("action_from_home".equals(fromSource)){
                EventBus.getDefault().post(new ZssMessageEvent("zy_update_home"));
            }
            dismiss();
        });


          refreshLayout.setOnRefreshListener(new OnRefreshListener() {
              @Override
              public void onRefresh(RefreshLayout kernel) {
                  refreshing = true;
                  loadingMore = false;
                  // finishRefresh(1000) ends the animation after a fixed delay, whether or not the
                  // request has returned. Load-more is re-enabled because an earlier noMore may
                  // have turned it off.
                  kernel.finishRefresh(1000);
                  loadMoneyLog();
                  kernel.setEnableLoadMore(true);
              }
          });


        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout kernel) {
                loadingMore = true;
                refreshing = false;
                // The spinner is likewise stopped after a fixed 1000 ms, not when the page
                // arrives.
                kernel.finishLoadMore(1000);
                loadMoneyLog();
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered guard prevents EventBus from throwing on a second register when the
        // view is created again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels pending totals and log requests, so their callbacks do not touch views that are
        // being destroyed.
        subscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration is paired with the guarded register in onViewCreated and runs only if
        // registration took place.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
