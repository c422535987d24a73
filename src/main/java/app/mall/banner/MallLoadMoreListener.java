/*
 * Loads the next page of a mall category list when the refresh layout asks for more. The
 * fragment's page counter is incremented before loadItems is called with false; for example, page
 * 2 becomes 3 and page 3 is requested.
 */
package app.mall.banner;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public final class MallLoadMoreListener implements OnLoadMoreListener {
    public final MallChildNormalFragment fragment;

    @Override // e.m.a.a.k.b
    public final void onLoadMore(RefreshLayout refreshLayout) {
        MallChildNormalFragment mallChildNormalFragment = this.fragment;
        int current = mallChildNormalFragment.page;
        mallChildNormalFragment.page = current + 1;
        mallChildNormalFragment.loadItems(mallChildNormalFragment.page, false);
    }

    public MallLoadMoreListener(MallChildNormalFragment mallChildNormalFragment) {
        this.fragment = mallChildNormalFragment;
    }
}
