/*
 * Tab configuration for TabLayoutMediator on the search screen. Each tab is titled with the
 * platformNames entry at its position, the same list that sets SearchPagerAdapter's page count, so
 * positions stay in range as long as the list does not change.
 */
package app.ui.listener;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.evtabex.ruiyu.zhuanyu.ui.activity.SearchActivity;

/***
 * tabLayout与viewpager2匹配的策略
 */
public final class SearchTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy
{
    public final SearchActivity activity;

    public SearchTabConfigurator(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position)
    {
        tab.setText(activity.platformNames.get(position));
    }
}
