/*
 * Labels each tab with CommunityPropFragment.tabTitles at the same position; TabLayoutMediator
 * calls it once per adapter page, so tabTitles needs at least as many entries as fragments.
 */
package app.community.hot;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class PropTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final CommunityPropFragment owner;

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(this.owner.tabTitles.get(position));
    }

    public PropTabConfigurator(CommunityPropFragment propFragment) {
        this.owner = propFragment;
    }
}
