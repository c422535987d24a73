/*
 * ViewPager2 adapter whose pages are the fragments in CommunityFragment's fragments list. The page
 * count is that list's size, and each position returns the list's entry as is rather than a new
 * instance. Pages are hosted under the fragment passed to the constructor.
 */
package app.mall.banner;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class TabPagerAdapter extends FragmentStateAdapter {
   public final CommunityFragment fragmentList;

   @Override
   public int getItemCount() {
      return this.fragmentList.fragments.size();
   }

   @Override
   public Fragment createFragment(int position) {
      Object item = this.fragmentList.fragments.get(position);
      Intrinsics.checkExpressionValueIsNotNull(item, "fragmentList[position]");
      return (Fragment)item;
   }

   public TabPagerAdapter(Fragment fragment, CommunityFragment fragmentList) {
      super(fragment);
      this.fragmentList = fragmentList;
   }
}
