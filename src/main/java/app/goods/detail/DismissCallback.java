/*
 * When the coupon limit dialog asks to quit, this callback dismisses that dialog.
 */
package app.goods.detail;


public final class DismissCallback implements app.ui.dialog.CouponLimitDialog.CouponDialogListener {
    @Override
    public void onQuit() {
        fragment.dismiss();
    }

    public final CouponLimitDialog fragment;

    public DismissCallback(CouponLimitDialog fragment) {
        this.fragment = fragment;
    }
}
