/*
 * Supplies MZBannerView with view holders, each wrapping the banner widget found in the recommend
 * fragment's header view. The header view must be inflated before the banner asks for a holder;
 * otherwise createViewHolder throws NullPointerException.
 */
package app.mall.banner;

import android.view.View;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.widget.CustomBannerView;

import kotlin.jvm.internal.Intrinsics;

public final class BannerHolderCreator implements MZHolderCreator {
   /**
    * Used only to reach the fragment and its header view.
    */
   public final BannerDataCallback owner;

   @Override
   public MZViewHolder createViewHolder() {
      View headerView = this.owner.fragment.headerView;
      if (headerView == null) {
         Intrinsics.throwNpe();
         throw null;
      }

      CustomBannerView bannerView = (CustomBannerView)headerView.findViewById(R.id.banner);
      Intrinsics.checkExpressionValueIsNotNull(bannerView, "headerView!!.banner");
      return new MallRecommendFragment.BannerHolder(bannerView);
   }

   public BannerHolderCreator(BannerDataCallback owner) {
      this.owner = owner;
   }
}
