package app.community.hot;

public final class LoadMoreListener implements e.m.a.a.k.b {
    @Override
    public final void a(e.m.a.a.e.i it) {
        MaterialListFragment target = this.fragment;
        target.loadingMore = true;
        target = this.fragment;
        // The page is incremented before the request, so it holds the last requested page.
        target.loadData(++target.page);
    }

    public LoadMoreListener(MaterialListFragment mFragment) {
        super();
        this.fragment = mFragment;

    }

    public final MaterialListFragment fragment;
}
