/*
 * Connects the pull-to-refresh gesture to MaterialListFragment: it resets paging to the first page
 * and marks the reply to replace existing rows.
 */
package app.community.hot;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public final class RefreshListener implements OnRefreshListener {
    @Override
    public final void onRefresh(RefreshLayout it) {
        MaterialListFragment target = this.fragment;
        target.refreshing = true;
        // The counter is reset before loadData reads it, so a refresh always requests page 1.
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
