/*
 * Supplies the pages of a ViewPager2 by reading the fragments list of the given ZYMainActivity, so
 * that list must be filled before this adapter is set on the pager.
 */
package com.evtabex.ruiyu.zhuanyu.ui.activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class MainPagerAdapter extends FragmentStateAdapter {

    public final ZYMainActivity mainActivity;

    public MainPagerAdapter(ZYMainActivity mainActivity, @NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity.getSupportFragmentManager(),fragmentActivity.getLifecycle());
        this.mainActivity=mainActivity;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the instance already stored at that index instead of building a new fragment on
        // each call.
        return mainActivity.fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mainActivity.fragments.size();
    }
}
