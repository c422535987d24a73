/*
 * Pull-to-refresh hook for the category list. It resets the fragment's page counter to 1 and
 * reloads in refresh mode. In that mode the shown rows are overwritten in place rather than
 * appended to.
 */
package app.mall.banner;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryRefreshListener implements OnRefreshListener {
   public final CategoryTabFragment fragment;

   public CategoryRefreshListener(CategoryTabFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onRefresh(RefreshLayout it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      CategoryTabFragment fragment = this.fragment;
      fragment.page = 1;
      fragment.loadItems(true);
   }
}
