/*
 * Contract for showing a wait ProgressDialog with a default, string-resource or literal message,
 * and for hiding it again.
 */
package com.evtabex.ruiyu.zss.interf;

import android.app.ProgressDialog;

public interface ZssIDialogControl {

    ProgressDialog showWaitDialog();

    ProgressDialog showWaitDialog(int resId);

    ProgressDialog showWaitDialog(String text);


    void hideWaitDialog();
}
