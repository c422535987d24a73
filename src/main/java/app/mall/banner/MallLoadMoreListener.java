package app.mall.banner;

import e.m.a.a.e.i;
import e.m.a.a.k.b;

public final class MallLoadMoreListener implements b {
    public final MallChildNormalFragment fragment;

    @Override // e.m.a.a.k.b
    public final void a(i refreshLayout) {
        MallChildNormalFragment mallChildNormalFragment = this.fragment;
        int current = mallChildNormalFragment.page;
        // Increments before loadItems, so page 2 becomes 3 and requests 3. Nothing here restores
        // it if the load fails.
        mallChildNormalFragment.page = current + 1;
        mallChildNormalFragment.loadItems(mallChildNormalFragment.page, false);
    }

    public MallLoadMoreListener(MallChildNormalFragment mallChildNormalFragment) {
        this.fragment = mallChildNormalFragment;
    }
}
