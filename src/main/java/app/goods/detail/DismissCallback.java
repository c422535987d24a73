package app.goods.detail;

import app.ui.dialog.CouponDialog;

public final class DismissCallback implements CouponDialog.CouponDialogListener {
    @Override
    public void onQuit() {
        // Quitting the coupon dialog also dismisses the held limit dialog.
        fragment.dismiss();
    }

    public final CouponLimitDialog fragment;

    public DismissCallback(CouponLimitDialog fragment) {
        this.fragment = fragment;
    }
}
