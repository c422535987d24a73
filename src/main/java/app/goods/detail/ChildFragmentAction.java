/*
 * No-argument Kotlin callback that shows the auth dialog on GoodsDetailFragment2's child fragment
 * manager when invoked, handing it the stored action. It always returns Unit.
 */
package app.goods.detail;

import app.login.onekey.AuthDialogModel;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ChildFragmentAction extends Lambda<Unit> implements Function0<Unit> {
    public final Function0 action;
    public final GoodsDetailFragment2 fragment;

    public ChildFragmentAction(GoodsDetailFragment2 goodsDetailFragment2, Function0 action) {
        super(0);
        this.fragment = goodsDetailFragment2;
        this.action = action;
    }

    @Override // y.p.b.a
    public Unit invoke() {
        GoodsDetailFragment2 detailFragment = this.fragment;
        // The child fragment manager holds fragments nested in this fragment, so the dialog
        // belongs to the detail page rather than to the activity.
        AuthDialogModel.showAuthDialog(detailFragment.getChildFragmentManager(), this.action);
        return Unit.INSTANCE;
    }
}
