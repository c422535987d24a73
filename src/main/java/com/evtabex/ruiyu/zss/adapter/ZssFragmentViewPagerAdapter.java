/*
 * Serves a fixed list of fragments as pages, in list order.
 */
package com.evtabex.ruiyu.zss.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面就是给定的 Fragment 列表，按列表顺序
 */
public class ZssFragmentViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public ZssFragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behavior only the visible page reaches RESUMED, while other created pages stop
        // at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
