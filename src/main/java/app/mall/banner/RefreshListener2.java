package app.mall.banner;

import kotlin.jvm.internal.Intrinsics;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Loads the next page of search results when the refresh layout asks for more. It marks the
 * fragment as loading more, moves the page counter forward and searches the saved query again on
 * the new page.
 */
public final class RefreshListener2 implements OnLoadMoreListener {
    public final SearchResultFragment fragment;

    public RefreshListener2(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        Intrinsics.checkParameterIsNotNull(refreshLayout, "it");
        // The flag is set before the request so the fragment can treat the result as an append.
        this.fragment.loadingMore = true;

        // The counter is moved before searching, so a fragment on page 1 requests page 2.
        this.fragment.page++;

        String content = this.fragment.content;

        if (content != null) {
            this.fragment.searchPage(content, this.fragment.page);
        } else {
            // Reached only if no query has been saved yet, and it throws.
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
    }
}
