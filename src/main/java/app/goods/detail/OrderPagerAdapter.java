/*
 * Feeds ViewPager2 from a list of fragments built by the caller; getItemCount is the list size and
 * createFragment(i) returns element i, so the page order follows the caller's list.
 */
package app.goods.detail;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public final class OrderPagerAdapter extends FragmentStateAdapter {
    public final OrderListFragment2 owner;
    public final List<? extends Fragment> pages;

    public OrderPagerAdapter(Fragment fragment, OrderListFragment2 orderListFragment, List<? extends Fragment> list) {
        super(fragment);
        this.owner = orderListFragment;
        this.pages = list;
    }

    @Override
    public Fragment createFragment(int i) {
        return this.pages.get(i);
    }

    @Override
    public int getItemCount() {
        return this.pages.size();
    }
}
