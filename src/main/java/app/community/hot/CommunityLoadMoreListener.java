package app.community.hot;

public final class CommunityLoadMoreListener implements e.m.a.a.k.b {
    public final CommunityHotFragment fragment;

    @Override
    public final void a(e.m.a.a.e.i it) {
        // pageIndex is advanced before the request, so from page 1 it requests page 2.
        CommunityHotFragment fragment = this.fragment;
        fragment.loadingMore = true;
        fragment.loadThemeMaterials(++fragment.pageIndex);
    }

    public CommunityLoadMoreListener(CommunityHotFragment fragment) {
        this.fragment = fragment;
    }
}
