/*
 * ViewPager2 adapter for the search screen whose page count follows the size of the activity's
 * platformNames list. This keeps pages in step with the tab titles that SearchTabConfigurator
 * reads from the same list. Each position gets a new, empty Fragment.
 */
package app.ui.listener;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.evtabex.ruiyu.zhuanyu.ui.activity.SearchActivity;

/**
 * fragment适配器
 */
public final class SearchPagerAdapter extends FragmentStateAdapter
{
    public final SearchActivity activity;

    public SearchPagerAdapter(FragmentActivity fragmentActivity, SearchActivity activity)
    {
        super(fragmentActivity);
        this.activity = activity;
    }

    @Override
    public int getItemCount()
    {
        return activity.platformNames.size();
    }

    @Override
    public Fragment createFragment(int position)
    {
        return new Fragment();
    }

}
