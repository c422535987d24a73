/*
 * Closes ElmFragment whenever the authorization dialog that its onResume opened is dismissed.
 */
package app.goods.detail;

import app.ui.dialog.AuthDialog;

public final class ElmDismissListener implements AuthDialog.DismissListener {
    public final ElmFragment fragment;

    public ElmDismissListener(ElmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.dismiss();
    }
}
