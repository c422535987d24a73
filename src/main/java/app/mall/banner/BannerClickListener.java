/*
 * Handles taps on a banner page. It looks up the tapped banner in the fragment's banner list by
 * position. A type-6 banner has its params resolved into a URL, which opens in a web view; any
 * other type opens a category dialog keyed by those params. The width, height and layout params
 * given to the constructor are not stored.
 */
package app.mall.banner;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import app.goods.detail.MallCategoryFragment2;
import app.ui.UserSession;
import app.util.ItemTagUtil;

import com.zhouwei.mzbanner.MZBannerView;
import com.evtabex.ruiyu.zss.model.MallBannerModel;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

@Metadata
public final class BannerClickListener implements MZBannerView.BannerPageClickListener {
   /**
    * Supplies the banner list, the host activity and the child fragment manager.
    */
   public final MallRecommendFragment fragment;

   public BannerClickListener(MallRecommendFragment fragment, int width, int height, FrameLayout.LayoutParams params) {
      this.fragment = fragment;
   }

   @Override
   public final void onPageClick(View view, int pos) {
      // Type 6 is the only type that takes the link path; every other type falls to the dialog
      // branch. pos indexes straight into the banner list, so it must be within its bounds.
      if (((MallBannerModel.BannerModel)MallRecommendFragment.getIndexBannerList(this.fragment).get(pos)).getType() == 6) {
         UserSession session = UserSession.instance;
         // Opens the resolved banner link in the web view.
         final class OpenUrlCallback extends Lambda<Unit> implements Function1<String, Unit> {
            @Override
            public Unit invoke(String url) {
               Intrinsics.checkParameterIsNotNull(url, "it");
               ItemTagUtil.runWithActivity(BannerClickListener.this.fragment.getHostActivity(), new OpenUrlAction(url));
               return Unit.INSTANCE;
            }

            OpenUrlCallback() {
               super(1);
            }
         }
         // replaceUrlParams receives the banner's raw params and calls back with a string. The
         // callback then runs the web-view launch through runWithActivity with the host activity.
         UserSession.nativeBridgePlugin.replaceUrlParams(((MallBannerModel.BannerModel)MallRecommendFragment.getIndexBannerList(this.fragment).get(pos)).getParams(), new OpenUrlCallback());
      } else {
         FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
         Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
         String params = ((MallBannerModel.BannerModel)MallRecommendFragment.getIndexBannerList(this.fragment).get(pos)).getParams();
         Intrinsics.checkParameterIsNotNull(childFragmentManager, "fm");
         Intrinsics.checkParameterIsNotNull(params, "material_id");
         // The params string becomes the "material_id" argument. The dialog is shown on the child
         // fragment manager with its class simple name as the tag.
         MallCategoryFragment2 dialog = new MallCategoryFragment2();
         Bundle bundle = new Bundle();
         bundle.putString("material_id", params);
         dialog.setArguments(bundle);
         dialog.show(childFragmentManager, Reflection.getOrCreateKotlinClass(MallCategoryFragment2.class).getSimpleName());
      }

   }
}
