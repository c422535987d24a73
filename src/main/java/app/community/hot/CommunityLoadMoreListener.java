/*
 * Load-more handler for CommunityHotFragment: it marks loadingMore and requests the next page,
 * raising pageIndex first. A failed request lowers pageIndex again inside the fragment.
 */
package app.community.hot;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public final class CommunityLoadMoreListener implements OnLoadMoreListener {
    public final CommunityHotFragment fragment;

    @Override
    public final void onLoadMore(RefreshLayout it) {
        CommunityHotFragment fragment = this.fragment;
        fragment.loadingMore = true;
        fragment.loadThemeMaterials(++fragment.pageIndex);
    }

    public CommunityLoadMoreListener(CommunityHotFragment fragment) {
        this.fragment = fragment;
    }
}
