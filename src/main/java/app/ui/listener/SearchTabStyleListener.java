/*
 * Switches tab title styling on the search screen between selected and unselected. On select or
 * unselect, a tab with no custom view gets zy_tab_layout_text inflated as one. Its text1 TextView
 * then gets the active or normal text appearance (API 23 and up only) and a bold or default
 * typeface. Reselecting only reapplies the active appearance and never creates a custom view.
 */
package app.ui.listener;

import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.evtabex.ruiyu.zhuanyu.R;

/**
 * Purpose:调整选中tab的样式
 */
public final class SearchTabStyleListener implements TabLayout.OnTabSelectedListener
{
    @Override
    public void onTabReselected(TabLayout.Tab tab)
    {
        TextView textView;
        // A null tab, or a tab with no custom view, leaves textView null, so reselecting changes
        // nothing.
        if (tab != null && tab.getCustomView() != null)
            textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
        else
            textView = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && textView != null) textView.setTextAppearance(R.style.SearchTabTextAppearance_active);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab)
    {
        // Creating the custom view here lets a tab that never had one still be restyled when it
        // loses selection.
        if (tab.getCustomView() == null)
            tab.setCustomView(R.layout.zy_tab_layout_text);
        if (tab.getCustomView() != null)
        {
            TextView textView = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
            if (textView != null)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) textView.setTextAppearance(R.style.SearchTabTextAppearance);
                textView.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        // 选中的时候显示要调整的字体样式
        if (tab.getCustomView() == null)
            tab.setCustomView(R.layout.zy_tab_layout_text);
        View customView = tab.getCustomView();
        // After the step above the custom view exists, but text1 may still be absent from the
        // layout, hence the null check below.
        TextView textView = (TextView) customView.findViewById(android.R.id.text1);
        if (textView != null)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                textView.setTextAppearance(R.style.SearchTabTextAppearance_active);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
