/*
 * Pull-to-refresh handler for CommunityHotFragment: it marks refreshing and reloads page 1. The
 * fragment's callback then replaces the list with that page and finishes the refresh spinner.
 */
package app.community.hot;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public final class CommunityRefreshListener implements OnRefreshListener {
    public final CommunityHotFragment fragment;

    @Override
    public final void onRefresh(RefreshLayout it) {
        CommunityHotFragment fragment = this.fragment;
        fragment.refreshing = true;
        fragment.pageIndex = 1;
        fragment.loadThemeMaterials(1);
    }

    public CommunityRefreshListener(CommunityHotFragment fragment) {
        this.fragment = fragment;
    }
}
