package app.mall.banner;

import e.m.a.a.e.i;
import e.m.a.a.k.b;

public final class LoadMoreListener implements b {
    public final MallRecommendFragment fragment;

    @Override // e.m.a.a.k.b
    public final void a(i refreshLayout) {
        MallRecommendFragment mallRecommendFragment = this.fragment;
        int current = mallRecommendFragment.page;
        // The page advances before the request and nothing here restores it. For example, page 3
        // requests 4 even if that load fails.
        mallRecommendFragment.page = current + 1;
        mallRecommendFragment.loadPage(mallRecommendFragment.page, false, mallRecommendFragment.tabType);
    }

    public LoadMoreListener(MallRecommendFragment mallRecommendFragment) {
        this.fragment = mallRecommendFragment;
    }
}
