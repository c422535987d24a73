/*
 * Binds each column of the icon strip. The root is sized to a fifth of the screen width, and ziv_0
 * and ziv_1 show the item's top and bottom names and images. Both views are registered as child
 * click targets for the adapter's child click listener.
 */
package app.mall.item;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.MallChildRecommendIconBannerModel;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;
import com.evtabex.ruiyu.zss.widget.ZssIconView;

/**
 * 精选页的图标 banner：每列上下两个图标，ziv_0 为 top，ziv_1 为 bottom，点击交给子 View 点击监听
 */
public final class MallIconBannerAdapter extends BaseQuickAdapter<MallChildRecommendIconBannerModel, BaseViewHolder> {

    public MallIconBannerAdapter() {
        super(R.layout.zy_item_mall_child_recommend_menu, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallChildRecommendIconBannerModel item) {
        // 一屏显示五列
        ConstraintLayout root = helper.getView(R.id.cl_root);
        // For example, a 1080-pixel-wide screen gives 216-pixel columns; integer division drops
        // any remainder.
        root.setLayoutParams(new ViewGroup.LayoutParams(ZssDeviceHelper.getScreenWidth(mContext) / 5, ViewGroup.LayoutParams.MATCH_PARENT));
        ZssIconView top = helper.getView(R.id.ziv_0);
        top.setTitleText(item.getTop().getName());
        top.setImageSrc(item.getTop().getImage());
        ZssIconView bottom = helper.getView(R.id.ziv_1);
        bottom.setTitleText(item.getBottom().getName());
        bottom.setImageSrc(item.getBottom().getImage());
        // Registering both ids lets the caller tell top from bottom by the clicked view id.
        helper.addOnClickListener(R.id.ziv_0, R.id.ziv_1);
    }
}
