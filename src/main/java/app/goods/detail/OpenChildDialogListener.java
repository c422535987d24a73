/*
 * Opens the coupon limit rules dialog as a child of the coupon limit dialog when the attached view
 * is clicked.
 */
package app.goods.detail;

import android.view.View;

import app.ui.dialog.CouponLimitRulesDialog;
import kotlin.jvm.internal.Reflection;

public final class OpenChildDialogListener implements View.OnClickListener {
    public OpenChildDialogListener(CouponLimitDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        CouponLimitRulesDialog dialog = new CouponLimitRulesDialog();
        // The child fragment manager ties the rules dialog to the coupon dialog, and the simple
        // class name serves as the transaction tag.
        dialog.show(fragment.getChildFragmentManager(), Reflection.getOrCreateKotlinClass(CouponLimitRulesDialog.class).getSimpleName());
    }

    public final CouponLimitDialog fragment;
}
