/*
 * Drives a rewards screen with three parts: a bobbing box that pays out on a one-hour timer, a
 * seven-day reward strip, and a list of task rows with progress counters. onViewCreated reads the
 * login state once, starts the box animation and fills the static sign-in tiles, then calls
 * loadWelfareData. When logged in, loadWelfareData fetches the summary, copies its counters into
 * fields and builds every row from them; the helpers updateOpenBoxMission, updateBindMissions,
 * updateRedpaperView and hideSevenDayViews later re-read those fields. Each request runs on a new
 * thread, delivers on the main thread and treats code 1 as success. An EventBus subscription is
 * added with the view and removed in onDestroy.
 */
package com.evtabex.ruiyu.zhuanyu.ui.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.reward.ad.core.video.AdVideoLoader;
import com.shared.core.common.helper.QqLoginListener;
import app.login.onekey.ErrorHandler;
import common.ui.dialog.helper.DialogHelper;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYMainActivity;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYTelLoginActivity;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYInvitationCodeDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYSignInDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYGetWelfareBoxRewardsDialogFragment;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.model.GetExtraRewardsBean;
import com.evtabex.ruiyu.zss.model.UserInfoModel;
import com.evtabex.ruiyu.zss.model.WelfareModel;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;
import com.evtabex.ruiyu.zss.widget.ZssMissionItemView;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;
import com.evtabex.ruiyu.zss.widget.zywidget.ZYWelfareGetRedpaperView;

import com.tencent.tauth.Tencent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Extends ZssBaseFragment, whose getLayoutId result supplies the layout; the public view fields
 * are used here without being looked up, so they must be bound before onViewCreated reaches its
 * first use of them.
 */
public class ZYWelfareFragment extends ZssBaseFragment {

    public ZssTitleView titleView;
    public LinearLayout llMission;
    public ConstraintLayout clInviteFriends;
    public RelativeLayout rlBigBox, rlTopLayer;
    public ZssCountDownTextView zssCountBox;
    public TextView tvInviteFriends, tv0, tvNum, tvDay, tvDdNumToday, tvDdNumTomorrow, tvDd1, tvDd2, tvGotoGet,
            tvDd0, tvSign2, tvSign1, tvSign0, tvLimit7day;
    public ConstraintLayout clSign;
    public ImageView ivSign, ivIcon, ivCalendar;
    public LinearLayout llWelfareRedPackets, llContainer, llRedpaper;
    public ZssMissionItemView missionInvitationCode, missionInviteFriends, missionFirstWithdraw, missionBindWechat,
            missionBindQq, missionWatchAdVideo, missionOpenBox, missionWatchVideo, missionReadNews, missionWatchVideoNews,
            missionFindRedpaper;
    public ZYWelfareGetRedpaperView redpaperView1, redpaperView2, redpaperView3, redpaperView4, redpaperView5,
            redpaperView6, redpaperView7;
    public View viewLine;

    /**
     * Per-day entries from the welfare response; the strip code reads indexes 0 to 6 and only
     * after checking that at least seven entries exist.
     */
    public List<WelfareModel.SevenDetails> sevenDayDetails;
    /**
     * Whole days since registration, from the server's seconds value divided down in
     * loadWelfareData; it decides whether the invitation-code row and the red-packet section stay
     * visible.
     */
    public long daysJoined;
    /**
     * Read once in onViewCreated and not refreshed anywhere in the shown code, so it picks whether
     * loadWelfareData fetches data or wires rows to the login screen.
     */
    public boolean loggedIn;
    /**
     * Task counters copied from the welfare response; openBoxNum and adVideoNum are also changed
     * locally after a successful claim. currentDayIndex starts at 7 and is overwritten with the
     * index of the entry whose day label matches the today marker.
     */
    public int openBoxNum, readNewsNum, watchVideoNum, watchNewsVideoNum, adVideoNum, seekBoxNum, fixedRedNum, currentDayIndex = 7;
    /**
     * withdrawn marks the first-withdraw task as done; displayed is the server flag for showing
     * the invitation-code row, which daysJoined can still override.
     */
    public boolean withdrawn, displayed;
    /**
     * Bound account ids from the server or from the application's user info; an empty or null
     * value means not yet bound, as tested with TextUtils.isEmpty.
     */
    public String bindWechat, bindQq;
    /**
     * Loaded from an asset in onViewCreated and applied to the number text of the first six
     * sign-in tiles.
     */
    public Typeface numberTypeface;
    /**
     * Captured in onViewCreated and passed to ErrorHandler in every request's error callback, and
     * to the ad loader.
     */
    public Activity activity;

