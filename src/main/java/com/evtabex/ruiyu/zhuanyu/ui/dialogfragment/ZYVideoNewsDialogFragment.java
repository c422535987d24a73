/*
 * A full-screen dialog that hosts a video channel feed and uses player state to drive a reward
 * progress widget. For a logged-in user, initView restores the saved counters and progress from
 * preferences and starts a countdown; each time the countdown finishes, it requests a watch
 * reward. The player callback set in initEvent starts and stops the widget. The back button writes
 * the counters back, but only once initView has loaded them. Clicks on the widget arrive through
 * onViewClicked, and every request subscription is collected so onDestroyView can clear it.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import app.util.StringBuilderUtil;
import app.main.core.base.ui.dialog.NodeRewardSubscriber;
import app.login.onekey.ErrorHandler;
import common.ui.dialog.helper.DialogHelper;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.yilan.sdk.ui.category.ChannelFragment;
import com.yilan.sdk.ui.configs.FeedConfig;
import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYTelLoginActivity;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.GetNodeRewardBean;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;
import com.evtabex.ruiyu.zss.widget.zywidget.ZssCircleProgressView;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 资讯视频播放
 */

public class ZYVideoNewsDialogFragment extends ZYBaseFullScreenDialogFragment {

    public LinearLayout llContainer;
    public ZssTitleView ztvTitleView;
    public ZssCountDownTextView zssCountDownTextView;
    public ZssCircleProgressView zcpv;

