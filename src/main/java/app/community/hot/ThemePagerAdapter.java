/*
 * Feeds a ViewPager2 straight from CommunityThemeFragment.fragments, so page count and contents
 * follow that list on every call.
 */
package app.community.hot;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class ThemePagerAdapter extends FragmentStateAdapter {
    public final CommunityThemeFragment owner;

    @Override
    public Fragment createFragment(int position) {
        // Hands back the fragment already held in the list; position must be below
        // fragments.size().
        Object fragment = this.owner.fragments.get(position);
        return (Fragment) fragment;
    }

    @Override
    public int getItemCount() {
        return this.owner.fragments.size();
    }

    public ThemePagerAdapter(Fragment fragment, CommunityThemeFragment themeFragment) {
        super(fragment);
        this.owner = themeFragment;
    }
}
