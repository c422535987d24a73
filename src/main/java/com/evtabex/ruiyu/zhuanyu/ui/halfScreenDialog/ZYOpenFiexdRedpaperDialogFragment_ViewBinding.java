/*
 * Connects the red-packet dialog's title, content text, container, close icon and countdown view
 * to the fragment's fields. It sends taps on the close icon and on the watch-ad image to the
 * fragment's onViewClicked. The two clickable views are kept in this binding so unbind can remove
 * their listeners after it nulls the fragment's fields. unbind can run only once: it clears
 * target, and a second call throws IllegalStateException.
 */
package com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;

public class ZYOpenFiexdRedpaperDialogFragment_ViewBinding implements Unbinder {
    public ZYOpenFiexdRedpaperDialogFragment target;

    public View ivCancelView;
    /**
     * The watch-ad view has no matching field on the fragment; it is bound only for its click, so
     * this binding is the only holder of it.
     */
    public View goWatchAdView;

    public ZYOpenFiexdRedpaperDialogFragment_ViewBinding(ZYOpenFiexdRedpaperDialogFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        // Uses the zss module's iv_cancel id, the same id the fragment's onViewClicked compares
        // against.
        View view = Utils.findRequiredView(source, com.evtabex.ruiyu.zss.R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
        target.ivCancel = Utils.castView(view, com.evtabex.ruiyu.zss.R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
        ivCancelView = view;
        // The debouncing listener drops rapid repeat taps, so one close tap reports false only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.zyCountView = Utils.findRequiredViewAsType(source, R.id.zy_count_view, "field 'zyCountView'", ZssCountDownTextView.class);
        // The description names only the method because no fragment field receives this view; it
        // appears only in the error raised when the id is missing from the layout.
        View view2 = Utils.findRequiredView(source, R.id.iv_goto_watch_ad, "method 'onViewClicked'");
        goWatchAdView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ZYOpenFiexdRedpaperDialogFragment target = this.target;
        // Throws on a second call instead of failing on the already-nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.llContainer = null;
        target.ivCancel = null;
        target.zyCountView = null;

        // Clearing the listeners releases the anonymous classes, each of which captured the
        // fragment.
        ivCancelView.setOnClickListener(null);
        ivCancelView = null;
        goWatchAdView.setOnClickListener(null);
        goWatchAdView = null;
    }
}
