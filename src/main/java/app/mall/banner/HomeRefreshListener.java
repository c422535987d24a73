/*
 * Pull-to-refresh hook for SelfCenterFragment. It marks the fragment as refreshing, resets
 * pageIndex to 1 and loads page 1, so a later load-more continues from page 2.
 */
package app.mall.banner;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import kotlin.jvm.internal.Intrinsics;

public final class HomeRefreshListener implements OnRefreshListener {
   public final SelfCenterFragment owner;

   public HomeRefreshListener(SelfCenterFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onRefresh(RefreshLayout it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      SelfCenterFragment owner = this.owner;
      owner.refreshing = true;
      owner.pageIndex = 1;
      owner.loadItems(1);
   }
}