    public Activity activity;
    public int watchNum;
    public int nodeRewardNum = 0;
    /**
     * Set only after initView has read the stored counters for a logged-in user. It stops the back
     * button from overwriting saved values with defaults such as nodeRewardNum 0 when nothing was
     * loaded.
     */
    private boolean rewardsLoaded;
    /**
     * Holds the countdown and click requests so onDestroyView can drop them before their callbacks
     * reach views that are gone.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public int getLayoutId() {

        return R.layout.df_video_news;
    }

    @Override
    public void initEvent() {
        ztvTitleView.setBack(v -> {
            dismiss();
            // A logged-out session never sets rewardsLoaded, so its stored counters stay
            // untouched. The circle count is saved under the same key that initView later reads
            // into watchNum.
            if (rewardsLoaded) {
                MyApplication.instance.saveIntPreference("node_videonews_rewards", nodeRewardNum);
                MyApplication.instance.saveIntPreference("normal_watch_videonews_rewards", zcpv.getCircleCount());
                MyApplication.instance.saveIntPreference("progress_video_news", zcpv.getProgress());
            }
        });
        // The callback receives player state codes and logs each one by name. Playing starts the
        // progress widget, while paused, complete and error stop it, so progress only advances
        // while video plays.
        FeedConfig.getInstance().setPlayerStyle(1).setUserCallback((type, data, arg) -> {
            switch (type) {
                case 1:
                    ZLog.e("STATE_PREPARED");
                    break;
                case 2:
                    // A logged-out user gets no widget progress, which matches initView restoring
                    // nothing for that case.
                    if (!MyApplication.instance.isLoggedIn()) {
                        return false;
                    } else {
                        zcpv.goOn();
                    }
                    ZLog.e("STATE_PLAYING");
                    break;
                case 3:
                    zcpv.stop();
                    ZLog.e("STATE_PAUSED");
                    break;
                case 10:
                    ZLog.e("STATE_SIZECHANGE");
                    break;
                case 6:
                    zcpv.stop();
                    ZLog.e("STATE_COMPLETE");
                    break;
                case 8:
                    zcpv.stop();
                    ZLog.e("STATE_ERROR");
                    break;
                case 101:
                    ZLog.e("LAYOUT_PORTRAIT");
                    break;
                case 100:
                    ZLog.e("LAYOUT_LANDSCAPE");
                    // Switching to the landscape layout closes this dialog.
                    dismiss();
                    break;
                default:
                    break;
            }

            return false;
        }).setOnItemClickListener((context, info) -> false);
        // 获取 FragmentManager
        ChannelFragment channelFragment = new ChannelFragment();
        // The child fragment manager ties the channel page to this dialog's lifetime and places it
        // in ll_container of this dialog's layout.
        FragmentManager fm = getChildFragmentManager();
        // 开启一个 Fragment 事务
        FragmentTransaction transaction = fm.beginTransaction();
        // 将频道页添加到容器中
        transaction.add(R.id.ll_container, channelFragment, ChannelFragment.class.getSimpleName());
        // 提交事务
        transaction.commit();
    }

    // 供请求回调隐藏等待框
    public static void hideWaitDialogFor(ZYVideoNewsDialogFragment fragment) {
        // Lets request callbacks outside this class hide this dialog's wait dialog.
        fragment.hideWaitDialog();
    }

    @Override
    public void initView(View view) {
        activity = getActivity();
        // The countdown text stays invisible, but its finish listener still drives the reward
        // requests.
        zssCountDownTextView.setVisibility(View.INVISIBLE);
        if (MyApplication.instance.isLoggedIn()) {
            zssCountDownTextView.startCountDown(31);
            zssCountDownTextView.setOnCountDownFinishListener(() -> {
                // Requests go out only while watchNum is at most 60. If the server reports 61,
                // this branch is skipped, the countdown is not restarted, and the cycle ends.
                if (watchNum <= 60) {
                    subscriptions.add(NetClient.getRequest().getWatchVideoNewsRewards(ZssConfig.TOKEN).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(model -> {
                        if (model.getCode() == 1) {
                            ZLog.e("获得观看视频资讯奖励" + model.getData().getGold_num() + "已经领取次数：" + model.getData().getNum());
                            // 保存本次已经领过多少次
                            watchNum = model.getData().getNum();
                        } else {
                            StringBuilderUtil.appendResponse(model, new StringBuilder("获得观看视频资讯奖励失败"));
                        }
                        zssCountDownTextView.startCount(32);
                    }, throwable -> {
                        // The countdown restarts on a failure code and on a thrown error as well,
                        // so one failed request does not stop the cycle.
                        zssCountDownTextView.startCount(32);
                        ErrorHandler.getInstance().handle(throwable, getActivity());
                    }));
                }
            });
            // 如果不是当天缓存需要更新
            if (!MyApplication.instance.isUpdatedToday()) {
                // Runs before any counter is read, so values stored on an earlier day are reset
                // rather than restored.
                MyApplication.instance.resetDailyRewards();
            }
            nodeRewardNum = MyApplication.instance.getIntPreference("node_videonews_rewards");
            rewardsLoaded = true;
            // 记住观看的次数和进度
            watchNum = MyApplication.instance.getIntPreference("normal_watch_videonews_rewards");
            zcpv.setmAreadyGetAccount(nodeRewardNum);
            zcpv.setmCircleCount(watchNum);
            zcpv.setProgress(MyApplication.instance.getIntPreference("progress_video_news"));
            StringBuilderUtil.appendNumber(new StringBuilder().append("已获取节点红包奖励:"), nodeRewardNum);
            // When the node reward count reaches exactly 60, the widget is hidden and can no
            // longer be clicked.
            if (nodeRewardNum == 60) {
                zcpv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called through the binding's debounced click. Drags are ignored, and a missing token opens
     * the login screen. Otherwise the widget decides the outcome: if it shows no red packet, a tip
     * dialog opens; if it does, the node reward request is sent and its result is handed to
     * NodeRewardSubscriber along with this fragment.
     */
    public void onViewClicked() {
        if (zcpv.isDrag()) {
            ZLog.e("isDrag");
        } else {
            ZLog.e("isClick");
            if (TextUtils.isEmpty(MyApplication.instance.getToken())) {
                startActivity(new Intent(activity, ZYTelLoginActivity.class));
            } else {
                if (!zcpv.isShowRedpacket()) {
                    DialogHelper.showTipDialog(getChildFragmentManager());
                } else {
                    subscriptions.add(NetClient.getRequest().getNodeReward(ZssConfig.TOKEN, new GetNodeRewardBean(8)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new NodeRewardSubscriber(this)));
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        // clear() unsubscribes pending requests but leaves the composite usable, so a recreated
        // view can add new ones.
        subscriptions.clear();
        super.onDestroyView();
    }
}
