/*
 * Fills the seller section of GoodsDetailFragment2's header from a seller-info response. When the
 * first ret entry contains SUCCESS, it loads the circle-cropped shop icon, the shop name and three
 * evaluation scores into their views, skipping any view the header lacks. Otherwise it puts a
 * bundled logo in the icon slot.
 */
package app.goods.detail;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.ItemDetailsSellerInfoModel;
import com.evtabex.ruiyu.zss.utils.ZssBitmapUtil;

import rx.functions.Action1;
import com.bumptech.glide.request.RequestOptions;

public final class SellerInfoAction<T> implements Action1<ItemDetailsSellerInfoModel> {
    public final GoodsDetailFragment2 fragment;

    public SellerInfoAction(GoodsDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(ItemDetailsSellerInfoModel model) {
        // Only the first ret entry is checked, so an empty ret list throws here.
        if (model.getRet().get(0).contains("SUCCESS")) {
            View headerView = GoodsDetailFragment2.headerViewOf(fragment);
            ImageView sellerIcon = (ImageView) headerView.findViewById(R.id.iv_seller_icon);
            if (sellerIcon != null) {
                RequestBuilder<Drawable> builder = Glide.with(sellerIcon.getContext())
                        .load(ZssBitmapUtil.fitPicUrl(model.getData().getSeller().getShopIcon()));
                builder.apply(RequestOptions.circleCropTransform());
                builder.into(sellerIcon);
            }
            TextView sellerTitle = (TextView) headerView.findViewById(R.id.tv_seller_title);
            if (sellerTitle != null) {
                sellerTitle.setText(model.getData().getSeller().getShopName());
            }
            TextView goodsDesc = (TextView) headerView.findViewById(R.id.tv_goods_desc);
            if (goodsDesc != null) {
                // Evaluations are read by position: indexes 0, 1 and 2 go to tv_goods_desc,
                // tv_seller_desc and tv_trans_desc. A list with fewer than three entries throws
                // IndexOutOfBoundsException at the first missing index.
                goodsDesc.setText(model.getData().getSeller().getEvaluates().get(0).getScore());
            }
            TextView sellerDesc = (TextView) headerView.findViewById(R.id.tv_seller_desc);
            if (sellerDesc != null) {
                sellerDesc.setText(model.getData().getSeller().getEvaluates().get(1).getScore());
            }
            TextView transDesc = (TextView) headerView.findViewById(R.id.tv_trans_desc);
            if (transDesc != null) {
                transDesc.setText(model.getData().getSeller().getEvaluates().get(2).getScore());
            }
        } else {
            // For any other ret value, the icon shows a logo drawable from the zss module's
            // resources, loaded by resource id through Glide and circle-cropped.
            ImageView sellerIcon = (ImageView) GoodsDetailFragment2.headerViewOf(fragment).findViewById(R.id.iv_seller_icon);
            RequestBuilder<Drawable> builder = Glide.with(sellerIcon.getContext())
                    .load(Integer.valueOf(com.evtabex.ruiyu.zss.R.drawable.zy_ic_taobao_logo));
            builder.apply(RequestOptions.circleCropTransform());
            builder.into((ImageView) GoodsDetailFragment2.headerViewOf(fragment).findViewById(R.id.iv_seller_icon));
        }
    }
}
