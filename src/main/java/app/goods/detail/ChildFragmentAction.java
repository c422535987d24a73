package app.goods.detail;

import app.login.onekey.AuthDialogModel;

public final class ChildFragmentAction extends y.p.c.h implements y.p.b.a<y.l> {
    public final y.p.b.a action;
    public final GoodsDetailFragment2 fragment;

    public ChildFragmentAction(GoodsDetailFragment2 goodsDetailFragment2, y.p.b.a action) {
        super(0);
        this.fragment = goodsDetailFragment2;
        this.action = action;
    }

    @Override // y.p.b.a
    public Object invoke() {
        GoodsDetailFragment2 detailFragment = this.fragment;
        // The auth dialog goes on this fragment's child manager. The action is handed to the
        // dialog, not invoked here.
        AuthDialogModel.showAuthDialog(detailFragment.getChildFragmentManager(), this.action);
        return y.l.a;
    }
}
