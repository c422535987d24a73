package app.community.hot;

/**
 * A pull restarts at page 1 and marks refreshing, so the reply replaces the rows.
 */
public final class RefreshListener implements e.m.a.a.k.d {
    @Override
    public final void b(e.m.a.a.e.i it) {
        MaterialListFragment target = this.fragment;
        target.refreshing = true;
        target.page = 1;
        target = this.fragment;
        target.loadData(target.page);
    }

    public RefreshListener(MaterialListFragment mFragment) {
        super();
        this.fragment = mFragment;

    }

    public final MaterialListFragment fragment;
}
