/*
 * Styles the mall page's tabs as the selection changes. Each tab gets the zy_tab_layout_text
 * custom view on first use. Its text1 TextView gets MallTabTextAppearance on API 23 and up, with a
 * bold typeface when selected and the default typeface when unselected. The selected tab also
 * takes the TabLayout's tab text colors. A reselect only reapplies the text appearance, and only
 * when the tab already has a custom view.
 */
package app.mall.banner;

import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.evtabex.ruiyu.zhuanyu.R;

public final class TabStyleListener implements TabLayout.OnTabSelectedListener {
    public final MallFragment fragment;

    public TabStyleListener(MallFragment mallFragment) {
        this.fragment = mallFragment;
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabReselected(TabLayout.Tab tab) {
        TextView textView;
        View customView;
        if (tab == null || (customView = tab.getCustomView()) == null) {
            textView = null;
        } else {
            textView = (TextView) customView.findViewById(android.R.id.text1);
        }
        // TextView.setTextAppearance(int) exists only from API 23, so older versions skip the
        // style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && textView != null) {
            textView.setTextAppearance(R.style.MallTabTextAppearance);
        }
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabSelected(TabLayout.Tab tab) {
        // The custom view is inflated only when it is missing, so later selections reuse the same
        // view.
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.zy_tab_layout_text);
        }
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView textView = customView.findViewById(android.R.id.text1);
            TabLayout tabLayout = (TabLayout) this.fragment.findCachedView(R.id.tab_layout);
            textView.setTextColor(tabLayout.getTabTextColors());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textView.setTextAppearance(R.style.MallTabTextAppearance);
            }
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            return;
        }
        // Reached only if the tab still has no custom view after one was set.
        throw new NullPointerException();
    }

    @Override // com.google.android.material.tabs.TabLayout.OnTabSelectedListener
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.zy_tab_layout_text);
        }
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView textView = customView.findViewById(android.R.id.text1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textView.setTextAppearance(R.style.MallTabTextAppearance);
            }
            textView.setTypeface(Typeface.DEFAULT);
            return;
        }
        throw new NullPointerException();
    }
}
