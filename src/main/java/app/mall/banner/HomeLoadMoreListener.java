/*
 * Load-more hook for SelfCenterFragment. It sets the loadingMore flag, then pre-increments
 * pageIndex and loads that page. For example, with pageIndex at 1 the request is for page 2.
 */
package app.mall.banner;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import kotlin.jvm.internal.Intrinsics;

public final class HomeLoadMoreListener implements OnLoadMoreListener {
   public final SelfCenterFragment owner;

   public HomeLoadMoreListener(SelfCenterFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onLoadMore(RefreshLayout it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      SelfCenterFragment owner = this.owner;
      owner.loadingMore = true;
      owner.loadItems(++owner.pageIndex);
   }
}
