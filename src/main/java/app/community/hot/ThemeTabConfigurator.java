/*
 * Labels each tab from CommunityThemeFragment.tabTitles at the same position; TabLayoutMediator
 * calls it once per page, so there must be at least as many titles as fragments.
 */
package app.community.hot;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class ThemeTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final CommunityThemeFragment owner;

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(this.owner.tabTitles.get(position));
    }

    public ThemeTabConfigurator(CommunityThemeFragment themeFragment) {
        this.owner = themeFragment;
    }
}
