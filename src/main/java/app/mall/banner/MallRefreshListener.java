/*
 * Pull-to-refresh on a mall category page. It resets the page counter to 1 and reloads page 1 with
 * true, so the next load-more requests page 2.
 */
package app.mall.banner;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class MallRefreshListener implements OnRefreshListener {
    public final MallChildNormalFragment fragment;

    @Override // e.m.a.a.k.d
    public final void onRefresh(RefreshLayout refreshLayout) {
        this.fragment.page = 1;
        this.fragment.loadItems(1, true);
    }

    public MallRefreshListener(MallChildNormalFragment mallChildNormalFragment) {
        this.fragment = mallChildNormalFragment;
    }
}
