/*
 * Load-more hook for the category list. It advances the fragment's page counter, then loads in
 * append mode. The increment happens before loadItems reads the page, so the first load-more
 * fetches page 2.
 */
package app.mall.banner;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryLoadMoreListener implements OnLoadMoreListener {
   public final CategoryTabFragment fragment;

   public CategoryLoadMoreListener(CategoryTabFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onLoadMore(RefreshLayout it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      CategoryTabFragment fragment = this.fragment;
      fragment.page++;
      fragment.loadItems(false);
   }
}
