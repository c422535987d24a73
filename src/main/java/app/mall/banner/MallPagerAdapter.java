/*
 * Pager adapter that serves pages from the mall fragment's own fragments list. The item count is
 * that list's size, and each position returns the Fragment already stored at that index.
 */
package app.mall.banner;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public final class MallPagerAdapter extends FragmentStateAdapter {
    public final MallFragment fragment;

    public MallPagerAdapter(Fragment f, MallFragment mallFragment) {
        super(f);
        this.fragment = mallFragment;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public Fragment createFragment(int i) {
        // The list must hold an entry at every position the pager requests, or get throws.
        Fragment fragment = this.fragment.fragments.get(i);
        return fragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<Fragment> list = this.fragment.fragments;
        return list.size();
    }
}
