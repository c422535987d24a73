/*
 * Binds each item to a two-column grid cell. It loads the picture with 10-pixel rounded corners,
 * builds a tagged title, and fills the coupon, reward, price and sales text. The current price
 * comes from DoubleUtil.sub on zk_final_price and coupon_amount, and the original price is struck
 * through. When recommendClickListener is set, cell clicks report a position counted without
 * header rows.
 */
package app.mall.item;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.MallItemsModel;
import com.evtabex.ruiyu.zss.utils.DoubleUtil;
import com.evtabex.ruiyu.zss.utils.ZssBitmapUtil;

import app.util.ItemTagUtil;

/**
 * 两列商品网格：图片、带平台标签的标题、券额与奖励、券后价与原价、销量
 */
public class MallGridAdapter extends BaseQuickAdapter<MallItemsModel, BaseViewHolder> {
    /** 设置后由它处理商品的点击 */
    public RecommendClickListener recommendClickListener;

    public MallGridAdapter() {
        super(R.layout.zy_item_mall_grid, null);
    }

    /** 圆角裁剪（RoundRectOutline、FloatRoundRectOutline）按适配器的 Context 换算半径 */
    public Context getContext() {
        return mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MallItemsModel item) {
        Glide.with(mContext).load(ZssBitmapUtil.fitPicUrl(item.getPict_url()))
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)).placeholder(R.drawable.zy_ic_mall_item_holder))
                .into((ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_title, ItemTagUtil.buildTitle(item.getTitle(), mContext, item.getUser_type()));
        helper.setText(R.id.tv_coupon_bottom, item.getCoupon_amount() + "元券");
        // The coupon text is always set, but hidden when the amount is 0 or less.
        helper.getView(R.id.tv_coupon_bottom).setVisibility(item.getCoupon_amount() > 0 ? View.VISIBLE : View.GONE);
        // The reward prefix depends on the ZssConfig flag, and the fee is appended unchanged.
        helper.setText(R.id.tv_reward, (ZssConfig.APP_STATUS_IS_UPPER_SHELF ? "赚" : "奖") + item.getCommission_fee());
        helper.setText(R.id.tv_price_now, "￥" + DoubleUtil.sub(item.getZk_final_price(), item.getCoupon_amount()));
        TextView before = helper.getView(R.id.tv_price_before);
        before.setText("￥" + item.getZk_final_price());
        // OR-ing adds the strike flag and keeps the other paint flags; every bind sets it, so
        // recycled cells stay consistent.
        before.setPaintFlags(before.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.tv_sale_num, "已售" + item.getFormattedVolume());
        if (recommendClickListener != null) {
            // Attached only if a listener exists at bind time. The position subtracts the header
            // count, so layout position 3 with one header reports item 2.
            helper.itemView.setOnClickListener(v -> recommendClickListener.onClick(helper.getLayoutPosition() - getHeaderLayoutCount(), v));
        }
    }

    public interface RecommendClickListener {
        void onClick(int itemPosition, View target);
    }
}
