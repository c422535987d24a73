/*
 * A no-argument function that opens a BuyNowDialog for the coupon of the item in the owning
 * listener, using the share URL given at construction.
 */
package app.goods.detail;

import androidx.fragment.app.FragmentManager;

import app.ui.dialog.BuyNowDialog;
import app.ui.dialog.CouponAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ShowCouponShareDialogAction extends Lambda<Unit> implements Function0<Unit> {
    public ShowCouponShareDialogAction(CouponItemListener parent, String shareUrl) {
        super(0);
        this.parent = parent;
        this.shareUrl = shareUrl;
    }

    @Override
    public Unit invoke() {
        // The dialog is shown in the child fragment manager of the fragment reached through the
        // listener's owner.
        FragmentManager fm = parent.owner.fragment.getChildFragmentManager();

        // Coupon amount and item id come from the listener's current item; the GetCoupon action
        // and the value 3 are passed as fixed arguments.
        BuyNowDialog dialog = new BuyNowDialog(parent.item.getCoupon_amount(), shareUrl, parent.item.getItem_id(),
                CouponAction.GetCoupon, 3);
        dialog.show(fm, Reflection.getOrCreateKotlinClass(BuyNowDialog.class).getSimpleName());
        return Unit.INSTANCE;
    }

    public final CouponItemListener parent;
    public final String shareUrl;
}
