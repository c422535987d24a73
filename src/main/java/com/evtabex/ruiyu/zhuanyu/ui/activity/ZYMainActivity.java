/*
 * Main screen with four bottom tabs (home, video, welfare, mine) shown in a ViewPager2. onCreate
 * binds the views, then initTabs builds the fragment and title lists. It then sets the adapter
 * that reads those lists and links the TabLayout through TabLayoutMediator, with a custom view for
 * each tab. Swiping is turned off, so the page changes only when a tab is selected, either by a
 * tap or by EventBus messages that select tab 0 or 1. Leaving and returning to the video tab
 * notifies that fragment through onFragmentHidden and onFragmentShown.
 */
package com.evtabex.ruiyu.zhuanyu.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.fragment.ZYHomeFragment;
import com.evtabex.ruiyu.zhuanyu.ui.fragment.ZYMineFragment;
import com.evtabex.ruiyu.zhuanyu.ui.fragment.ZYVideoFragment;
import com.evtabex.ruiyu.zhuanyu.ui.fragment.ZYWelfareFragment;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class ZYMainActivity extends ZssBaseFullScreenActivity {
    public ViewPager2 viewPager2;
    public TabLayout tabLayout;

    /**
     * Shared with MainPagerAdapter, which reads pages straight from this list. Its index order
     * must match tabTitles and the icon switch below.
     */
    public List<Fragment> fragments;
    public List<String> tabTitles;


    public void initTabs() {
        /**
         * Mode.FIXED : tab 等分占满 TabLayout 的宽度
         */
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        //2 设置fragment集合
        fragments = new ArrayList<>();
        // Position 1 must stay a ZYVideoFragment because the tab listener casts fragments.get(1)
        // to that type.
        fragments.add(new ZYHomeFragment());
        fragments.add(new ZYVideoFragment());
        fragments.add(new ZYWelfareFragment());
        fragments.add(new ZYMineFragment());

        //3 设置tab title集合
        tabTitles = new ArrayList<>();
        tabTitles.add("首页");
        tabTitles.add("视频");
        tabTitles.add("福利");
        tabTitles.add("我的");

        //4 设置tabLayout底部指示条的颜色
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);


        //5 把adapter加入viewPager2
        MainPagerAdapter mainAdapter = new MainPagerAdapter(this, this);
        // The adapter must be set before TabLayoutMediator.attach, which throws if the pager has
        // no adapter when it builds the tabs.
        viewPager2.setAdapter(mainAdapter);

        /*
         * viewpager 和 tablayout 绑定，并为每个 tab 填充自定义布局的标题和图标
         */
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> {
            // Each tab inflates the shared layout. Its title comes from tabTitles by position and
            // its icon from a selector drawable chosen by position; a position outside 0–3 keeps
            // the layout's own icon.
            tab.setCustomView(R.layout.zy_bottom_tab_layout);
            TextView tv_text = (TextView) tab.getCustomView().findViewById(R.id.tv_text);
            tv_text.setText(tabTitles.get(position));
            switch (position) {
                case 0:
                    ImageView iv_icon_home = (ImageView) tab.getCustomView().findViewById(R.id.iv_icon);
                    iv_icon_home.setImageResource(R.drawable.zss_tab_item_home_selector);
                    break;
                case 1:
                    ImageView iv_icon_vedio = (ImageView) tab.getCustomView().findViewById(R.id.iv_icon);
                    iv_icon_vedio.setImageResource(R.drawable.zss_tab_item_video_selector);
                    break;
                case 2:
                    ImageView iv_icon_welfare = (ImageView) tab.getCustomView().findViewById(R.id.iv_icon);
                    iv_icon_welfare.setImageResource(R.drawable.zss_tab_item_welfare_selector);
                    break;
                case 3:
                    ImageView iv_icon_mine = (ImageView) tab.getCustomView().findViewById(R.id.iv_icon);
                    iv_icon_mine.setImageResource(R.drawable.zss_tab_item_mine_selector);
                    break;
                default:
                    break;
            }
        }).attach();

        // 禁用viewPager2的手动滑动切换
        viewPager2.setUserInputEnabled(false);

        //设置选中时候的监听器
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Only position 1 reacts. Moving from the video tab to another tab fires unselect on
            // tab 1 (onFragmentHidden), and coming back fires select (onFragmentShown).
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 回到视频页：接着计时、播放（离开时 onFragmentHidden 存下的数）
                if (tab.getPosition() == 1) {
                    ((ZYVideoFragment) fragments.get(1)).onFragmentShown();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 1) {
                    ((ZYVideoFragment) fragments.get(1)).onFragmentHidden();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zy_activity_main);
        ButterKnife.bind(this);
        // initTabs must run after ButterKnife.bind, since viewPager2 and tabLayout stay null until
        // then.
        initTabs();
        // Registered after the tabs exist, so the event handler can select them; it is
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    /** 首页、福利页的任务与入口（看视频、读资讯、找红包）转到对应的标签 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(ZssMessageEvent event) {
        // The two strings are checked separately and any other message is ignored. Selecting tab 1
        // here also fires the listener above, so the video page resumes.
        if ("zy_goto_video_fragment".equals(event.getMessage())) {
            tabLayout.getTabAt(1).select();
        }
        if ("action_goto_home_child".equals(event.getMessage())) {
            tabLayout.getTabAt(0).select();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
