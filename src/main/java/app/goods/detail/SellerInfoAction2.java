/*
 * Fills the seller section of the goods detail page from the seller-info reply. Only when the
 * first ret entry contains "SUCCESS" does it act. It then sets the shop name, loads the shop icon
 * with Glide as a circle, and writes the first three evaluate scores into tv_goods_desc,
 * tv_seller_desc and tv_trans_desc. Otherwise nothing on screen changes. Each view is looked up
 * through findCachedView and skipped when it is null, so a missing view does not stop the others
 * from being filled.
 */
package app.goods.detail;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.StringBuilderUtil;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.ItemDetailsSellerInfoModel;

import kotlin.jvm.internal.Intrinsics;
import rx.functions.Action1;
import kotlin.text.StringsKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * 处理卖家信息
 */
public final class SellerInfoAction2<T> implements Action1<ItemDetailsSellerInfoModel> {
    /**
     * The fragment whose cached views receive the seller data.
     */
    public final GoodsDetailFragment detailFragment;

    @Override
    public void call(ItemDetailsSellerInfoModel model) {
        Intrinsics.checkExpressionValueIsNotNull((Object) model, "model");
        // An empty ret list makes get(0) throw before any view is touched.
        Intrinsics.checkExpressionValueIsNotNull((Object) model.getRet().get(0), "model.ret[0]");
        // The match is case-sensitive because ignoreCase is false.
        if (StringsKt.contains((CharSequence) model.getRet().get(0), "SUCCESS", false)) {
            TextView tv_seller_title = (TextView) this.detailFragment.findCachedView(R.id.tv_seller_title);
            if (tv_seller_title != null) {
                Intrinsics.checkExpressionValueIsNotNull((Object) model.getData(), "model.data");
                Intrinsics.checkExpressionValueIsNotNull((Object) model.getData().getSeller(), "model.data.seller");
                tv_seller_title.setText(model.getData().getSeller().getShopName());
            }
            // The circle-crop options are built once and applied to the icon request below.
            RequestOptions circleCrop = RequestOptions.circleCropTransform();
            Intrinsics.checkExpressionValueIsNotNull((Object) circleCrop, "RequestOptions.circleCropTransform()");
            if (((ImageView) this.detailFragment.findCachedView(R.id.iv_seller_icon)) != null) {
                ImageView iv_seller_icon = (ImageView) this.detailFragment.findCachedView(R.id.iv_seller_icon);
                Intrinsics.checkExpressionValueIsNotNull((Object) iv_seller_icon, "iv_seller_icon");
                // Glide is bound to the icon view's context, so the request follows that context's
                // lifecycle.
                RequestManager with = Glide.with(iv_seller_icon.getContext());
                StringBuilder sb = StringBuilderUtil.newBuilder("http://");
                Intrinsics.checkExpressionValueIsNotNull((Object) model.getData(), "model.data");
                Intrinsics.checkExpressionValueIsNotNull((Object) model.getData().getSeller(), "model.data.seller");
                sb.append(model.getData().getSeller().getShopIcon());
                RequestBuilder<Drawable> load = with.load(sb.toString());
                load.apply(circleCrop);
                // The image loads asynchronously, so it may appear after the text fields below are
                // already set.
                load.into((ImageView) this.detailFragment.findCachedView(R.id.iv_seller_icon));
            }
            TextView tv_goods_desc = (TextView) this.detailFragment.findCachedView(R.id.tv_goods_desc);
            if (tv_goods_desc != null) {
                Intrinsics.checkExpressionValueIsNotNull((Object) model.getData(), "model.data");
                Intrinsics.checkExpressionValueIsNotNull((Object) model.getData().getSeller(), "model.data.seller");
                // Index 0 of evaluates feeds tv_goods_desc, index 1 feeds tv_seller_desc and index
                // 2 feeds tv_trans_desc. The list needs at least three entries, or the get for a
                // missing index throws whenever that index's view exists.
                Intrinsics.checkExpressionValueIsNotNull((Object) model.getData().getSeller().getEvaluates().get(0), "model.data.seller.evaluates[0]");
                tv_goods_desc.setText(model.getData().getSeller().getEvaluates().get(0).getScore());
            }
            TextView tv_seller_desc = (TextView) this.detailFragment.findCachedView(R.id.tv_seller_desc);
            if (tv_seller_desc != null) {
                Intrinsics.checkExpressionValueIsNotNull((Object) model.getData(), "model.data");
                Intrinsics.checkExpressionValueIsNotNull((Object) model.getData().getSeller(), "model.data.seller");
                Intrinsics.checkExpressionValueIsNotNull((Object) model.getData().getSeller().getEvaluates().get(1), "model.data.seller.evaluates[1]");
                tv_seller_desc.setText(model.getData().getSeller().getEvaluates().get(1).getScore());
            }
            TextView tv_trans_desc = (TextView) this.detailFragment.findCachedView(R.id.tv_trans_desc);
            if (tv_trans_desc != null) {
                Intrinsics.checkExpressionValueIsNotNull((Object) model.getData(), "model.data");
                Intrinsics.checkExpressionValueIsNotNull((Object) model.getData().getSeller(), "model.data.seller");
                Intrinsics.checkExpressionValueIsNotNull((Object) model.getData().getSeller().getEvaluates().get(2), "model.data.seller.evaluates[2]");
                tv_trans_desc.setText(model.getData().getSeller().getEvaluates().get(2).getScore());
            }
        }
    }

    public SellerInfoAction2(GoodsDetailFragment goodsDetailFragment) {
        this.detailFragment = goodsDetailFragment;
    }
}
