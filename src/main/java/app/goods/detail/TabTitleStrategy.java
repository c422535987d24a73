/*
 * Names each tab as TabLayoutMediator creates it. Position 0 is the fixed "全部" tab, and every
 * later position shows the name of the category one index earlier.
 */
package app.goods.detail;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.evtabex.ruiyu.zss.model.TabCategoriesModel;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * 创建Tab切换的Title
 */
public final class TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final MallCategoriesFragment tabFragment;

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        String customStyleText;
        Intrinsics.checkParameterIsNotNull(tab, "tab");
        if (i != 0) {
            ArrayList<TabCategoriesModel> arrayList = this.tabFragment.categories;
            if (arrayList != null) {
                // The index is offset by one for the leading tab, so position 3 reads
                // categories.get(2).
                customStyleText = arrayList.get(i - 1).getName();
            } else {
                // A null categories list throws an uninitialized-property error that names "tabs".
                Intrinsics.throwUninitializedPropertyAccessException("tabs");
                throw null;
            }
        } else {
            customStyleText = "全部";
        }
        tab.setText((CharSequence) customStyleText);
    }

    public TabTitleStrategy(MallCategoriesFragment mallCategoriesFragment) {
        this.tabFragment = mallCategoriesFragment;
    }
}
