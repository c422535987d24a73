package app.goods.detail;

import app.login.onekey.AuthDialogModel;

/**
 * Shows the auth dialog in the fragment's child fragment manager and passes block on to it.
 */
public final class BaseFragmentLauncher extends y.p.c.h implements y.p.b.a<y.l> {
    public final GoodsDetailFragment fragment;
    public final y.p.b.a block;

    @Override
    public y.l invoke() {
        v.p.a.p childFragmentManager = fragment.getChildFragmentManager();
        AuthDialogModel.showDialog(childFragmentManager, block);
        return y.l.a;
    }

    public BaseFragmentLauncher(GoodsDetailFragment fragment, y.p.b.a block) {
        super(0);
        this.fragment = fragment;
        this.block = block;
    }
}
