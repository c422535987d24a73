/*
 * Styles the community tabs. A selected tab shows an image background with its text cleared, and
 * an unselected tab shows grey text with the default typeface and no background. Both paths set
 * the same custom layout the first time a tab has none, then work on its text1 TextView. Only
 * positions 0 and 1 get a label or an image; at other positions the unselected style leaves the
 * text unchanged, and the selected style leaves the background unchanged.
 */
package app.mall.banner;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.evtabex.ruiyu.zhuanyu.R;

import kotlin.jvm.internal.Intrinsics;

public final class TabStyleSelectListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Intrinsics.checkParameterIsNotNull(tab, "tab");
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.zy_community_tab_layout_text);
        }

        View customView = tab.getCustomView();
        if (customView == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        View textView = customView.findViewById(android.R.id.text1);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tab.customView!!.findViewById(android.R.id.text1)");
        final TextView tabView = (TextView) textView;
        // Undoes what onTabSelected set; the null background removes the selection image.
        tabView.setTypeface(Typeface.DEFAULT);
        tabView.setTextColor(Color.parseColor("#8E8E8E"));
        tabView.setBackground(null);
        switch(tab.getPosition()) {
            case 0:
                tabView.setText("爆款优选");
                break;
            case 1:
                tabView.setText("宣传素材");
        }

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Intrinsics.checkParameterIsNotNull(tab, "tab");
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.zy_community_tab_layout_text);
        }

        View customView = tab.getCustomView();
        if (customView == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        View textView = customView.findViewById(android.R.id.text1);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tab.customView!!.findViewById(android.R.id.text1)");
        final TextView tabView = (TextView) textView;
        // Cleared so that only the background drawable shows while the tab is selected.
        tabView.setText("");
        switch(tab.getPosition()) {
            case 0:
                // With a null theme, the drawable is resolved without theme attributes.
                tabView.setBackground(tabView.getResources().getDrawable(com.evtabex.ruiyu.zss.R.drawable.zy_ic_community_tab_hot, (Resources.Theme)null));
                break;
            case 1:
                tabView.setBackground(tabView.getResources().getDrawable(com.evtabex.ruiyu.zss.R.drawable.zy_ic_community_tab_prop, (Resources.Theme)null));
        }

    }
}
