package app.mall.banner;

import e.m.a.a.e.i;
import e.m.a.a.k.d;

public final class MallRefreshListener implements d {
    public final MallChildNormalFragment fragment;

    @Override // e.m.a.a.k.d
    public final void b(i refreshLayout) {
        this.fragment.page = 1;
        // Mask 2 marks the second argument for its default, so the false passed here is ignored.
        MallChildNormalFragment.loadItems$default(this.fragment, 1, false, 2);
    }

    public MallRefreshListener(MallChildNormalFragment mallChildNormalFragment) {
        this.fragment = mallChildNormalFragment;
    }
}
