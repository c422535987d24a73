/*
 * Binds a cell that stacks two icon views: ziv_0 shows the top entry of a
 * MallChildNormalIconBannerModel and ziv_1 shows the bottom entry. Each cell is one fifth of the
 * screen wide, so five cells fill a row. Both icons are registered as child click targets, so taps
 * reach the adapter's child click listener, which tells them apart by view id. A null model, or a
 * null top or bottom entry, gives that icon a null title and image.
 */
package app.mall.item;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.MallChildNormalIconBannerModel;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;
import com.evtabex.ruiyu.zss.widget.ZssIconView;
import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class IconMenuAdapter extends BaseQuickAdapter {
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        String image;
        String name;
        MallChildNormalIconBannerModel.NormalIconBannerModel bottom;
        MallChildNormalIconBannerModel.NormalIconBannerModel bottom2;
        String name2;
        MallChildNormalIconBannerModel.NormalIconBannerModel top;
        MallChildNormalIconBannerModel.NormalIconBannerModel top2;
        MallChildNormalIconBannerModel mallChildNormalIconBannerModel = (MallChildNormalIconBannerModel) item;
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        ConstraintLayout constraintLayout = (ConstraintLayout) helper.getView(R.id.cl_root);
        Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "getView<ConstraintLayout>(R.id.cl_root)");
        // The height of -1 is MATCH_PARENT. The width uses integer division, so a 1080-pixel
        // screen gives 216 pixels per cell, and so does a 1082-pixel screen, leaving two pixels
        // over.
        constraintLayout.setLayoutParams(new ViewGroup.LayoutParams(ZssDeviceHelper.getScreenWidth(mContext) / 5, -1));
        ZssIconView zssIconView = (ZssIconView) helper.getView(R.id.ziv_0);
        String str = null;
        if (mallChildNormalIconBannerModel == null || (top = mallChildNormalIconBannerModel.getTop()) == null) {
            name = null;
        } else {
            name = top.getName();
        }
        zssIconView.setTitleText(name);
        if (mallChildNormalIconBannerModel == null || (top2 = mallChildNormalIconBannerModel.getTop()) == null) {
            image = null;
        } else {
            image = top2.getImage();
        }
        zssIconView.setImageSrc(image);
        ZssIconView zssIconView2 = (ZssIconView) helper.getView(R.id.ziv_1);
        if (mallChildNormalIconBannerModel == null || (bottom = mallChildNormalIconBannerModel.getBottom()) == null) {
            name2 = null;
        } else {
            name2 = bottom.getName();
        }
        zssIconView2.setTitleText(name2);
        if (mallChildNormalIconBannerModel != null && (bottom2 = mallChildNormalIconBannerModel.getBottom()) != null) {
            str = bottom2.getImage();
        }
        zssIconView2.setImageSrc(str);
        // Each id is registered separately. The child click handler receives the clicked view and
        // the row position, so it has to fetch the top or bottom entry from the item itself.
        helper.addOnClickListener(new int[]{R.id.ziv_0});
        helper.addOnClickListener(new int[]{R.id.ziv_1});
    }

    public IconMenuAdapter() {
        super(R.layout.zy_item_mall_child_recommend_menu, null);
    }
}
