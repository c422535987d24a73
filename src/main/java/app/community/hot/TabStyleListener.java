/*
 * Swaps a tab title between a selected and an unselected text appearance as tabs change. On
 * selection and unselection it gives a tab without a custom view the zy_tab_layout_text layout,
 * then styles the TextView with id text1 inside it. Reselection only restyles an existing custom
 * view. All styling runs only on API 23 and later, where TextView.setTextAppearance(int) exists.
 */
package app.community.hot;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.evtabex.ruiyu.zhuanyu.R;

public final class TabStyleListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Installing the layout on first use lets the text1 lookup below find a TextView; the
        // layout must contain one with that id.
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.zy_tab_layout_text);
        }

        View customView = tab.getCustomView();
        View textView = customView.findViewById(android.R.id.text1);
        TextView title = (TextView) textView;
        // Below API 23 the tab keeps whatever appearance it already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            title.setTextAppearance(R.style.CommunityPropTextSelectedAppearance);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.zy_tab_layout_text);
        }

        View customView = tab.getCustomView();
        View textView = customView.findViewById(android.R.id.text1);
        TextView title = (TextView) textView;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            title.setTextAppearance(R.style.CommunityPropTextAppearance);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TextView title;
            // Unlike the other two callbacks, a null tab or a tab without a custom view is
            // tolerated here and simply left unstyled.
            if (tab != null) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    title = (TextView) customView.findViewById(android.R.id.text1);

                } else {
                    title = null;
                }
            } else {
                title = null;
            }

            if (title != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                title.setTextAppearance(R.style.CommunityPropTextSelectedAppearance);
            }
        }

    }
}
