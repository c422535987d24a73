/*
 * Pull-to-refresh handler for SearchResultFragment. It marks the fragment as refreshing, resets
 * paging to page 1 and reruns the search for the stored query content. If content has not been set
 * yet, it throws Kotlin's uninitialized-property exception instead of searching.
 */
package app.mall.banner;

import kotlin.jvm.internal.Intrinsics;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public final class RefreshListener implements OnRefreshListener {
    public final SearchResultFragment fragment;

    public RefreshListener(SearchResultFragment searchResultFragment) {
        this.fragment = searchResultFragment;
    }

    @Override
    public final void onRefresh(RefreshLayout it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        SearchResultFragment searchResultFragment = this.fragment;
        searchResultFragment.refreshing = true;
        // The page is reset before the call, so a refresh always asks searchPage for page 1
        // whatever page was loaded last.
        searchResultFragment.page = 1;
        String str = searchResultFragment.content;
        if (str != null) {
            searchResultFragment.searchPage(str, searchResultFragment.page);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
    }
}
