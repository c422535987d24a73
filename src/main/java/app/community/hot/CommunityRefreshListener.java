package app.community.hot;

public final class CommunityRefreshListener implements e.m.a.a.k.d {
    public final CommunityHotFragment fragment;

    @Override
    public final void b(e.m.a.a.e.i it) {
        // Starts again from page 1 as a refresh, so the response replaces the list.
        CommunityHotFragment fragment = this.fragment;
        fragment.refreshing = true;
        fragment.pageIndex = 1;
        fragment.loadThemeMaterials(1);
    }

    public CommunityRefreshListener(CommunityHotFragment fragment) {
        this.fragment = fragment;
    }
}
