/*
 * Used with TabLayoutMediator to give each tab the title at the same index in CommunityFragment's
 * tabTitles list. That list needs an entry for every page position.
 */
package app.mall.banner;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.jvm.internal.Intrinsics;

public final class TabTitleConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
   public final CommunityFragment titles;

   public TabTitleConfigurator(CommunityFragment titles) {
      this.titles = titles;
   }

   @Override
   public final void onConfigureTab(TabLayout.Tab tab, int position) {
      Intrinsics.checkParameterIsNotNull(tab, "tab");
      tab.setText(this.titles.tabTitles.get(position));
   }
}
