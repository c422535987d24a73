/*
 * Connects the refresh layout's load-more gesture to MaterialListFragment by marking a load-more
 * in progress and asking for the next page.
 */
package app.community.hot;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public final class LoadMoreListener implements OnLoadMoreListener {
    @Override
    public final void onLoadMore(RefreshLayout it) {
        MaterialListFragment target = this.fragment;
        target.loadingMore = true;
        target = this.fragment;
        // The pre-increment stores the new page before the request, so after page 1 this loads
        // page 2.
        target.loadData(++target.page);
    }

    public LoadMoreListener(MaterialListFragment mFragment) {
        super();
        this.fragment = mFragment;

    }

    public final MaterialListFragment fragment;
}
