/*
 * Runs the daily sign-in page: it fetches sign-in history, shows the streak as count/28 with a
 * 7-column grid of days, and signs the user in when the sign button is tapped. A successful
 * sign-in reloads history, marks the button signed and opens ZYSignInRewardsDialogFragment with
 * the coins and day number; if its callback gets true, an extra-reward request follows and a gold
 * reward dialog shows those coins. Requests subscribe on a new thread, deliver on the main thread
 * and are kept in one CompositeSubscription cleared in onDestroyView.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.evtabex.ruiyu.annotation.PageAnnotation;
import common.ui.dialog.helper.DialogHelper;
import com.evtabex.ruiyu.zhuanyu.R;
import app.reward.ad.core.callback.RewardCallback;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYSignInRewardsDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.support.FlowAdapter;
import app.login.onekey.ErrorHandler;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.GetExtraRewardsBean;
import com.evtabex.ruiyu.zss.model.GetHistorySignInfoModel;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 签到
 */
@PageAnnotation
public class ZYSignInDialogFragment extends ZYBaseFullScreenDialogFragment {

    public ZssTitleView titleView;
    public TextView tvSign;
    public RecyclerView recyContent;
    public TextView tvSignedDate;
    public TextView tvNum;
    public TextView tv28;

    /**
     * Holds csn from the last successful history load; the sign handler passes signedCount + 1 to
     * the reward dialog as the new day.
     */
    public int signedCount;//已签到次数
    public List<GetHistorySignInfoModel.Detail> signDetails;

    public Typeface typeface;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public int getLayoutId() {
        return R.layout.df_sign_in;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initEvent() {
        titleView.setBack(v -> dismiss());
        loadSignInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the fragment's view fields here and keeps the Unbinder in the inherited unBinder
        // field; anything touching tvSign, recyContent or the other views must run after this.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.df_sign_in, container, false);
        unBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        signDetails = new ArrayList<>();
        // Called directly after binding, so the back action is wired and the first history load
        // starts as the view appears.
        initEvent();
        // 导入自定义字体
        typeface = Typeface.createFromAsset(requireContext().getAssets(), "WeChatNumber-170206.ttf");
        tvSignedDate.setTypeface(typeface);
        tvNum.setTypeface(typeface);
        tv28.setTypeface(typeface);
    }


    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.cl_title) {

        } else if (id == R.id.tv_sign) {
            // The button text doubles as the signed flag: it reads "已签到" after a successful sign
            // or when history reports today signed, and then a tap only shows the zy_slight_tips_2
            // hint with no request.
            if (tvSign.getText().equals("已签到"))
                showToast(getString(R.string.zy_slight_tips_2));
            else
                subscriptions.add(NetClient.getRequest().sign(ZssConfig.TOKEN)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(model -> {
                            hideWaitDialog();
                            // Code 1 is success; for any other code the server message is shown,
                            // except "奖励时间未到", which is replaced by the same zy_slight_tips_2
                            // hint.
                            if (model.getCode() == 1) {
                                // This reload is started here but delivered later on the main
                                // thread, so the day computed below still uses the count from
                                // before this sign-in.
                                loadSignInfo();
                                tvSign.setText("已签到");
                                tvSign.setBackground(getResources().getDrawable(R.drawable.zy_bg_sign_fragment_btn_signed));

                                FragmentManager childFragmentManager = getChildFragmentManager();
                                int gold_num = model.getData().getGold_num();
                                // Example: with 5 days already signed, the reward dialog receives
                                // day 6.
                                int day = signedCount + 1;
                                RewardCallback callback = isSuccess -> {
                                    ZLog.e("签到额外视频广告是否观看完毕：" + isSuccess);
                                    // Only a true result claims the extra reward, and the coins
                                    // then shown come from that second response, not from
                                    // gold_num.
                                    if (isSuccess) {
                                        // 签到奖励额外领取并且发送消息到服务端
                                        GetExtraRewardsBean bean = new GetExtraRewardsBean(15);
                                        subscriptions.add(NetClient.getRequest().getExtraRewards(ZssConfig.TOKEN, bean)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribeOn(Schedulers.newThread())
                                                .subscribe(model1 -> {
                                                    if (model1.getCode() == 1) {
                                                        // 展示领取成功的弹窗。
                                                        DialogHelper.showGoldRewardDialog(getChildFragmentManager(),false,model1.getData().getGold_num());
                                                    } else {
                                                        ZLog.e("签到额外奖励领取失败！" + model1.getMsg());
                                                    }
                                                }, e -> ErrorHandler.getInstance().handleError(e, getActivity())));
                                    }
                                };

                                // gold_num and day reach the reward dialog as arguments under
                                // those keys, and it is shown through this fragment's child
                                // fragment manager.
                                ZYSignInRewardsDialogFragment fragment = new ZYSignInRewardsDialogFragment(callback);
                                Bundle bundle = new Bundle();
                                bundle.putInt("gold_num", gold_num);
                                bundle.putInt("day", day);
                                fragment.setArguments(bundle);
                                fragment.show(childFragmentManager.beginTransaction(), "ZYSignInRewardsDialogFragment");
                            } else
                                showToast(model.getMsg().equals("奖励时间未到") ? getString(R.string.zy_slight_tips_2) : model.getMsg());
                        }, e -> ErrorHandler.getInstance().handleError(e, getActivity())
                ));
        }
    }

    /**
     * Each successful load sets a new FlowAdapter and a new 7-column GridLayoutManager, so calling
     * it again after signing rebuilds the whole grid.
     */
    public final void loadSignInfo() {
        subscriptions.add(NetClient.getRequest().getHistorySignInfo(ZssConfig.TOKEN)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(model -> {
                    if (model.getCode() == 1) {
                        signedCount = model.getData().getCsn();
                        // The total is fixed at 28; for example csn 5 shows as "5/28".
                        tvSignedDate.setText(signedCount + "/28");

                        signDetails = model.getData().getDetails();
                        FlowAdapter flowAdapter = new FlowAdapter(this, R.layout.item_sign, signDetails, signedCount);


                        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 7);

                        recyContent.setLayoutManager(layoutManager);
                        recyContent.setAdapter(flowAdapter);

                        // Only ever switches the button to signed; a false today_sign leaves the
                        // current text and background as they are.
                        if (model.getData().isToday_sign()) {
                            tvSign.setText("已签到");
                            tvSign.setBackground(getResources().getDrawable(R.drawable.zy_bg_sign_fragment_btn_signed));
                        }
                    } else
                        showToast(model.getMsg());
                }, e -> ErrorHandler.getInstance().handleError(e, getActivity())));
    }

    @Override
    public void onDestroyView() {
        // Clearing before super unsubscribes pending requests so their callbacks never reach
        // released views; clear, unlike unsubscribe, keeps the set usable if a new view is
        // created.
        subscriptions.clear();
        super.onDestroyView();
    }
}
