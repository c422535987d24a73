/*
 * Loads the next page of the recommend list when the refresh layout asks for more. The page
 * counter is incremented before loadPage is called with false and the current tab type; for
 * example, page 3 becomes 4 and page 4 is requested.
 */
package app.mall.banner;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public final class LoadMoreListener implements OnLoadMoreListener {
    public final MallRecommendFragment fragment;

    @Override // e.m.a.a.k.b
    public final void onLoadMore(RefreshLayout refreshLayout) {
        MallRecommendFragment mallRecommendFragment = this.fragment;
        int current = mallRecommendFragment.page;
        mallRecommendFragment.page = current + 1;
        mallRecommendFragment.loadPage(mallRecommendFragment.page, false, mallRecommendFragment.tabType);
    }

    public LoadMoreListener(MallRecommendFragment mallRecommendFragment) {
        this.fragment = mallRecommendFragment;
    }
}