    @Override
    public int getLayoutId() {
        // Layout inflated by the base fragment.
        return R.layout.fragment_welfare;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stored here because the lambdas below run later and pass it to ErrorHandler and
        // AdVideoLoader.
        activity = getActivity();
        loggedIn = MyApplication.instance.isLoggedIn();
        // Loaded from the app assets; a missing asset makes createFromAsset throw here, before any
        // view is set up.
        numberTypeface = Typeface.createFromAsset(requireContext().getAssets(), "WeChatNumber-170206.ttf");

        // The first-withdraw task row is shown only when the config flag
        // ZssConfig.APP_STATUS_IS_UPPER_SHELF is true.
        if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) {
            missionFirstWithdraw.setVisibility(View.VISIBLE);
        } else {
            missionFirstWithdraw.setVisibility(View.GONE);
        }
        // Starts an endless bob of the box: four chained one-second moves go up 10 px, down, up,
        // down. The innermost listener then passes itself back in, so it keeps flipping between
        // the two positions until cancelled.
        rlBigBox.animate()
                .translationY(-10)
                .setDuration(1000)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        rlBigBox.animate()
                                .translationY(0)
                                .setDuration(1000)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        rlBigBox.animate()
                                                .translationY(-10)
                                                .setDuration(1000)
                                                .setListener(new Animator.AnimatorListener() {
                                                    @Override
                                                    public void onAnimationStart(Animator animation) {

                                                    }

                                                    @Override
                                                    public void onAnimationEnd(Animator animation) {
                                                        rlBigBox.animate()
                                                                .translationY(0)
                                                                .setDuration(1000)
                                                                .setListener(new Animator.AnimatorListener() {
                                                                    @Override
                                                                    public void onAnimationStart(Animator animation) {

                                                                    }

                                                                    @Override
                                                                    public void onAnimationEnd(Animator animation) {
                                                                        // Picks the next target from the current offset. At
                                                                        // -10 the offset is below 0, so the target is 0; at
                                                                        // 0 the target is -10. Reusing this listener keeps
                                                                        // the loop going with no further nesting.
                                                                        rlBigBox.animate().translationY(rlBigBox.getTranslationY() < 0 ? 0 : -10).setDuration(1000).setListener(this);
                                                                    }

                                                                    @Override
                                                                    public void onAnimationCancel(Animator animation) {

                                                                    }

                                                                    @Override
                                                                    public void onAnimationRepeat(Animator animation) {

                                                                    }
                                                                });
                                                    }

                                                    @Override
                                                    public void onAnimationCancel(Animator animation) {

                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animator animation) {

                                                    }
                                                });
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

        // Box tap. With no stored token it opens the login screen. Otherwise it requests the box
        // reward; on success it updates the counters, restarts the one-hour countdown and shows
        // the reward dialog.
        rlBigBox.setOnClickListener(v -> {
            // The emptiness check reads the token from MyApplication, but the request sends
            // ZssConfig.TOKEN.
            if (TextUtils.isEmpty(MyApplication.instance.getToken())) {
                startLoginActivity();
            } else {
                NetClient.getRequest()
                        .getWelfareOpenBoxRewards(ZssConfig.TOKEN)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(model -> {
                            if (model.getCode() == 1) {
                                // The local count goes up by one so that updateOpenBoxMission can
                                // reach the 6-box threshold without a reload.
                                openBoxNum++;
                                updateOpenBoxMission();
                                // Runs after updateOpenBoxMission, so the server's count (for
                                // example "3/6") replaces the button label that the helper just
                                // set.
                                missionOpenBox.setRightBtnText(model.getData().getNum() + "/6");

                                // Restarts the box timer for 3600 seconds (60 * 60); its display
                                // settings were configured in loadWelfareData.
                                zssCountBox.startCountDown(60 * 60);
                                FragmentManager fragmentManager = getChildFragmentManager();
                                // The dialog callback receives whether an extra reward may be
                                // granted; only true triggers the follow-up extra-reward request,
                                // and its gold amount goes to the shared reward dialog.
                                ZYGetWelfareBoxRewardsDialogFragment rewardsDialogFragment =
                                        new ZYGetWelfareBoxRewardsDialogFragment(granted -> {
                                            if (granted) {
                                                NetClient.getRequest()
                                                        .getExtraRewards(ZssConfig.TOKEN, new GetExtraRewardsBean(24))
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribeOn(Schedulers.newThread())
                                                        .subscribe(addModel -> {
                                                            if (addModel.getCode() == 1) {
                                                                DialogHelper.showGoldRewardDialog(getChildFragmentManager(), false, addModel.getData().getGold_num());
                                                            } else {
                                                                ZLog.e("领取额外奖励失败" + addModel.getMsg());
                                                            }
                                                        }, throwable -> ErrorHandler.getInstance().handleError(throwable, activity));
                                            }
                                        });
                                // The dialog reads the amount just won from the "gold_num"
                                // argument.
                                Bundle args = new Bundle();
                                args.putInt("gold_num", model.getData().getGold_num());
                                rewardsDialogFragment.setArguments(args);
                                rewardsDialogFragment.show(fragmentManager.beginTransaction(), ZYGetWelfareBoxRewardsDialogFragment.class.getSimpleName());
                            } else {
                                ZLog.e("领取宝箱失败");
                                // One known server message is swapped for a local string resource;
                                // any other message is shown as received.
                                showToast(model.getMsg().equals("奖励时间未到") ? getString(R.string.zy_slight_tips_3) : model.getMsg());
                            }
                        }, throwable -> ErrorHandler.getInstance().handleError(throwable, activity));
            }
        });
        // The left title image is hidden on this screen.
        titleView.setLeftImgVisible(false);

