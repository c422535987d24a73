/*
 * Bolds the title of the selected home channel tab and returns the deselected tab to the default
 * typeface, using the text view inside each tab's custom view; reselection changes nothing.
 */
package app.main.core.base.ui.pages;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtabex.ruiyu.zhuanyu.R;
import com.google.android.material.tabs.TabLayout;

/**
 * 首页频道标签：选中的标签文字加粗，其余恢复常规
 */
public final class HomeTabSelectedListener implements TabLayout.OnTabSelectedListener {
    private final Fragment home;

    public HomeTabSelectedListener(Fragment home) {
        this.home = home;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        setBold(tab, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setBold(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private void setBold(TabLayout.Tab tab, boolean bold) {
        View customView = tab.getCustomView();
        // Skips tabs without a custom view, and calls made while the home fragment has no view, so
        // no lookup runs on a missing layout.
        if (customView == null || home.getView() == null) {
            return;
        }
        TextView title = customView.findViewById(R.id.tab_text_left);
        title.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
