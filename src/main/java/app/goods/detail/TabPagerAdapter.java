/*
 * Supplies the category pages to a ViewPager2. The page count is the size of the given list, and
 * each position returns the fragment stored at that index, so the list order is the page order.
 */
package app.goods.detail;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * 创建关联TabLayout 的ViewPagerAdapter
 */
public final class TabPagerAdapter extends FragmentStateAdapter {
    public final List pageFragments;
    public final MallCategoriesFragment tabFragment;

    @Override
    public Fragment createFragment(int i) {
        // An index past the end of the list throws.
        return (Fragment) this.pageFragments.get(i);
    }

    @Override
    public int getItemCount() {
        return this.pageFragments.size();
    }

    public TabPagerAdapter(Fragment fragment, MallCategoriesFragment mallCategoriesFragment, List list) {
        super(fragment);
        this.tabFragment = mallCategoriesFragment;
        this.pageFragments = list;
    }
}
