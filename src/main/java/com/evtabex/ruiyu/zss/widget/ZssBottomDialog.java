/*
 * A dialog that, once created, sits at the bottom of the screen at full width; the caller supplies
 * the content and the theme.
 */
package com.evtabex.ruiyu.zss.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 贴在屏幕底部、与屏幕同宽的弹窗，内容由调用方 setContentView
 */
public class ZssBottomDialog extends Dialog {

    public ZssBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Set in onCreate rather than the constructor, so the layout is applied when the
            // dialog is first created for showing.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
