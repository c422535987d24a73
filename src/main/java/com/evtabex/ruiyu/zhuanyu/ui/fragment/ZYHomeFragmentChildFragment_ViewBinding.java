/*
 * Looks up the three views the child news fragment uses, by id in the inflated layout, and stores
 * them on that fragment's public fields. unbind releases them again.
 */
package com.evtabex.ruiyu.zhuanyu.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;

public class ZYHomeFragmentChildFragment_ViewBinding implements Unbinder {
    public ZYHomeFragmentChildFragment target;

    /**
     * findRequiredViewAsType throws if an id is missing or its view has another type, so the
     * layout must contain all three views.
     */
    public ZYHomeFragmentChildFragment_ViewBinding(ZYHomeFragmentChildFragment target, View source) {
        this.target = target;

        target.recyContent = Utils.findRequiredViewAsType(source, R.id.recy_content, "field 'recyContent'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.zyCountView = Utils.findRequiredViewAsType(source, R.id.zy_count_view, "field 'zyCountView'", ZssCountDownTextView.class);
    }

    @Override
    public void unbind() {
        ZYHomeFragmentChildFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyContent = null;
        target.refreshLayout = null;
        target.zyCountView = null;
    }
}
