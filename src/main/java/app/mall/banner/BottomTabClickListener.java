/*
 * On click, sets the recommend fragment's tabType to 4 and switches it to tab 4, in that order.
 * The constructor's size and layout arguments are ignored.
 */
package app.mall.banner;

import android.view.View;
import android.widget.FrameLayout;

public final class BottomTabClickListener implements View.OnClickListener {
   public final MallRecommendFragment fragment;

   public BottomTabClickListener(MallRecommendFragment fragment, int width, int height, FrameLayout.LayoutParams params) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View it) {
      MallRecommendFragment fragment = this.fragment;
      fragment.tabType = 4;
      MallRecommendFragment.switchTab(fragment, 4);
   }
}
