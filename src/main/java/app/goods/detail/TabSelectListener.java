/*
 * Styles category tab titles as the selection moves. A selected tab gets the active text
 * appearance, bold type and the TabLayout's tab text colors, and an unselected tab gets the normal
 * appearance and the default type. A reselected tab gets the active appearance and bold type
 * again. Selected and unselected tabs without a custom view first get the zy_tab_layout_text
 * layout, and their title is the android.R.id.text1 view inside it.
 */
package app.goods.detail;

import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.evtabex.ruiyu.zhuanyu.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * TAB切换时字体效果变化
 */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final MallCategoriesFragment tabFragment;

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        View customView;
        TextView tabText = null;
        // Unlike the other two callbacks, this one ignores a null tab or a tab without a custom
        // view and sets no custom view.
        if (!(tab == null || (customView = tab.getCustomView()) == null)) {
            tabText = (TextView) customView.findViewById(android.R.id.text1);
        }
        // setTextAppearance(int) exists only from API 23, so below that a reselect changes
        // nothing, not even the typeface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && tabText != null) {
            tabText.setTextAppearance(R.style.SearchTabTextAppearance_active);
            tabText.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Intrinsics.checkParameterIsNotNull(tab, "tab");
        if (tab.getCustomView() == null) {
            // This layout gives findViewById(android.R.id.text1) a view to find; a custom view
            // without that id makes the check below throw.
            tab.setCustomView(R.layout.zy_tab_layout_text);
        }
        View customView = tab.getCustomView();
        if (customView != null) {
            View findViewById = customView.findViewById(android.R.id.text1);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "tab.customView!!.findViewById(android.R.id.text1)");
            TextView title = (TextView) findViewById;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                title.setTextAppearance(R.style.SearchTabTextAppearance);
            }
            title.setTypeface(Typeface.DEFAULT);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public TabSelectListener(MallCategoriesFragment mallCategoriesFragment) {
        this.tabFragment = mallCategoriesFragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Intrinsics.checkParameterIsNotNull(tab, "tab");
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.zy_tab_layout_text);
        }
        View customView = tab.getCustomView();
        if (customView != null) {
            View findViewById = customView.findViewById(android.R.id.text1);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "tab.customView!!.findViewById(android.R.id.text1)");
            TextView title = (TextView) findViewById;
            TabLayout tab_layout = (TabLayout) this.tabFragment.findCachedView(R.id.tab_layout);
            Intrinsics.checkExpressionValueIsNotNull((Object) tab_layout, "tab_layout");
            // Taking the colors from the TabLayout keeps the custom title on the tab's own
            // selected and unselected color list.
            title.setTextColor(tab_layout.getTabTextColors());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                title.setTextAppearance(R.style.SearchTabTextAppearance_active);
            }
            title.setTypeface(Typeface.DEFAULT_BOLD);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
