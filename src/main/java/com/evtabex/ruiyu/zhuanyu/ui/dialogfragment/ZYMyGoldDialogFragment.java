/*
 * Full-screen dialog showing the user's gold: balance, its money equivalent, today's earnings and
 * a paged list of gold records. onViewCreated loads the number font, reads the "from" argument,
 * requests today's earnings and the first record page, and registers for EventBus messages, which
 * onDestroy unregisters. The pull listeners in initEvent set the refreshing and loadingMore flags.
 * These tell loadData whether to restart at page 1 or advance, and whether to replace or append
 * the adapter's data. The title's back button posts an update message chosen by the from argument.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.model.CheckGoldLogModel;
import com.evtabex.ruiyu.zss.model.UserInfoModel;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.ruiyu.zss.utils.ZssTimeFormater;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import common.ui.dialog.helper.DialogHelper;
import app.login.onekey.ErrorHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class ZYMyGoldDialogFragment extends ZYBaseFullScreenDialogFragment {
    public ZssTitleView ztvTitleView;
    public TextView tvMySurplusMoney;
    public TextView tvMyGoldNum;
    public TextView tvTodaysEarning;
    public TextView tvExchange;
    public RecyclerView recyContent;
    public TextView tvCurtime;
    public TextView tvTips;
    public TextView tv0;
    public TextView tv9;
    public LinearLayout llBottom;
    public SmartRefreshLayout refreshLayout;

    /**
     * Page number sent to the server; loadData sets it to 1 on refresh and increments it on load
     * more.
     */
    public int page = 0;

    public UserInfoModel userInfo;
    public int goldNum;
    public List<CheckGoldLogModel.Results> results;
    public BaseQuickAdapter adapter;
    public String from;
    public Typeface typeface;
    public boolean refreshing;
    public boolean loadingMore;
    /**
     * True when the last response had no next link; load more is then disabled until the next
     * pull-to-refresh turns it back on.
     */
    public boolean noMore = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Object event) {
        if (event instanceof ZssMessageEvent) {
            if ("zy_update_my_gold".equals(((ZssMessageEvent) event).getMessage())) {
                goldNum = MyApplication.instance.getUserInfo().getGold_num();
                // The money value is gold / 10000 with two decimals, so 25000 gold shows "2.50".
                tvMySurplusMoney.setText(new DecimalFormat("0.00").format(goldNum * 1.0 / 10000));
                tvMyGoldNum.setText(goldNum + "");
            }
        }
    }

    @Override
    public void initView(View view) {
        userInfo = MyApplication.instance.getUserInfo();
        goldNum = userInfo.getGold_num();
        tvMySurplusMoney.setText(new DecimalFormat("0.00").format(goldNum * 1.0 / 10000));
        tvMyGoldNum.setText(goldNum + "");
        tvCurtime.setText(ZssTimeFormater.getStrNowYM());
        adapter = new BaseQuickAdapter<CheckGoldLogModel.Results, BaseViewHolder>(R.layout.item_gold_details, results) {
            @Override
            public void convert(BaseViewHolder helper, CheckGoldLogModel.Results item) {
                // The 'T' between date and time becomes a space and the first 19 characters are
                // kept, giving "yyyy-MM-dd HH:mm:ss"; created_at needs at least 19 characters.
                helper.setText(R.id.tv_time, item.getCreated_at().replace("T", " ").substring(0, 19));
                helper.setText(R.id.tv_desc, item.getDescriptions());
                TextView tvNum = helper.itemView.findViewById(R.id.tv_num);
                tvNum.setTypeface(typeface);
                // A true type prints the amount with a leading "+", otherwise with "-".
                if (item.isType()) {
                    helper.setText(R.id.tv_num, "+" + item.getGold_num());
                } else {
                    helper.setText(R.id.tv_num, "-" + item.getGold_num());
                    tvNum = helper.itemView.findViewById(R.id.tv_num);
                    tvNum.setTypeface(typeface);
                }
                Glide.with(helper.itemView.findViewById(R.id.iv_icon).getContext())
                        .load(item.getIcon())
                        .into((ImageView) helper.itemView.findViewById(R.id.iv_icon));
            }
        };
        recyContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // This view appears while the adapter holds no records.
        adapter.setEmptyView(R.layout.zy_empty_view, recyContent);
        recyContent.setAdapter(adapter);
    }

    /**
     * One handler serves both the exchange and tips views and tells them apart by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_exchange:
                // The cash-out dialog opens in the child fragment manager, tagged with this screen
                // as its origin.
                DialogHelper.showCashOutDialog(getChildFragmentManager(), 2, "action_from_mygold");
                break;
            case R.id.tv_tips:
                ZYZCoinExplainDialogFragment mCoinExplainDialogFragment = new ZYZCoinExplainDialogFragment();
                mCoinExplainDialogFragment.show(getChildFragmentManager(), "ZYZCoinExplainDialogFragment");
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The font file must be in the app's assets; it is applied to the three number fields here
        // and to each record amount in the adapter.
        typeface = Typeface.createFromAsset(requireContext().getAssets(), "WeChatNumber-170206.ttf");
        tvMyGoldNum.setTypeface(typeface);
        tvTodaysEarning.setTypeface(typeface);
        tvMySurplusMoney.setTypeface(typeface);

        // Arguments must be set; from decides which update message the back button posts.
        from = getArguments().getString("from");
        results = new ArrayList<>();
        // Starting with refreshing set makes the first loadData request page 1 and replace the
        // list.
        refreshing = true;

        // to show the today's goldNum.
        NetClient.getRequest().getTodaysNum(ZssConfig.TOKEN)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(model -> {
                    if (model.getCode() == 1) {
                        tvTodaysEarning.setText(model.getData().getToday_profit_gold_num() + "");
                        ZLog.e(model.getData().getGold_num() + "");
                    }
                }, throwable -> ErrorHandler.getInstance().handle(throwable, getActivity()));


        loadData();
        // The check avoids a second registration if the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public final void loadData() {

        // If neither flag is set, page is left unchanged and the same page is requested again.
        if (refreshing) {
            page = 1;
            ZLog.e("isRefresh,page" + page);
        }
        // Load more advances from the last page used, so page 2 follows a refresh at page 1.
        if (loadingMore) {
            page++;
            ZLog.e("isLoadMore,page" + page);
        }

        // to show the gold details.
        NetClient.getRequest().getEarningDetails(ZssConfig.TOKEN, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(model -> {
                    if (model.getCode() == 1) {
                        // take the page only when it has records of the current month
                        results = new ArrayList<>();
                        // results starts empty and becomes the whole page if any record's first 7
                        // characters (year and month) equal today's; a page with no record from
                        // this month adds nothing.
                        for (int i = 0; i < model.getData().getResults().size(); i++) {
                            if (model.getData().getResults().get(i)
                                    .getCreated_at().substring(0, 7)
                                    .equals(ZssTimeFormater.getStringToDay().substring(0, 7))) {
                                results = model.getData().getResults();
                            }

                        }
                        // An empty or null next link marks the last page.
                        noMore = TextUtils.isEmpty(model.getData().getNext());
                        ZLog.e("fillData:type" + typeface + "size:" + results.size() + "isNomore?" + noMore);
                        // Each flag is cleared here only after a successful response; the pull
                        // listeners clear the other flag when a new request starts.
                        if (refreshing) {
                            ZLog.e("isRefresh");
                            adapter.setNewData(results);
                            refreshing = false;
                        }
                        if (loadingMore) {
                            ZLog.e("isLoadMore");
                            adapter.addData(results);
                            loadingMore = false;
                        }
                        if (noMore) {
                            ZLog.e("isNomore");
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                }, throwable -> {
                    // Errors go to the shared handler together with the hosting activity.
                    ErrorHandler.getInstance().handle(throwable, getActivity());

                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.df_my_gold;
    }

    @Override
    public void initEvent() {
        ztvTitleView.setBack(v -> {
            dismiss();
            if ("action_from_mime".equals(from)) {
                EventBus.getDefault().post(new ZssMessageEvent("zy_update_mine_fragment"));
            } else if ("action_from_home".equals(from)) {
                EventBus.getDefault().post(new ZssMessageEvent("zy_update_home"));
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshing = true;
                loadingMore = false;
                // The refresh animation ends after 1000 ms, independent of when the request
                // completes.
                refreshlayout.finishRefresh(1000);
                loadData();
                // Turns paging back on in case noMore disabled it.
                refreshlayout.setEnableLoadMore(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Setting loadingMore and clearing refreshing before loadData makes it advance the
                // page and append the results.
                loadingMore = true;
                refreshing = false;
                refreshlayout.finishLoadMore(1000);
                loadData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onViewCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
