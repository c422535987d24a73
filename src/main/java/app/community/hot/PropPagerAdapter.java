/*
 * Feeds a ViewPager2 straight from CommunityPropFragment.fragments, so page count and page
 * contents follow that list on every call.
 */
package app.community.hot;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class PropPagerAdapter extends FragmentStateAdapter {
    public final CommunityPropFragment owner;

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored fragment instance rather than building one, so position must be below
        // fragments.size().
        Object fragment = this.owner.fragments.get(position);
        return (Fragment) fragment;
    }

    @Override
    public int getItemCount() {
        return this.owner.fragments.size();
    }

    public PropPagerAdapter(Fragment fragment, CommunityPropFragment propFragment) {
        super(fragment);
        this.owner = propFragment;
    }
}