        // The seven sign-in tiles reuse one layout, so each inner view is looked up within its own
        // tile.
        View signOne = view.findViewById(R.id.layout_sign1);
        View signTwo = view.findViewById(R.id.layout_sign2);
        View signThree = view.findViewById(R.id.layout_sign3);
        View signFour = view.findViewById(R.id.layout_sign4);
        View signFive = view.findViewById(R.id.layout_sign5);
        View signSix = view.findViewById(R.id.layout_sign6);
        View signSeven = view.findViewById(R.id.layout_sign7);

        ((TextView) signOne.findViewById(R.id.tv_num)).setText(String.valueOf(100));
        ((TextView) signOne.findViewById(R.id.tv_num)).setTypeface(numberTypeface);
        ((TextView) signOne.findViewById(R.id.tv_day)).setText("1天");

        ((TextView) signTwo.findViewById(R.id.tv_num)).setText(String.valueOf(150));
        ((TextView) signTwo.findViewById(R.id.tv_num)).setTypeface(numberTypeface);
        ((TextView) signTwo.findViewById(R.id.tv_day)).setText("2天");

        ((TextView) signThree.findViewById(R.id.tv_num)).setText(String.valueOf(200));
        ((TextView) signThree.findViewById(R.id.tv_num)).setTypeface(numberTypeface);
        ((TextView) signThree.findViewById(R.id.tv_day)).setText("3天");

        ((TextView) signFour.findViewById(R.id.tv_num)).setText(String.valueOf(250));
        ((TextView) signFour.findViewById(R.id.tv_num)).setTypeface(numberTypeface);
        ((TextView) signFour.findViewById(R.id.tv_day)).setText("4天");

        ((TextView) signFive.findViewById(R.id.tv_num)).setText(String.valueOf(300));
        ((TextView) signFive.findViewById(R.id.tv_num)).setTypeface(numberTypeface);
        ((TextView) signFive.findViewById(R.id.tv_day)).setText("5天");

        ((TextView) signSix.findViewById(R.id.tv_num)).setText(String.valueOf(350));
        ((TextView) signSix.findViewById(R.id.tv_num)).setTypeface(numberTypeface);
        ((TextView) signSix.findViewById(R.id.tv_day)).setText("6天");

