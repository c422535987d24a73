/*
 * Drives the home screen: the user's coin count and balance, a rotating tips list, an hourly
 * reward button limited by a stored claim count, and a tab strip with one child page per news
 * channel fetched from a remote list. onViewCreated sets all of this up. It calls refreshHomeData,
 * which chooses between logged-out placeholders and network loads, and every network result is
 * handled on the main thread. Taps on the header controls arrive at onViewClicked, which opens
 * reward, withdraw, coin, sign-in or invite dialogs and sends logged-out users to the phone login
 * screen for some of them. An EventBus subscription refreshes user info when an update message is
 * posted; it is removed in onDestroy, while the pending reward request is cancelled in
 * onDestroyView.
 */
package com.evtabex.ruiyu.zhuanyu.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.evtabex.ruiyu.ydSdk.YDUtils;
import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYTelLoginActivity;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYSignInDialogFragment;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.model.GetExtraRewardsBean;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;
import com.evtabex.ruiyu.zss.widget.zssSwicherView.ArticleListBean;
import com.evtabex.ruiyu.zss.widget.zssSwicherView.ZssSwitcherView;

import common.ui.dialog.helper.DialogHelper;
import app.main.core.base.ui.pages.HomePagerAdapter;
import app.main.core.base.ui.pages.HomeTabSelectedListener;
import app.login.onekey.ErrorHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ZYHomeFragment extends ZssBaseFragment {
    public ImageView ivCancleSwitch;
    public ZssSwitcherView zssSwicherView;
    /**
     * Cached login state, set in onViewCreated and again by refreshHomeData; the click handlers
     * read this copy, so it reflects the last refresh rather than the current application state.
     */
    public boolean loggedIn;
    public TextView tvMyGoldNum;
    public TextView tvMySurplusMoney;
    public RelativeLayout rlTopLayer;
    public LinearLayout llTopLayerShield;
    public ImageView ivGotoMyCoin;
    public ImageView ivEarnCoin;
    public ImageView ivGotoWithdraw;
    public AppBarLayout appbarLayout;
    public TabLayout tabLayout;
    public ViewPager2 viewPager2;
    public CoordinatorLayout coordinator;
    public ConstraintLayout clFeedsHeader;
    public ConstraintLayout clGotoSign;
    public ConstraintLayout clMyAssets;
    public ConstraintLayout clGotoNews;
    public ConstraintLayout clGotoInvite;
    public ConstraintLayout clGotoVideoFragment;
    public TextView tvEarnMonyTips;
    public View viewLine;
    public TextView tvEarnMonyTipsMoney;
    public LinearLayout llSwitch;
    public TextView tvMakeMoney;
    public ConstraintLayout clMycoin;
    public TextView tvCheckMyCoin;
    public NestedScrollView nestedScrollView;
    public TextView tvGotoWithdraw;
    public ZssCountDownTextView zssCountView;

    public List<String> channelNames;
    public ArrayList<Fragment> fragmentPages;
    public Activity activity;
    public Typeface typeface;
    public List<ArticleListBean> articleTips;
    /**
     * Number of hourly rewards claimed, persisted under normal_home_rightrewards; at 6 or more the
     * reward button is hidden, but only when the view is next created.
     */
    public int rightRewardCount;
    /**
     * Holds only the most recent reward request so that onDestroyView can cancel it.
     */
    private Subscription rightRewardSubscription;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached so the make-money error handler can pass an Activity without calling getActivity
        // again.
        activity = getActivity();
        // Loaded once here and reused for the coin and balance texts in refreshUserInfo.
        typeface = Typeface.createFromAsset(requireContext().getAssets(), "WeChatNumber-170206.ttf");
        tvEarnMonyTipsMoney.setTypeface(typeface);
        // The daily reset runs before the claim count is read below, so that read sees any effect
        // of the reset.
        if (!MyApplication.instance.isUpdatedToday()) {
            MyApplication.instance.resetDailyRewards();
        }

        rightRewardCount = MyApplication.instance.getIntPreference("normal_home_rightrewards");
        // Example: with 6 stored claims the button is hidden, with 5 it stays visible; the click
        // handler itself never hides it, even after the sixth claim.
        if (rightRewardCount >= 6) {
            zssCountView.setVisibility(View.GONE);
        }

        loggedIn = MyApplication.instance.isLoggedIn();
        // refreshHomeData runs before the countdown view is configured and may hide it when logged
        // out; the configuration below still runs in that case.
        refreshHomeData();
        // Because the interval unit is seconds, the startCountDown(3600) calls below count one
        // hour, after which the finish listener restores the claim label.
        zssCountView.setNormalText("领取奖励")
                .setCountDownText("", "")
                .setCloseKeepCountDown(true)
                .setCountDownClickable(true)
                .setShowFormatTime(true)
                .setIntervalUnit(TimeUnit.SECONDS)
                .setOnCountDownStartListener(() -> {
                }).setOnCountDownTickListener(untilFinished -> {
                })
                .setOnCountDownFinishListener(() -> {
                    // The null check keeps the finish callback from failing if the field has been
                    // cleared by the time the countdown ends.
                    if (null != zssCountView) {
                        zssCountView.setText("领取奖励");
                    }
                })
                .setOnClickListener(v -> {
                    // Reads the cached loggedIn value; a logged-out tap opens the login screen and
                    // sends no request.
                    if (loggedIn) {
                        // A second tap replaces the stored subscription, so only the latest
                        // request is cancelled in onDestroyView.
                        rightRewardSubscription = NetClient.getRequest()
                                .getHomeRightRewards(ZssConfig.TOKEN)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.newThread())
                                .subscribe(model -> {
                                    // Code 1 means the claim succeeded: the count is increased and
                                    // persisted, a one-hour countdown starts, and the ad reward
                                    // dialog offers a further reward.
                                    if (model.getCode() == 1) {
                                        rightRewardCount++;
                                        ZLog.e("新闻右上角奖励领取成功，目前已领取次数：" + rightRewardCount);
                                        MyApplication.instance.saveIntPreference("normal_home_rightrewards", rightRewardCount);
                                        zssCountView.startCountDown(3600);
                                        DialogHelper.showAdRewardDialog(
                                                getChildFragmentManager(),
                                                model.getData().getGold_num(),
                                                true,
                                                true,
                                                "watch_ad_type_home_right_reward",
                                                isSuccess -> {
                                                    ZLog.e("新闻右上角奖励广告观看完毕?" + isSuccess);
                                                    // The dialog's flag decides whether the extra reward
                                                    // is requested; if it is false, nothing more
                                                    // happens.
                                                    if (isSuccess) {
                                                        // Kind 10 is the extra reward requested after this
                                                        // ad; the make-money path in onViewClicked requests
                                                        // kind 12.
                                                        GetExtraRewardsBean params = new GetExtraRewardsBean(10);
                                                        NetClient.getRequest()
                                                                .getExtraRewards(ZssConfig.TOKEN, params)
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .subscribeOn(Schedulers.newThread())
                                                                .subscribe(model1 -> {
                                                                    if (model1.getCode() == 1) {
                                                                        ZLog.e("领取成功" + model1.getData().getGold_num());
                                                                        DialogHelper.showGoldRewardDialog(getChildFragmentManager(), false, model1.getData().getGold_num());
                                                                    } else {
                                                                        ZLog.e("领取失败！" + model1.getMsg());
                                                                    }
                                                                }, e -> {
                                                                    ErrorHandler.getInstance().handle(e, getActivity());
                                                                });
                                                    }
                                                }
                                        );
                                    } else {
                                        // A failed claim shows the server message, except that one
                                        // specific message is replaced by a local string; the
                                        // one-hour countdown restarts on failure as well as on
                                        // success.
                                        showToast(
                                                model.getMsg().equals("奖励时间未到") ? getString(R.string.zy_slight_tips_1) : model.getMsg()
                                        );
                                        zssCountView.startCountDown(3600);
                                    }
                                }, e -> {
                                    // Network errors here are only logged, while the nested
                                    // extra-reward request hands its errors to ErrorHandler.
                                    ZLog.e(e.toString());
                                });
                    } else {
                        gotoLogin();
                    }
                });

        //title - tab - viewpager
        channelNames = new ArrayList<>();
        // getBaseStr supplies the suffix appended to the channel-list request path.
        YDUtils manage = new YDUtils(getActivity());
        NetClient.getYdRequestService()
                .getChannelList("http://o.go2yd.com/open-api/op400//get_channel_list/" + manage.getBaseStr())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(model -> {
                    // This endpoint reports success as code 0, not 1 as the other requests in this
                    // class do; on any other code no tabs or pages are created.
                    if (model.getCode() == 0) {
                        for (int i = 0; i < model.getChannels().size(); i++) {
                            channelNames.add(model.getChannels().get(i).getChannel_name());
                        }
                        // titleList is the same list object as channelNames, so tab titles and
                        // child pages share one order: page i is built from channel i.
                        List<String> titleList = channelNames;
                        // fragmentPages is filled before the adapter is created and set on the
                        // pager.
                        fragmentPages = new ArrayList<>();
                        for (int i = 0; i < titleList.size(); i++) {
                            fragmentPages.add(ZYHomeFragmentChildFragment.newInstance(titleList.get(i)));
                        }
                        HomePagerAdapter pageradapter = new HomePagerAdapter(ZYHomeFragment.this, ZYHomeFragment.this);

                        viewPager2.setAdapter(pageradapter);
                        // -1 is ViewPager2's default offscreen limit, which leaves page retention
                        // to the RecyclerView's own caching.
                        viewPager2.setOffscreenPageLimit(-1);
                        tabLayout.setTabMode(TabLayout.MODE_FIXED);
                        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));

                        tabLayout.addOnTabSelectedListener(new HomeTabSelectedListener(ZYHomeFragment.this));
                        // Once attached, the mediator calls this for each position, giving every
                        // tab the custom layout and the title at the same index.
                        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> {
                            tab.setCustomView(R.layout.item_tablayout_home);
                            TextView childTitle = tab.getCustomView().findViewById(R.id.tab_text_left);
                            childTitle.setText(titleList.get(position));
                        }).attach();
                    }
                }, e -> {
                    ZLog.e(e.toString());
                });

        // The flag picks between the full top layer and the shield layer; exactly one of the two
        // is shown.
        if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) {
            rlTopLayer.setVisibility(View.VISIBLE);
            llTopLayerShield.setVisibility(View.GONE);
        } else {
            rlTopLayer.setVisibility(View.GONE);
            llTopLayerShield.setVisibility(View.VISIBLE);
        }
        // onViewCreated can run again when the view is recreated, while unregister happens only in
        // onDestroy; the check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Header click handler: views that open the same thing share a case. The tv_ and iv_ withdraw
     * and coin views open their dialogs without a login check, while cl_my_assets and cl_mycoin
     * require one.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancle_switch:
                llSwitch.setVisibility(View.GONE);
                break;
            case R.id.tv_goto_withdraw:
            case R.id.iv_goto_withdraw:
                DialogHelper.showCashOutDialog(getChildFragmentManager(), 1, "action_from_home");
                break;
            case R.id.tv_check_my_coin:
            case R.id.iv_goto_my_coin:
                DialogHelper.showCoinDialog(getChildFragmentManager(), "action_from_home");
                break;
            case R.id.tv_make_money:
                // The numeric arguments are passed through unchanged; when the dialog reports
                // success, extra reward kind 12 is requested and a gold dialog shows the amount
                // granted.
                DialogHelper.showNodeRewardDialog(getChildFragmentManager(), 30, 10, false, isSuccess -> {
                    if (isSuccess) {
                        GetExtraRewardsBean params = new GetExtraRewardsBean(12);
                        NetClient.getRequest()
                                .getExtraRewards(ZssConfig.TOKEN, params)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.newThread())
                                .subscribe(model -> {
                                    if (model.getCode() == 1) {
                                        ZLog.e("获取资讯节点额外奖励" + model.getData().getGold_num());
                                        DialogHelper.showGoldRewardDialog(getChildFragmentManager(), false, model.getData().getGold_num());
                                    } else {
                                        ZLog.e("获取资讯节点额外奖励失败" + model.getMsg());
                                    }
                                }, e -> {
                                    ErrorHandler.getInstance().handle(e, activity);
                                });
                    }
                });
                break;
            case R.id.cl_goto_video_fragment:
            case R.id.iv_shield_watch:
                // Switching to the video page is left to whichever EventBus subscriber handles the
                // zy_goto_video_fragment message.
                EventBus.getDefault().post(new ZssMessageEvent("zy_goto_video_fragment"));
                break;
            case R.id.cl_goto_news:
                DialogHelper.showNewsDialog(getChildFragmentManager());
                break;
            case R.id.iv_shield_sign:
            case R.id.cl_goto_sign:
                // Sign-in, like assets, coin and invite below, checks the cached login flag and
                // falls back to the login screen.
                if (loggedIn) {
                    FragmentManager fragmentManager = getChildFragmentManager();
                    ZYSignInDialogFragment zySignInDialogFragment = new ZYSignInDialogFragment();
                    zySignInDialogFragment.show(fragmentManager, "ZYSignInDialogFragment");
                } else {
                    gotoLogin();
                }
                break;
            case R.id.cl_my_assets:
                if (loggedIn) {
                    DialogHelper.showCashOutDialog(getChildFragmentManager(), 1, "action_from_home");
                } else {
                    gotoLogin();
                }
                break;
            case R.id.cl_mycoin:
                if (loggedIn) {
                    DialogHelper.showCoinDialog(getChildFragmentManager(), "action_from_home");
                } else {
                    gotoLogin();
                }
                break;
            case R.id.cl_goto_invite:
                if (loggedIn) {
                    DialogHelper.showInviteFriendsDialog(getChildFragmentManager());
                } else {
                    gotoLogin();
                }

                break;
        }
    }

    public final void gotoLogin() {
        // Only starts the login activity; the cached state is updated the next time
        // refreshHomeData runs.
        startActivity(new Intent(getActivity(), ZYTelLoginActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public int getTopLayoutId() {
        return R.id.cl_feeds_header;
    }

    /**
     * Saves the returned info in the application first and then reads it back for the coin and
     * balance texts, so the labels show what was stored; the gold count becomes a string by
     * concatenation with "".
     */
    public final void refreshUserInfo() {
        NetClient.getRequest()
                .getUserInfo(ZssConfig.TOKEN)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(model -> {
                    if (model.getCode() == 1) {
                        MyApplication.instance.saveUserInfo(model.getData(), ZssConfig.TOKEN);
                        tvMyGoldNum.setText(MyApplication.instance.getUserInfo().getGold_num() + "");
                        tvMySurplusMoney.setText(MyApplication.instance.getUserInfo().getSurplus_money());

                        tvMyGoldNum.setTypeface(typeface);
                        tvMySurplusMoney.setTypeface(typeface);
                    } else {
                        // A non-success code shows the server message as a toast and leaves the
                        // texts unchanged.
                        Toast.makeText(getContext(), model.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }, e -> {
                    ErrorHandler.getInstance().handle(e, getActivity());
                });
    }

    /**
     * Re-reads login state from the application and updates the cached flag. When logged out it
     * shows -- placeholders and hides the switch and countdown without any request; when logged in
     * it starts the tips request and the user info request together.
     */
    public void refreshHomeData() {
        if (!MyApplication.instance.isLoggedIn()) {
            loggedIn = false;
            tvMyGoldNum.setText("--");
            tvMySurplusMoney.setText("--");
            llSwitch.setVisibility(View.GONE);
            zssCountView.setVisibility(View.GONE);
        } else {
            loggedIn = true;
            NetClient.getRequest()
                    .getHomeData(ZssConfig.TOKEN)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(model -> {
                        // articleTips is reset before the code check, so after a failure it is
                        // empty while the switcher keeps showing its previous list.
                        articleTips = new ArrayList<>();
                        if (model.getCode() == 1) {
                            articleTips = model.getData().getTips();
                            zssSwicherView.setArticleList(articleTips);
                        } else {
                            ZLog.e(model.getMsg());
                        }
                    }, e -> {
                    });
            refreshUserInfo();
        }
    }

    // Scrolls the content back to the top and fully expands the app bar.
    public void resetScroll() {
        nestedScrollView.scrollTo(0, 0);
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appbarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
            // A non-zero offset means the bar is partly or fully collapsed; setting it to 0 moves
            // it straight back to fully expanded.
            int topAndBottomOffset = appBarBehavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                appBarBehavior.setTopAndBottomOffset(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Object message) {
        if (message instanceof ZssMessageEvent) {
            String mode = ((ZssMessageEvent) message).getMessage();
            if ("zy_update_home".equals(mode)) {
                refreshUserInfo();
            }

        }
    }

    @Override
    public void onDestroyView() {
        // Cancelled before super so the reward callback, which uses zssCountView, cannot run after
        // the view has been torn down.
        if (rightRewardSubscription != null) {
            rightRewardSubscription.unsubscribe();
            rightRewardSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onDestroyView keeps the subscription across view
        // recreation and pairs with the guarded register in onViewCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
