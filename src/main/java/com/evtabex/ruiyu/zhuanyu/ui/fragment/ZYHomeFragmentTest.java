/*
 * Builds the home screen. A top-right countdown button claims a server reward and then offers an
 * ad for an extra one. The channel list fetched from the news service becomes one
 * ZYHomeFragmentChildFragment per channel inside a ViewPager2 with matching tabs. When logged in,
 * the tip switcher and the gold and balance texts are filled from the app's server. Every request
 * is added to subscriptions, which onDestroyView clears. The EventBus registration made in
 * onViewCreated lasts until onDestroy and lets a "zy_update_home" message reload the user info.
 */
package com.evtabex.ruiyu.zhuanyu.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.evtabex.ruiyu.ydSdk.YDChannelListModel;
import com.evtabex.ruiyu.ydSdk.YDUtils;
import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYTelLoginActivity;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.model.GetExtraRewardsBean;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;
import com.evtabex.ruiyu.zss.widget.zssSwicherView.ArticleListBean;
import com.evtabex.ruiyu.zss.widget.zssSwicherView.ZssSwitcherView;

import app.util.StringBuilderUtil;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ZYHomeFragmentTest extends ZssBaseFragment {
    public TextView tvMyGoldNum;
    public TextView tvMySurplusMoney;
    public LinearLayout llHeader;

    public ImageView ivCoin;
    //    判断是否已经登录的标志位
    public boolean loggedIn = false;

    public TextView tv1;

    public TextView tv2;

    public View viewLine;
    public RelativeLayout rlTopLayer;

    public ImageView ivEarnCoin;

    public TextView tvMakeMoney;

    public ImageView ivEarnCoin1;

    public TextView tvEarnMonyTips;

    public TextView tvEarnMonyTipsMoney;

    public LinearLayout llBottomLayer;

    public ConstraintLayout clMycoin;

    public ConstraintLayout clMyAssets;

    public ImageView ivGotoMyCoin;

    public TextView tvCheckMyCoin;

    public TextView tvGotoWithdraw;

    public ImageView ivGotoWithdraw;
    public NestedScrollView nestedScrollView;

    public AppBarLayout appbarLayout;

    public ZssSwitcherView zssSwicherView;

    public LinearLayout llSwitch;

    public ImageView ivCancleSwitch;

    public TabLayout tabLayout;

    public ViewPager2 viewPager2;
    //    频道列表
    public List<String> channelNames;
    //    静态首页的 碎片集合
    public ArrayList<Fragment> pages;
    /**
     * Replaced by a new empty list each time home data arrives, then by the server's tips when the
     * code is 1.
     */
    public List<ArticleListBean> tips;

    /**
     * 自定义字体对象
     */
    public Typeface typeface;


    public ZssCountDownTextView zssCountView;

    //    主页右上角 记录领取奖励的次数
    public int rightRewardCount;

    /**
     * Holds every request started here. clear in onDestroyView unsubscribes them but leaves the
     * composite usable, so a recreated view can add new ones.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_test;
    }

    @Override
    public int getTopLayoutId() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getActivity();
//        加载自定义字体
        typeface = Typeface.createFromAsset(requireContext().getAssets(), "WeChatNumber-170206.ttf");
        // createFromAsset above throws if the asset is absent. The same typeface is later applied
        // to the gold and balance texts in loadUserInfo.
        tvEarnMonyTipsMoney.setTypeface(typeface);

        //判断首页右上角领取奖励的次数达到上限没有，如果没的话，显示出来，不然就不显示
        if (!MyApplication.instance.isUpdatedToday())
            MyApplication.instance.resetDailyRewards();
        // Read after the daily reset check, so on a new day the count comes from the value after
        // the reset.
        rightRewardCount = MyApplication.instance.getIntPreference("normal_home_rightrewards");
        // Six recorded claims hide the button for the day. The logged-out branch below hides it as
        // well.
        if (rightRewardCount >= 6) {
            zssCountView.setVisibility(View.GONE);
        }
        //倒计时
        zssCountView.setNormalText("领取奖励")
                .setCountDownText("", "")
                .setCloseKeepCountDown(true)
                .setCountDownClickable(false)
                .setShowFormatTime(true)
                .setIntervalUnit(TimeUnit.SECONDS)
                .setOnCountDownStartListener(new ZssCountDownTextView.OnCountDownStartListener() {
                    @Override
                    public void onStart() {

                    }
                })
                .setOnCountDownTickListener(new ZssCountDownTextView.OnCountDownTickListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }
                })
                .setOnCountDownFinishListener(new ZssCountDownTextView.OnCountDownFinishListener() {
                    @Override
                    public void onFinish() {
                        // The null check guards against zssCountView no longer being set when the
                        // countdown ends. On finish, the button returns to its normal text.
                        if (zssCountView != null) {
                            zssCountView.setText("领取奖励");
                        }
                    }
                })
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On server code 1 the count rises and is saved, a 60 * 60 = 3600-second
                        // wait starts, and the ad dialog opens with the granted gold. Any other
                        // code shows the server message and starts the same wait. Logged-out users
                        // go to the phone login screen instead.
                        if (loggedIn) {
                            subscriptions.add(NetClient.getRequest().getHomeRightRewards(ZssConfig.TOKEN)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.newThread())
                                    .subscribe(getHomeRightRewardsEntityHttpResponseModel -> {
                                                   if (getHomeRightRewardsEntityHttpResponseModel.getCode() == 1) {
                                                       rightRewardCount++;
                                                       StringBuilderUtil.appendInt(StringBuilderUtil.newBuilder("新闻右上角奖励领取成功，目前已领取次数："),
                                                               rightRewardCount);
                                                       // Saved under the key read in onViewCreated, so the
                                                       // limit of 6 still applies after a restart on the
                                                       // same day.
                                                       MyApplication.instance.saveIntPreference("normal_home_rightrewards", rightRewardCount);
                                                       zssCountView.startCountDown(60 * 60);
                                                       // The dialog reports whether the ad was fully
                                                       // watched, and only then is the extra reward
                                                       // requested. That request is also added to
                                                       // subscriptions, so it is cancelled with the view.
                                                       DialogHelper.showAdRewardDialog(getChildFragmentManager(), getHomeRightRewardsEntityHttpResponseModel.getData().getGold_num(), true, true, "watch_ad_type_home_right_reward", isWhatchCompleted -> {
                                                           ZLog.e("新闻右上角奖励广告观看完毕?" + isWhatchCompleted);
                                                           if (isWhatchCompleted) {
                                                               //   领取激励视频奖励
                                                               GetExtraRewardsBean getExtraRewardsBean = new GetExtraRewardsBean(10);
                                                               subscriptions.add(NetClient.getRequest().getExtraRewards(ZssConfig.TOKEN, getExtraRewardsBean)
                                                                       .observeOn(AndroidSchedulers.mainThread())//主线程
                                                                       .subscribeOn(Schedulers.newThread())
                                                                       .subscribe(getExtraRewardsEntrtyHttpResponseModel -> {
                                                                           int code = getExtraRewardsEntrtyHttpResponseModel.getCode();
                                                                           // Code 1 is success for the app's server, unlike the
                                                                           // news service, where 0 is. On success the granted
                                                                           // gold is shown in a dialog.
                                                                           if (code == 1) {
                                                                               ZLog.e(StringBuilderUtil.newBuilder("领取成功").append(getExtraRewardsEntrtyHttpResponseModel.getData().getGold_num())
                                                                                       .toString());
                                                                               DialogHelper.showGoldRewardDialog(getChildFragmentManager(), false, getExtraRewardsEntrtyHttpResponseModel.getData().getGold_num());
                                                                           } else {
                                                                               StringBuilderUtil.appendResponse(getExtraRewardsEntrtyHttpResponseModel, StringBuilderUtil.newBuilder("领取失败！"));
                                                                           }

                                                                       }, new Action1<Throwable>() {
                                                                           @Override
                                                                           public void call(Throwable throwable) {
                                                                               // Errors from the extra-reward request go to
                                                                               // ErrorHandler with the activity, whereas errors
                                                                               // from the first claim are only logged.
                                                                               ErrorHandler.getInstance().handle(throwable, getActivity());
                                                                           }
                                                                       }));
                                                           }
                                                       });
                                                   } else {
                                                       Toast.makeText(getActivity(), getHomeRightRewardsEntityHttpResponseModel.getMsg(), Toast.LENGTH_SHORT).show();
                                                       zssCountView.startCountDown(60 * 60);
                                                   }
                                               },
                                            new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    ZLog.e(throwable.toString());
                                                }
                                            }
                                    ));
                        } else {
                            startActivity(new Intent(getActivity(), ZYTelLoginActivity.class));
                        }

                    }
                });


        // Names are appended in server order, and the tab configuration below reads them by
        // position, so pages and tabs share that order.
        channelNames = new ArrayList<>();
        YDUtils util = new YDUtils(getActivity());
        subscriptions.add(NetClient.getYdRequestService().getChannelList(StringBuilderUtil.newBuilder("http://o.go2yd.com/open-api/op400//get_channel_list/").append(util.getBaseStr()).toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<YDChannelListModel>() {
                    @Override
                    public void call(YDChannelListModel ydChannelListModel) {
                        // The news service reports success with code 0. On any other code, or on
                        // an error, no pages or tabs are created.
                        if (ydChannelListModel.getCode() == 0) {
                            for (int i = 0; i < ydChannelListModel.getChannels().size(); i++) {
                                YDChannelListModel.Channel channel = ydChannelListModel.getChannels().get(i);
                                channelNames.add(channel.getChannel_name());
                            }
                            //  ---初始化静态首页
                            pages = new ArrayList<>();
                            for (int i = 0; i < channelNames.size(); i++) {
                                // Each page is a child fragment that gets its channel name through
                                // newInstance.
                                ZYHomeFragmentChildFragment receiptFragment = ZYHomeFragmentChildFragment.newInstance(channelNames.get(i));
                                pages.add(receiptFragment);
                            }
                            //  ---设置静态首页UI
                            HomePagerAdapter homePagerAdapter = new HomePagerAdapter(ZYHomeFragmentTest.this, ZYHomeFragmentTest.this);
                            //配置适配器
                            viewPager2.setAdapter(homePagerAdapter);
                            //限制页面数量
                            viewPager2.setOffscreenPageLimit(-1);
                            //配置tablayout
                            tabLayout.setTabMode(TabLayout.MODE_FIXED);
                            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
                            tabLayout.addOnTabSelectedListener(new HomeTabSelectedListener(ZYHomeFragmentTest.this));
                            // attach needs the adapter already set on viewPager2. It creates a tab
                            // for each page and calls onConfigureTab with that page's position.
                            new TabLayoutMediator(tabLayout, viewPager2,
                                    new TabLayoutMediator.TabConfigurationStrategy() {
                                        @Override
                                        public void onConfigureTab(TabLayout.Tab tab, int position) {
                                            // Each tab uses a custom layout, and its text view
                                            // shows the channel name at the same position as the
                                            // page.
                                            tab.setCustomView(R.layout.item_tablayout_home);
                                            TextView tabText = tab.getCustomView().findViewById(R.id.tab_text_left);
                                            tabText.setText(channelNames.get(position));
                                        }
                                    }).attach();

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ZLog.e(throwable.toString());
                    }
                }));
        if (!MyApplication.instance.isLoggedIn()) {
//            未登录
            loggedIn = false;
//            控制展示样式
            tvMyGoldNum.setText("--");
            tvMySurplusMoney.setText("--");
//            隐藏消息提示
            llSwitch.setVisibility(View.GONE);
//          隐藏首页右上角的倒计时
            zssCountView.setVisibility(View.GONE);
        } else {
//            已登录
            loggedIn = true;
//            加载首页信息
            subscriptions.add(NetClient.getRequest().getHomeData(ZssConfig.TOKEN)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(getHomeDataEntityHttpResponseModel -> {
                        // tips is reset before the code check, so a failed response leaves it as
                        // an empty list and the switcher is not updated. A thrown error is dropped
                        // without logging.
                        tips = new ArrayList<>();
                        if (getHomeDataEntityHttpResponseModel.getCode() == 1) {
                            tips = getHomeDataEntityHttpResponseModel.getData().getTips();
                            zssSwicherView.setArticleList(tips);
                        } else {
                            ZLog.e(getHomeDataEntityHttpResponseModel.getMsg());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    }));
//            加载用户信息
            loadUserInfo();
        }
        //   注册event
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check stops a second registration when the view is created again,
            // which EventBus would otherwise reject with an exception.
            EventBus.getDefault().register(this);
        }


        nestedScrollView.getLayoutParams();

        // The posted runnable runs after layout, so the logged height is the measured one rather
        // than 0.
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                ZLog.e(StringBuilderUtil.newBuilder("nestedScrollView:").append(nestedScrollView.getHeight())
                        .toString());
            }
        });
        nestedScrollView.setNestedScrollingEnabled(true);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // These checks only log. Direction comes from comparing scrollY with oldScrollY,
                // and an offset of 200 or less gets its own message.
                if (scrollY > oldScrollY) {
                    ZLog.e("Scroll DOWN");
                }
                if (scrollY < oldScrollY) {
                    ZLog.e("Scroll UP");
                }

                if (scrollY <= 200) {
                    ZLog.e("Scroll Bottom");
                }
            }
        });
        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the scroll view still handles it
                // and scrolls.
                return false;
            }
        });
    }


    @Override
    public void onDestroyView() {
        // Cleared before the view is torn down so pending responses stop reaching its views.
        subscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //    解除 event
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Receives any posted object on the main thread, but acts only on a ZssMessageEvent whose
     * message is "zy_update_home", by refreshing the header texts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Object event) {
        if (event instanceof ZssMessageEvent) {
            if ("zy_update_home".equals(((ZssMessageEvent) event).getMessage())) {
//                                修改头部数据
                loadUserInfo();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * On code 1 the data is saved with the token, and the texts are then filled from the stored
     * user info rather than from the response directly. Other codes show the server message as a
     * toast, and errors go to ErrorHandler.
     */
    public final void loadUserInfo() {
        subscriptions.add(NetClient.getRequest().getUserInfo(ZssConfig.TOKEN)
                .observeOn(AndroidSchedulers.mainThread())//主线程
                .subscribeOn(Schedulers.newThread())
                .subscribe(getUserInfoResponseEntityHttpResponseModel -> {
                           if (getUserInfoResponseEntityHttpResponseModel.getCode() == 1) {
//                            存储用户信息
                               MyApplication.instance.saveUserInfo(getUserInfoResponseEntityHttpResponseModel.getData(), ZssConfig.TOKEN);
                               // The int gold count is joined with an empty string because setText
                               // with an int would be taken as a string resource id.
                               tvMyGoldNum.setText(MyApplication.instance.getUserInfo().getGold_num() + "");
                               tvMySurplusMoney.setText(MyApplication.instance.getUserInfo().getSurplus_money());
                               tvMyGoldNum.setTypeface(typeface);
                               tvMySurplusMoney.setTypeface(typeface);
                           } else {
                               Toast.makeText(getContext(), getUserInfoResponseEntityHttpResponseModel.getMsg(), Toast.LENGTH_SHORT).show();
                           }
                   },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                ErrorHandler.getInstance().handle(throwable, getActivity());
                            }
                        }
                ));
    }


}