        // The seventh tile swaps its number text for an image and gets its own colours and icon.
        // Its typeface calls run in order, so the ITALIC one is the last applied.
        signSeven.findViewById(R.id.tv_num).setVisibility(View.GONE);
        signSeven.findViewById(R.id.iv_num).setVisibility(View.VISIBLE);
        ((TextView) signSeven.findViewById(R.id.tv_day)).setText("28天");
        ((TextView) signSeven.findViewById(R.id.tv_num)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView) signSeven.findViewById(R.id.tv_num)).setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        ((TextView) signSeven.findViewById(R.id.tv_num)).setTextColor(getResources().getColor(R.color.sign_specail));
        ((TextView) signSeven.findViewById(R.id.tv_day)).setTextColor(getResources().getColor(R.color.sign_specail));
        ((ImageView) signSeven.findViewById(R.id.iv_icon)).setImageDrawable(getResources().getDrawable(R.drawable.zy_ic_sign_fragment_gold_box));

        // The data load comes before EventBus registration. The isRegistered guard stops a second
        // register call, which EventBus rejects, when the view is created again for the same
        // fragment instance.
        loadWelfareData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }



    /**
     * Builds the whole task list. When logged in it fetches the welfare summary and, on code 1,
     * fills the fields and configures every row; a non-1 code leaves the views untouched. When
     * logged out it only wires the rows' buttons.
     */
    public void loadWelfareData() {
        if (loggedIn) {
            NetClient.getRequest()
                    .getWelfareData(ZssConfig.TOKEN)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(model -> {
                        if (model.getCode() == 1) {
                            openBoxNum = model.getData().getW_open_box_num();
                            fixedRedNum = model.getData().getFixed_red_num();
                            readNewsNum = model.getData().getRead_news_num();
                            watchVideoNum = model.getData().getWatch_video_num();
                            watchNewsVideoNum = model.getData().getWatch_news_video_num();
                            adVideoNum = model.getData().getAds_video_num();
                            seekBoxNum = model.getData().getSeek_box_num();
                            withdrawn = model.getData().isWithdrawn_or_not();
                            displayed = model.getData().isIs_display();
                            // date_joined is in seconds; integer division by 3600, then by 24,
                            // gives whole days. For example, 200000 s becomes 55 h and then 2
                            // days.
                            daysJoined = model.getData().getDate_joined() / 3600 / 24;
                            ZLog.e("注册时长：" + model.getData().getDate_joined());
                            bindQq = model.getData().getBind().getQq();
                            bindWechat = model.getData().getBind().getWx();
                            sevenDayDetails = model.getData().getSeven_day_details();

                            ZLog.e("fillUI");

                            //开宝箱
                            zssCountBox
                                    .setNormalText("开宝箱得赚币")
                                    .setCountDownText("", "")
                                    .setCloseKeepCountDown(true)
                                    .setCountDownClickable(true)
                                    .setShowFormatTime(true)
                                    .setIntervalUnit(TimeUnit.SECONDS)
                                    .setOnCountDownFinishListener(() -> {
                                        if (zssCountBox != null) {
                                            zssCountBox.setText("开宝箱得赚币");
                                        }
                                    });


                            //邀请好友
                            missionInviteFriends.setRewardsNumVisiable(false);

                            //邀请码
                            missionInvitationCode.setRewardsNumVisiable(false);

                            // Applies the server display flag first; the daysJoined check below
                            // can override it.
                            if (displayed) {
                                missionInvitationCode.setVisibility(View.VISIBLE);
                                missionInviteFriends.setViewLineVisibility(true);
                            } else {
                                missionInvitationCode.setVisibility(View.GONE);
                                missionInviteFriends.setViewLineVisibility(false);
                            }

                            // Checked after the display flag, so when more than one day has passed
                            // the row is hidden whatever the flag said. The dialog click handler
                            // is attached only while the row can still be shown.
                            if (daysJoined > 1) {
                                missionInvitationCode.setVisibility(View.GONE);
                                missionInviteFriends.setViewLineVisibility(false);
                            } else {
                                missionInvitationCode.setRightBtnOnClick(v -> {
                                    FragmentManager fragmentManager = getChildFragmentManager();
                                    ZYInvitationCodeDialogFragment invitationCodeDialogFragment = new ZYInvitationCodeDialogFragment();
                                    invitationCodeDialogFragment.show(fragmentManager, ZYInvitationCodeDialogFragment.class.getSimpleName());
                                });
                            }

                            // After the first week the red-packet section is hidden; nothing here
                            // shows it again.
                            if (daysJoined > 7) {
                                llRedpaper.setVisibility(View.GONE);
                            }

                            // The seven-day UI needs all seven entries, so a null or short list
                            // hides the whole section instead of indexing past its end.
                            if (sevenDayDetails == null || sevenDayDetails.size() < 7) {
                                hideSevenDayViews();
                            } else {
                                // The loop scans all seven entries, so if more than one carries
                                // the today label the last match wins.
                                for (int i = 0; i < 7; i++) {
                                    if ("今天".equals(sevenDayDetails.get(i).getDay())) {
                                        currentDayIndex = i;
                                    }
                                }
                                // Today's amount is shown, and tomorrow's is taken from the next
                                // entry. Index 6 is the last day, so there is no tomorrow: the
                                // sentence is shortened and the tomorrow views are hidden.
                                tvDdNumToday.setText("" + sevenDayDetails.get(currentDayIndex).getGold_num());
                                if (currentDayIndex < 6) {
                                    tvDdNumTomorrow.setText("" + sevenDayDetails.get(currentDayIndex + 1).getGold_num());
                                } else {
                                    //第七天
                                    tvDd1.setText("赚币。");
                                    tvDdNumTomorrow.setVisibility(View.GONE);
                                    tvDd2.setVisibility(View.GONE);
                                }
                                // The receive flag of today's entry decides the button state. A
                                // claimed day gets the same disabled styling that
                                // claimSevenDayReward applies after a successful claim.
                                if (sevenDayDetails.get(currentDayIndex).isReceive()) {
                                    tvGotoGet.setClickable(false);
                                    tvGotoGet.setBackground(getResources().getDrawable(R.drawable.zy_bg_mission_item_right_btn_not_clickable));
                                    tvGotoGet.setText("已领取");
                                    tvGotoGet.setTextColor(getResources().getColor(R.color.zy_btn_invalidate));
                                } else {
                                    tvGotoGet.setClickable(true);
                                    tvGotoGet.setText("立即领取");
                                    tvGotoGet.setOnClickListener(v -> claimSevenDayReward());

                                }
                                // Each of the seven views gets its own claimed flag and amount,
                                // while updateRedpaperView passes currentDayIndex so each view can
                                // place itself relative to today.
                                for (int i = 0; i < 7; i++) {
                                    updateRedpaperView(i, sevenDayDetails.get(i).isReceive(), sevenDayDetails.get(i).getGold_num());
                                }
                            }

                            //新手提现
                            if (withdrawn) {
                                missionFirstWithdraw.setRightBtnClickable(false);
                                missionFirstWithdraw.setRightBtnText("已完成");
                            } else {
                                missionFirstWithdraw.setRightBtnOnClick(v -> {
                                    FragmentManager childFragmentManager = getChildFragmentManager();
                                    DialogHelper.showCashOutDialog(childFragmentManager, 1, "action_from_welfare");
                                });
                            }

                            //绑定QQ
                            //绑定微信
                            updateBindMissions();

                            //看广告得赚币
                            missionWatchAdVideo.setDescWithPercent("轻轻松松，边看边赚", adVideoNum + "/5");
                            // The daily cap is 5 views. Five or more locks the row; below that,
                            // the button plays a rewarded video and requests the reward only when
                            // playback reports success.
                            if (adVideoNum >= 5) {
                                missionWatchAdVideo.setRightBtnClickable(false);
                                missionWatchAdVideo.setRightBtnText("已完成");
                            } else {
                                missionWatchAdVideo.setRightBtnOnClick(v -> {
                                    AdVideoLoader adVideoLoader = new AdVideoLoader(activity); // 【激励视频】
                                    adVideoLoader.loadVideo(success -> {
                                        if (success) {
                                            NetClient.getRequest()
                                                    .getWatchAdRewards(ZssConfig.TOKEN)
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribeOn(Schedulers.newThread())
                                                    .subscribe(model1 -> {
                                                        if (model1.getCode() == 1) {
                                                            DialogHelper.showGoldRewardDialog(getChildFragmentManager(), false, model1.getData().getGold_num());
                                                            // The count comes from the server, not from a local
                                                            // increment, so the label shows what the server
                                                            // recorded.
                                                            adVideoNum = model1.getData().getNum();
                                                            missionWatchAdVideo.setDescWithPercent("轻轻松松，边看边赚", adVideoNum + "/5");
                                                            // Reaching exactly 5 locks the button. Otherwise a
                                                            // 30-second countdown disables it, shows seconds
                                                            // with an "S" suffix, and re-enables it when the
                                                            // countdown finishes.
                                                            if (adVideoNum == 5) {
                                                                missionWatchAdVideo.setRightBtnClickable(false);
                                                                missionWatchAdVideo.setRightBtnText("已完成");
                                                            } else {
                                                                missionWatchAdVideo.getTvRightBtn().startCountDown(30);
                                                                missionWatchAdVideo.setRightBtnClickable(false);
                                                                missionWatchAdVideo.getTvRightBtn()
                                                                        .setNormalText("去观看")
                                                                        .setCountDownText("", "S")
                                                                        .setOnCountDownFinishListener(() -> missionWatchAdVideo.setRightBtnClickable(true));
                                                            }
                                                        } else {
                                                            showToast(model1.getMsg());
                                                        }
                                                    }, throwable -> ErrorHandler.getInstance().handleError(throwable, activity));
                                        }
                                    });
                                });
                            }


                            //开宝箱达人
                            updateOpenBoxMission();

                            //看小视频赚60圈
                            missionWatchVideo.setDescWithPercent("小视频奖励转60圈，即可获得奖励", watchVideoNum + "/60");
                            // This and the two rows below complete at exactly 60; below that,
                            // their buttons navigate within the app, the first two by posting an
                            // EventBus message.
                            if (watchVideoNum == 60) {
                                missionWatchVideo.setRightBtnClickable(false);
                                missionWatchVideo.setRightBtnText("已完成");
                            } else {
                                missionWatchVideo.setRightBtnText("立即前往");
                                missionWatchVideo.setRightBtnOnClick(v -> EventBus.getDefault().post(new ZssMessageEvent("zy_goto_video_fragment")));
                            }

                            //阅读系列赚60圈
                            missionReadNews.setDescWithPercent("阅读资讯内容，奖励转到60圈，即可获得奖励", readNewsNum + "/60");
                            if (readNewsNum == 60) {
                                missionReadNews.setRightBtnClickable(false);
                                missionReadNews.setRightBtnText("已完成");
                            } else {
                                missionReadNews.setRightBtnText("立即前往");
                                missionReadNews.setRightBtnOnClick(v -> EventBus.getDefault().post(new ZssMessageEvent("action_goto_home_child")));
                            }

                            missionWatchVideoNews.setDescWithPercent("阅读资讯内容，奖励转到60圈，即可获得奖励", watchNewsVideoNum + "/60");
                            if (watchNewsVideoNum == 60) {
                                missionWatchVideoNews.setRightBtnClickable(false);
                                missionWatchVideoNews.setRightBtnText("已完成");
                            } else {
                                missionWatchVideoNews.setRightBtnText("立即前往");
                                missionWatchVideoNews.setRightBtnOnClick(v -> {
                                    DialogHelper.showNewsDialog(getChildFragmentManager());

                                });
                            }

                            //发现15个红包
                            missionFindRedpaper.setDescWithPercent("找出新闻资讯15份隐藏红包，满满福利领不停",
                                    fixedRedNum + "/15");
                            // Completes at exactly 15 found packets; below that, the button posts
                            // the same navigation message as the read-news row.
                            if (fixedRedNum == 15) {
                                missionFindRedpaper.setRightBtnClickable(false);
                                missionFindRedpaper.setRightBtnText("已完成");
                            } else {
                                missionFindRedpaper.setRightBtnOnClick(v -> EventBus.getDefault().post(new ZssMessageEvent("action_goto_home_child")));
                            }

                        }
                    }, throwable -> ErrorHandler.getInstance().handleError(throwable, activity));
        } else {
            //未登录
            zssCountBox.setText("开宝箱得赚币");
            // Logged out: every row that needs an account opens the login screen. The content rows
            // (videos, news, hidden packets) still navigate, because those features do not need a
            // token here.
            missionInvitationCode.setRightBtnOnClick(v -> startLoginActivity());
            missionInviteFriends.setRightBtnOnClick(v -> startLoginActivity());
            tvGotoGet.setOnClickListener(v -> startLoginActivity());
            missionFirstWithdraw.setRightBtnOnClick(v -> startLoginActivity());
            missionBindQq.setRightBtnOnClick(v -> startLoginActivity());
            missionBindWechat.setRightBtnOnClick(v -> startLoginActivity());
            missionWatchAdVideo.setRightBtnOnClick(v -> startLoginActivity());
            missionOpenBox.setRightBtnOnClick(v -> startLoginActivity());
            missionWatchVideo.setRightBtnOnClick(v -> EventBus.getDefault().post(new ZssMessageEvent("zy_goto_video_fragment")));
            missionReadNews.setRightBtnOnClick(v -> EventBus.getDefault().post(new ZssMessageEvent("action_goto_home_child")));
            missionWatchVideoNews.setRightBtnOnClick(v -> DialogHelper.showNewsDialog(getChildFragmentManager()));
            missionFindRedpaper.setRightBtnOnClick(v -> EventBus.getDefault().post(new ZssMessageEvent("action_goto_home_child")));
        }
    }

    /**
     * 更新七天红包中指定一天的视图
     */
    public final void updateRedpaperView(int index, boolean state, int yuan) {
        ZYWelfareGetRedpaperView currentView = null;
        switch (index) {
            case 0:
                currentView = redpaperView1;
                break;
            case 1:
                currentView = redpaperView2;
                break;
            case 2:
                currentView = redpaperView3;
                break;
            case 3:
                currentView = redpaperView4;
                break;
            case 4:
                currentView = redpaperView5;
                break;
            case 5:
                currentView = redpaperView6;
                break;
            case 6:
                currentView = redpaperView7;
                break;
            default:
                return;
        }
        // Passing currentDayIndex lets the view compare its own index with today when it draws its
        // state.
        currentView.initUI(index, currentDayIndex, state, yuan);
    }

    /**
     * Declared for Object, so under EventBus's default event inheritance every posted event
     * reaches it; only ZssMessageEvent messages are acted on, and always on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Object o) {
        if (o instanceof ZssMessageEvent) {
            ZssMessageEvent event = (ZssMessageEvent) o;
            switch (event.getMessage()) {
                case "ACTION_UPDATE_WELFARE":
                    break;
                case "zy_update_third_party_binding":
                    // After a third-party bind elsewhere, reads the latest bind ids from the
                    // application's user info and refreshes both bind rows without a network call.
                    UserInfoModel.Bind bind = MyApplication.instance.getUserInfo().getBind();
                    bindQq = bind.getQq();
                    bindWechat = bind.getWx();
                    updateBindMissions();
                    break;
                // Hides the invitation-code row, for example after a code has been entered in the
                // dialog.
                case "action_hide_mission_input_invitation_code":
                    missionInvitationCode.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Handles the sign-in icon and the invite-friends area by view id. Both need the loggedIn
     * state captured at creation, and otherwise go to login.
     */
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sign:
                if (loggedIn) {
                    FragmentManager fragmentManager1 = getChildFragmentManager();
                    ZYSignInDialogFragment signInDialogFragment = new ZYSignInDialogFragment();
                    signInDialogFragment.show(fragmentManager1, ZYSignInDialogFragment.class.getSimpleName());
                } else {
                    startLoginActivity();
                }
                break;
            case R.id.cl_invite_friends:
                if (loggedIn) {
                    FragmentManager fragmentManager = getChildFragmentManager();
                    DialogHelper.showInviteFriendsDialog(fragmentManager);
                } else {
                    startLoginActivity();
                }
                break;

        }
    }

    // 领取七天奖励
    public final void claimSevenDayReward() {
        // Requests today's seven-day reward. On success it disables the button with the claimed
        // styling. For days at index 0 to 5 it marks that day's view as claimed with the server
        // amount; on the last day it hides the whole section.
        NetClient.getRequest()
                .getSevenDayRewards(ZssConfig.TOKEN)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(model -> {
                    if (model.getCode() == 1) {
                        showToast("领取成功！");
                        tvGotoGet.setClickable(false);
                        tvGotoGet.setBackground(getResources().getDrawable(R.drawable.zy_bg_mission_item_right_btn_not_clickable));
                        tvGotoGet.setText("已领取");
                        tvGotoGet.setTextColor(getResources().getColor(R.color.zy_btn_invalidate));
                        // Index 6 is the final day, so instead of updating one view the section is
                        // removed.
                        if (currentDayIndex < 6) {
                            updateRedpaperView(currentDayIndex, true, model.getData().getGold_num());
                        } else {
                            hideSevenDayViews();
                        }
                    } else {
                        // A failure code shows the server message and leaves the button clickable
                        // for another try.
                        showToast(model.getMsg());
                    }
                }, throwable -> ErrorHandler.getInstance().handleError(throwable, activity));
    }

    /**
     * Used as the fallback for every action that needs an account.
     */
    public final void startLoginActivity() {
        startActivity(new Intent(getActivity(), ZYTelLoginActivity.class));
    }

    /**
     * Hides every part of the seven-day section: labels, amounts, the claim button, the packet
     * strip and the limit note.
     */
    public final void hideSevenDayViews() {
        tvDd0.setVisibility(View.GONE);
        tvDdNumTomorrow.setVisibility(View.GONE);
        tvDdNumToday.setVisibility(View.GONE);
        tvDd1.setVisibility(View.GONE);
        tvDd2.setVisibility(View.GONE);
        tvGotoGet.setVisibility(View.GONE);
        llWelfareRedPackets.setVisibility(View.GONE);
        tvLimit7day.setVisibility(View.GONE);
    }


    /**
     * Sets the box-count row. Below 6 opens the button is locked as unfinished. At 6 or more, a
     * seekBoxNum of 0 gives a button that requests the final reward, and any other value shows it
     * as already claimed. For example, openBoxNum 6 with seekBoxNum 0 shows the claim button.
     */
    public final void updateOpenBoxMission() {
        missionOpenBox.setDescWithPercent(
                "累计开启6次宝箱，赢300赚币",
                openBoxNum + "/6");
        // Uses >= rather than ==, so a count above 6, such as one raised locally by the box tap,
        // still counts as complete.
        if (openBoxNum >= 6) {
            if (seekBoxNum == 0) {
                missionOpenBox.setRightBtnText("领取奖励");
                missionOpenBox.setRightBtnOnClick(v -> {
                    NetClient.getRequest()
                            .getWelfareOpenBoxFinalRewards(ZssConfig.TOKEN)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(model -> {
                                // On success only the reward dialog is shown; neither the button
                                // nor seekBoxNum is changed here.
                                if (model.getCode() == 1) {
                                    DialogHelper.showGoldRewardDialog(getChildFragmentManager(), false, model.getData().getGold_num());
                                } else {
                                    showToast(model.getMsg());
                                }
                            }, throwable -> ErrorHandler.getInstance().handleError(throwable, activity));
                });
            } else {
                missionOpenBox.setRightBtnText("已领取");
                missionOpenBox.setRightBtnClickable(false);
            }
        } else {
            missionOpenBox.setRightBtnText("未完成");
            missionOpenBox.setRightBtnClickable(false);
        }
    }

    /**
     * Refreshes both bind rows. A non-empty id locks a row as done; an empty one attaches a
     * handler that starts the matching third-party authorization. Called after the data load and
     * after a bind event.
     */
    public final void updateBindMissions() {
        if (!TextUtils.isEmpty(bindWechat)) {
            missionBindWechat.setRightBtnClickable(false);
            missionBindWechat.setRightBtnText("已完成");
        } else {
            missionBindWechat.setRightBtnOnClick(view -> {
                FragmentActivity activity = getActivity();
                Tencent mTencent = MyApplication.instance.tencentSdk;
                // WeChat authorization needs the WeChat app, so its package name is checked first
                // and a toast is shown if it is absent.
                if (ZssDeviceHelper.checkAppInstalled(activity, "com.tencent.mm")) {
                    SendAuth.Req req = new SendAuth.Req();
                    // Asks for user-info scope; the state value travels with the request and is
                    // returned in the auth response, here carrying the "type_bind" marker.
                    req.scope = "snsapi_userinfo";
                    req.state = "type_bind";
                    MyApplication.instance.wxApi.sendReq(req);
                } else {
                    Toast.makeText(activity,
                            "您还未安装微信",
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
        if (!TextUtils.isEmpty(bindQq)) {
            missionBindQq.setRightBtnClickable(false);
            missionBindQq.setRightBtnText("已完成");
        } else {
            missionBindQq.setRightBtnOnClick(view -> {
                FragmentActivity activity = getActivity();
                QqLoginListener qqLoginUtils = new QqLoginListener(getActivity());
                Tencent mTencent = MyApplication.instance.tencentSdk;
                // QQ authorization needs the QQ app installed, so this is checked through the SDK
                // before starting.
                if (!mTencent.isQQInstalled(MyApplication.instance)) {
                    Toast.makeText(activity, "您还未安装QQ", Toast.LENGTH_SHORT).show();
                } else {
                    // The host activity type decides which startQqAuth overload runs, and only the
                    // login activity receives the "type_bind" marker. These are separate ifs, so a
                    // host that matches none of the three types starts nothing.
                    if (activity instanceof ZYTelLoginActivity) {
                        ZLog.e("ZYTelLoginActivity");
                        ((ZYTelLoginActivity) activity).startQqAuth(mTencent, qqLoginUtils, "type_bind");
                    }
                    if (activity instanceof MainActivity) {
                        ZLog.e("MainActivity");
                        ((MainActivity) activity).startQqAuth(mTencent, qqLoginUtils);
                    }
                    if (activity instanceof ZYMainActivity) {
                        ((ZYMainActivity) activity).startQqAuth(mTencent, qqLoginUtils);
                    }
                }
            });
        }
    }

    /**
     * Unregisters from EventBus, matching the register call in onViewCreated, and cancels the box
     * animation that otherwise keeps rescheduling itself.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The null check covers the case where the view field was never set.
        if (rlBigBox != null && rlBigBox.animate() != null) {
            rlBigBox.animate().cancel();
        }
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
