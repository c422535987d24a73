/*
 * A plain Dialog on the default theme, with no content or behaviour added.
 */
package com.evtabex.ruiyu.zss.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * 页面的提示弹窗，随页面销毁而关闭
 */
public class ZssToastDialog extends Dialog {
    public ZssToastDialog(Context context) {
        super(context);
    }
}
