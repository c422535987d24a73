/*
 * Fills one free-buy list row from a MallItemsModel: its title, coupon amount, two price labels
 * built from what DoubleUtil.sub returns for final price and coupon amount, and a picture loaded
 * by Glide. The word on the return-amount line depends on ZssConfig.APP_STATUS_IS_UPPER_SHELF, and
 * the final price is always shown as "0". Of the two action labels, only tv_lyg_go is left
 * visible. BaseQuickAdapter calls convert for each row, and the constructor supplies the layout.
 */
package app.mall.item;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.MallItemsModel;
import com.evtabex.ruiyu.zss.utils.DoubleUtil;
import com.evtabex.ruiyu.zss.utils.ZssBitmapUtil;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public final class FreeBuyAdapter extends BaseQuickAdapter {
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        String sb;
        Double sub;
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        MallItemsModel mallItemsModel2 = (MallItemsModel) item;
        // The difference is computed once here and reused in the tv_lyg_go label, where the same
        // figure appears after both 付 and 返.
        if (mallItemsModel2 != null) {
            double coupon_amount = mallItemsModel2.getCoupon_amount();
            sub = DoubleUtil.sub(mallItemsModel2.getZk_final_price(), coupon_amount);
        } else {
            sub = null;
        }
        helper.setText(R.id.tv_title, (CharSequence) (mallItemsModel2 == null ? null : mallItemsModel2.getTitle()));
        StringBuilder sb2 = new StringBuilder();
        // The coupon amount is an int, so the label is a whole number followed by 元券; a coupon of
        // 10 gives 10元券.
        sb2.append((mallItemsModel2 == null ? null : Integer.valueOf(mallItemsModel2.getCoupon_amount())).intValue());
        sb2.append("元券");
        helper.setText(R.id.tv_coupon, (CharSequence) sb2.toString());
        helper.setText(R.id.tv_lyg_go, (CharSequence) ("付" + sub + "返" + sub));
        helper.setText(R.id.tv_final_price, (CharSequence) "0");
        StringBuilder sb3 = new StringBuilder();
        sb3.append("全额");
        // The word after 全额 is 返 when the flag is true and 奖 otherwise. The amount that follows is
        // computed again with DoubleUtil.sub rather than taken from sub.
        boolean upperShelf = ZssConfig.APP_STATUS_IS_UPPER_SHELF;
        if (upperShelf) {
            sb = "返";
        } else {
            if (upperShelf) {
                throw new NoWhenBranchMatchedException();
            }
            sb = "奖";
        }
        sb3.append(sb);
        double zk_final_price2 = mallItemsModel2.getZk_final_price();
        sb3.append(DoubleUtil.sub(zk_final_price2, mallItemsModel2.getCoupon_amount()));
        helper.setText(R.id.tv_return_num, (CharSequence) sb3.toString());
        // tv_tlj_go is hidden with INVISIBLE, so it still takes up its space in the row, while
        // tv_lyg_go shows the price label set above.
        TextView tv_tlj_go = (TextView) helper.itemView.findViewById(R.id.tv_tlj_go);
        Intrinsics.checkExpressionValueIsNotNull(tv_tlj_go, "helper.itemView.findView…TextView>(R.id.tv_tlj_go)");
        tv_tlj_go.setVisibility(View.INVISIBLE);
        TextView tv_lyg_go = (TextView) helper.itemView.findViewById(R.id.tv_lyg_go);
        Intrinsics.checkExpressionValueIsNotNull(tv_lyg_go, "helper.itemView.findView…TextView>(R.id.tv_lyg_go)");
        tv_lyg_go.setVisibility(View.VISIBLE);
        // The decoded bitmap gets 10-pixel rounded corners. The same holder drawable shows while
        // loading and on error, and dontAnimate skips the fade so recycled rows swap images at
        // once.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10)).error(com.evtabex.ruiyu.zss.R.drawable.zy_ic_mall_item_holder).placeholder(com.evtabex.ruiyu.zss.R.drawable.zy_ic_mall_item_holder).dontAnimate();
        Intrinsics.checkExpressionValueIsNotNull(options, "RequestOptions.bitmapTra…           .dontAnimate()");
        // The URL is passed through ZssBitmapUtil.fitPicUrl before loading. Glide is bound to the
        // adapter's context, so the request follows that context's lifecycle.
        RequestBuilder<Drawable> request = Glide.with(mContext).load(ZssBitmapUtil.fitPicUrl(mallItemsModel2.getPict_url()));
        request.apply(options);
        View view = helper.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "helper.itemView");
        request.into((ImageView) view.findViewById(R.id.iv_pic));
    }

    /**
     * Rows are inflated from zy_item_free_buy, and no initial list is passed.
     */
    public FreeBuyAdapter() {
        super(R.layout.zy_item_free_buy, null);
    }
}
