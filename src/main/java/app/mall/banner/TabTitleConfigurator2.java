/*
 * Sets the title of each tab that TabLayoutMediator creates to the mall fragment's tabTitles entry
 * at the tab's position, so that list needs an entry for every pager position.
 */
package app.mall.banner;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class TabTitleConfigurator2 implements TabLayoutMediator.TabConfigurationStrategy {
    public final MallFragment fragment;

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        tab.setText(this.fragment.tabTitles.get(i));
    }

    public TabTitleConfigurator2(MallFragment mallFragment) {
        this.fragment = mallFragment;
    }
}
