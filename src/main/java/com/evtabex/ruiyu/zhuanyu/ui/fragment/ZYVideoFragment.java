/*
 * Hosts a LittleVideoFragment in the ll_content container and drives a circular progress view and
 * a countdown text that earn watch rewards while a logged-in user plays videos. Player state
 * callbacks stop or resume the progress view. onFragmentShown and onFragmentHidden restore and
 * persist the progress and reward counts in MyApplication preferences. When the countdown finishes
 * it calls requestWatchVideoReward, which restarts the countdown, and tapping the progress view
 * opens login, shows a tip dialog or requests a node reward. initRewardView and the callbacks use
 * zcpv and zssCountVideo without null checks, so those views must be bound first.
 */
package com.evtabex.ruiyu.zhuanyu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import app.main.ui.callback.NodeRewardAction;
import app.main.ui.callback.NodeRewardErrorAction;
import app.login.onekey.ErrorHandler;

import com.yilan.sdk.ui.littlevideo.LittleVideoFragment;
import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYTelLoginActivity;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.GetNodeRewardBean;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;
import com.evtabex.ruiyu.zss.widget.zywidget.ZssCircleProgressView;

import common.ui.dialog.helper.DialogHelper;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ZYVideoFragment extends ZssBaseFragment {


    public LinearLayout llContent;
    public LittleVideoFragment littleVideoFragment;
    public ZssCircleProgressView zcpv;
    public ZssCountDownTextView zssCountVideo;

    /**
     * nodeRewardCount mirrors the node_video_rewards preference and is written back on hide. The
     * normal count saved on hide comes from zcpv's circle count rather than normalRewardCount,
     * which is replaced by the server's count after a successful watch reward.
     */
    public int nodeRewardCount = 0;
    public int normalRewardCount;
    /**
     * The latest watch-reward request, kept so onDestroyView can unsubscribe it.
     */
    private Subscription watchRewardSubscription;


    public void initRewardView() {

        // Nothing here runs for a logged-out user, so the countdown, progress and visibility of
        // zcpv stay untouched in that case.
        if (MyApplication.instance.isLoggedIn()) {
            zssCountVideo.startCountDown(31L);
            zssCountVideo.setOnCountDownFinishListener(() -> {
                // The check reads the field when the countdown finishes, so a count updated by a
                // successful reward decides the next round. A count of 60 still requests; 61 does
                // not.
                if (normalRewardCount <= 60) {

                    requestWatchVideoReward();
                }
            });
            // The reset runs before the preferences are read below, so on a new day the values
            // pushed into zcpv are the reset ones rather than the previous day's.
            if (!MyApplication.instance.isUpdatedToday()) {
                MyApplication.instance.resetDailyRewards();
            }

            nodeRewardCount = MyApplication.instance.getIntPreference("node_video_rewards");
            normalRewardCount = MyApplication.instance.getIntPreference("normal_watch_video_rewards");

            ZLog.e("mCircleCount:" + normalRewardCount);
            ZLog.e("alreadyGetNodeNum:" + nodeRewardCount);
            // zcpv receives both counts and the saved progress. The view is hidden only when
            // nodeRewardCount equals exactly 60; any other value, including one above 60, leaves
            // it shown.
            zcpv.setmAreadyGetAccount(nodeRewardCount);
            zcpv.setmCircleCount(normalRewardCount);
            zcpv.setProgress(MyApplication.instance.getIntPreference("progress_video"));

            if (nodeRewardCount == 60) {
                zcpv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Reloads the counts and progress from preferences, resumes zcpv and tells the child video
     * fragment it is visible again. nodeRewardCount is refreshed here but, unlike in
     * initRewardView, not pushed into zcpv.
     */
    public void onFragmentShown() {
        if (MyApplication.instance.isLoggedIn()) {
            nodeRewardCount = MyApplication.instance.getIntPreference("node_video_rewards");
            normalRewardCount = MyApplication.instance.getIntPreference("normal_watch_video_rewards");
            // zcpv may still be null here, and the refresh is then skipped, although the counts
            // have already been read.
            if (zcpv != null) {

                zcpv.setmCircleCount(normalRewardCount);
                zcpv.setProgress(MyApplication.instance.getIntPreference("progress_video"));
                zcpv.goOn();
            }
        }

        if (littleVideoFragment != null) {
            littleVideoFragment.onHiddenChanged(false);
        }

    }

    /**
     * Stops zcpv before reading its progress, so the saved value is where it stopped. The three
     * saves let onFragmentShown or a later initRewardView continue from this point. The video
     * child is told it is hidden whether or not the user is logged in.
     */
    public void onFragmentHidden() {

        if (MyApplication.instance.isLoggedIn()) {
            if (zcpv != null) {
                zcpv.stop();
                MyApplication.instance.saveIntPreference("progress_video", zcpv.getProgress());
                MyApplication.instance.saveIntPreference("node_video_rewards", nodeRewardCount);
                MyApplication.instance.saveIntPreference("normal_watch_video_rewards",
                        zcpv.getCircleCount());
                ZLog.e("saveCount:" + zcpv.getCircleCount());
            }
        }

        if (littleVideoFragment != null) {
            littleVideoFragment.onHiddenChanged(true);
        }
    }

    /**
     * Click handler for zcpv. A drag on the view is ignored. An empty token sends the user to
     * ZYTelLoginActivity. Otherwise a tip dialog appears while zcpv is not showing its red packet,
     * and only when it is does the node reward request go out.
     */
    public void onViewClicked() {
        if (!zcpv.isDrag()) {
            if (TextUtils.isEmpty(MyApplication.instance.getToken())) {
                startActivity(new Intent(getActivity(), ZYTelLoginActivity.class));
            } else {
                if (!zcpv.isShowRedpacket()) {

                    DialogHelper.showTipDialog(getChildFragmentManager());
                } else {
                    // The request runs on a new thread and its result is delivered on the main
                    // thread to NodeRewardAction or NodeRewardErrorAction, both built on this
                    // fragment.
                    NetClient
                            .getRequest()
                            .getNodeReward(ZssConfig.TOKEN, new GetNodeRewardBean(9))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(new NodeRewardAction(this), new NodeRewardErrorAction(this));
                }
            }
        }
    }

    /**
     * Creates the child video fragment, maps its player state codes onto zcpv and puts it into
     * ll_content through the child fragment manager, so it is managed as a child of this fragment.
     */
    private void initVideoFragment() {
        littleVideoFragment = LittleVideoFragment.newInstance();
        // The first argument is the player state code
        littleVideoFragment.setUserCallBack((state, data, extra) -> {
            // Going by the log labels, 6 is complete, 3 paused, 2 playing, 1 prepared and 8 error.
            // Complete, pause and error stop zcpv, playing resumes it only when logged in, and an
            // error also moves on to the next video.
            switch (state) {
                case 6:
                    zcpv.stop();

                    ZLog.e("STATE_COMPLETE");
                    break;
                case 3:
                    zcpv.stop();
                    ZLog.e("STATE_PAUSED");
                    break;
                case 2:
                    if (MyApplication.instance.isLoggedIn()) {

                        zcpv.goOn();
                        ZLog.e("STATE_PLAYING");
                    }
                    break;
                case 1:
                    ZLog.e("STATE_PREPARED");
                    break;
                case 8:
                    littleVideoFragment.playNext();
                    zcpv.stop();
                    ZLog.e("STATE_ERROR");
                    break;
                default:
                    break;
            }
            return false;
        });
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace removes whatever fragment already sits in ll_content, so only the newest video
        // fragment is left there.
        transaction.replace(R.id.ll_content, littleVideoFragment, null);
        transaction.commit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity();

        // The video fragment is set up before initRewardView, and the countdown text is made
        // invisible before initRewardView may start it.
        initVideoFragment();

        zssCountVideo.setVisibility(View.INVISIBLE);

        initRewardView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public int getTopLayoutId() {
        return 0;
    }

    @Override
    public void onDestroyView() {
        // Cancelling the pending watch-reward request keeps its callbacks, which restart
        // zssCountVideo, from running after the view is destroyed.
        if (watchRewardSubscription != null) {
            watchRewardSubscription.unsubscribe();
            watchRewardSubscription = null;
        }
        super.onDestroyView();
    }

    //请求领取视频奖励
    public void requestWatchVideoReward() {

        // Sends the watch-reward request on a new thread and handles the answer on the main
        // thread. A code of 1 replaces normalRewardCount with the server's count, and any other
        // code is only logged. Both success and error restart the countdown with 32 while the user
        // is logged in, so the reward cycle repeats. The error path also passes the throwable to
        // ErrorHandler.
        watchRewardSubscription = NetClient
                .getRequest()
                .getWatchVideoRewards(ZssConfig.TOKEN)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(model -> {
                            if (model.getCode() == 1) {

                                ZLog.e("获得观看小视频奖励" + model.getData().getGold_num() + "已经领取次数：" + model.getData().getNum());
                                normalRewardCount = model.getData().getNum();


                            } else {
                                ZLog.d("获得观看小视频奖励失败" + model.getMsg());
                            }

                            if (MyApplication.instance.isLoggedIn()) {

                                zssCountVideo.startCount(32L);
                            }
                        },
                        throwable -> {

                            if (MyApplication.instance.isLoggedIn()) {

                                zssCountVideo.startCount(32L);
                            }

                            ErrorHandler.getInstance().handleError(throwable, getActivity());
                        });
    }

}
