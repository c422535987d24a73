/*
 * Binds one product row from a MallItemsModel: a tagged title, coupon amount, struck-through final
 * price, commission and the DoubleUtil.sub result of price and coupon, plus a sales line and a
 * Glide picture. The four numeric fields use a font loaded from UserSession.assetPlugin. Each bind
 * first makes the coupon and reward containers visible and passes visibility values for their
 * inner views through StringBuilderUtil.chainView. It then hides parts depending on whether the
 * coupon is zero and whether commission is at most 0.01. BaseQuickAdapter recycles rows, so
 * without this reset a view hidden for one item would stay hidden for the next.
 */
package app.mall.item;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.ruiyu.zss.R;
import com.evtabex.ruiyu.zss.model.MallItemsModel;
import com.evtabex.ruiyu.zss.utils.DoubleUtil;
import com.evtabex.ruiyu.zss.utils.ZssBitmapUtil;

import app.ui.UserSession;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.util.StringBuilderUtil;
import app.util.ItemTagUtil;
import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public final class LinearItemAdapter extends BaseQuickAdapter<MallItemsModel, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, MallItemsModel item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        MallItemsModel mallItemsModel2 = (MallItemsModel) item;
        Integer user_type = mallItemsModel2 == null ? null : mallItemsModel2.getUser_type();
        // A missing user_type falls back to 1. The same value drives both the title built by
        // ItemTagUtil and the platform tag below.
        int intValue2 = user_type == null ? 1 : user_type.intValue();
        Typeface loadFont = UserSession.assetPlugin.loadFont(mContext);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10)).error(R.drawable.zy_ic_mall_item_holder).placeholder(R.drawable.zy_ic_mall_item_holder).dontAnimate();
        Intrinsics.checkExpressionValueIsNotNull(options, "RequestOptions.bitmapTra…           .dontAnimate()");
        // The title is built only when getTitle is non-null; otherwise the view's text is set to
        // null.
        helper.setText(R.id.tv_title, (CharSequence) ((mallItemsModel2 == null ? null : mallItemsModel2.getTitle()) != null
                ? ItemTagUtil.buildTitle(mallItemsModel2.getTitle(), mContext, Integer.valueOf(intValue2)) : null));
        // The coupon amount is an int, so tv_coupon_bottom shows, for example, 10. tv_price_before
        // puts ￥ before the double final price, for example ￥29.9.
        helper.setText(R.id.tv_coupon_bottom, (CharSequence) String.valueOf((mallItemsModel2 == null ? null : Integer.valueOf(mallItemsModel2.getCoupon_amount())).intValue()));
        helper.setText(R.id.tv_price_before, (CharSequence) ("￥" + String.valueOf(mallItemsModel2.getZk_final_price())));
        helper.setText(com.evtabex.ruiyu.zhuanyu.R.id.tv_reward, (CharSequence) String.valueOf(mallItemsModel2.getCommission_fee()));
        helper.setText(R.id.tv_reward_amount, (CharSequence) String.valueOf(DoubleUtil.sub(mallItemsModel2.getZk_final_price(), mallItemsModel2.getCoupon_amount())));
        helper.setTypeface(R.id.tv_coupon_bottom, loadFont);
        helper.setTypeface(R.id.tv_price_before, loadFont);
        helper.setTypeface(R.id.tv_reward_amount, loadFont);
        helper.setTypeface(com.evtabex.ruiyu.zhuanyu.R.id.tv_reward, loadFont);
        View view = helper.itemView;
        TextView tv_platform_tag = (TextView) view.findViewById(R.id.tv_platform_tag);
        Intrinsics.checkExpressionValueIsNotNull(tv_platform_tag, "findViewById<TextView>(R.id.tv_platform_tag)");
        // applyTag styles the platform tag from the same user type. Each nested chainView call
        // that follows receives the previous lookup, a visibility constant (0 VISIBLE, 4
        // INVISIBLE, 8 GONE), the item view and the next id. The outermost results, ll_coupon and
        // then ll_coupon_container, are made visible. tv_buy_it is passed with 8, and the coupon
        // and reward texts with 0.
        ItemTagUtil.applyTag(tv_platform_tag, intValue2);
        ((LinearLayout) StringBuilderUtil.chainView((TextView) StringBuilderUtil.chainView((TextView) StringBuilderUtil.chainView((TextView) StringBuilderUtil.chainView((TextView) StringBuilderUtil.chainView((TextView) view.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.tv_buy_it), 8, view, com.evtabex.ruiyu.zhuanyu.R.id.tv_4, "findViewById<TextView>(R.id.tv_4)"), 0, view, com.evtabex.ruiyu.zhuanyu.R.id.tv_3, "findViewById<TextView>(R.id.tv_3)"), 0, view, com.evtabex.ruiyu.zhuanyu.R.id.tv_reward, "findViewById<TextView>(R.id.tv_reward)"), 0, view, com.evtabex.ruiyu.zhuanyu.R.id.tv_coupon, "findViewById<TextView>(R.id.tv_coupon)"), 0, view, R.id.ll_coupon, "findViewById<LinearLayout>(R.id.ll_coupon)")).setVisibility(View.VISIBLE);
        ((LinearLayout) StringBuilderUtil.chainView((TextView) StringBuilderUtil.chainView((TextView) view.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.tv_text_final), 0, view, R.id.tv_price_before, "findViewById<TextView>(R.id.tv_price_before)"), 0, view, com.evtabex.ruiyu.zhuanyu.R.id.ll_coupon_container, "findViewById<LinearLayou…R.id.ll_coupon_container)")).setVisibility(View.VISIBLE);
        View findViewById = view.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.ll_reward_amount_container);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById<LinearLayou…_reward_amount_container)");
        // The reward amount container is shown on every bind. This undoes the GONE set below for
        // an earlier item that had no coupon and a low commission.
        findViewById.setVisibility(View.VISIBLE);
        // getPaint returns the TextView's own paint, so the flags stay set on the recycled view
        // from one bind to the next.
        TextPaint paint = ((TextView) view.findViewById(R.id.tv_price_before)).getPaint();
        paint.setAntiAlias(true);
        // add strike-through while keeping the anti-alias flag
        paint.setFlags(paint.getFlags() | 16);
        // With a zero coupon, ll_coupon and tv_price_before become INVISIBLE and keep their space,
        // and 4 is passed to chainView for tv_coupon and tv_text_final. A coupon of 0 with
        // commission 3.5 therefore still shows the reward. When the coupon is non-zero but
        // commission is at most 0.01, only tv_4, tv_3 and tv_reward are hidden, with GONE.
        if ((mallItemsModel2 == null ? null : Integer.valueOf(mallItemsModel2.getCoupon_amount())).intValue() == 0) {
            ((LinearLayout) StringBuilderUtil.chainView((TextView) view.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.tv_coupon), 4, view, R.id.ll_coupon, "findViewById<LinearLayout>(R.id.ll_coupon)")).setVisibility(View.INVISIBLE);
            ((TextView) StringBuilderUtil.chainView((TextView) view.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.tv_text_final), 4, view, R.id.tv_price_before, "findViewById<TextView>(R.id.tv_price_before)")).setVisibility(View.INVISIBLE);
            // With no coupon and a commission of at most 0.01 (0.01 exactly counts), both
            // containers are removed with GONE. tv_buy_it, which was passed with 8 during the
            // reset, is shown instead.
            if (mallItemsModel2.getCommission_fee() <= 0.01d) {
                View findViewById2 = view.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.ll_coupon_container);
                Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById<LinearLayou…R.id.ll_coupon_container)");
                findViewById2.setVisibility(View.GONE);
                View findViewById3 = view.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.ll_reward_amount_container);
                Intrinsics.checkExpressionValueIsNotNull(findViewById3, "findViewById<LinearLayou…_reward_amount_container)");
                findViewById3.setVisibility(View.GONE);
                ((TextView) view.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.tv_buy_it)).setVisibility(View.VISIBLE);
            }
        } else if (mallItemsModel2.getCommission_fee() <= 0.01d) {
            ((TextView) StringBuilderUtil.chainView((TextView) StringBuilderUtil.chainView((TextView) view.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.tv_4), 8, view, com.evtabex.ruiyu.zhuanyu.R.id.tv_3, "findViewById<TextView>(R.id.tv_3)"), 8, view, com.evtabex.ruiyu.zhuanyu.R.id.tv_reward, "findViewById<TextView>(R.id.tv_reward)")).setVisibility(View.GONE);
        }
        // The sales line is 销量, then the formatted volume, then a trailing character. A null
        // volume hides the line with GONE, so a recycled row does not show the previous item's
        // count.
        if (mallItemsModel2.getFormattedVolume() != null) {
            TextView textView = (TextView) view.findViewById(R.id.tv_sale_num);
            StringBuilder newBuilder = StringBuilderUtil.newBuilder("销量");
            newBuilder.append(mallItemsModel2.getFormattedVolume());
            newBuilder.append((char) 20214);
            textView.setText(newBuilder.toString());
            textView.setVisibility(View.VISIBLE);
        } else {
            ((TextView) view.findViewById(R.id.tv_sale_num)).setVisibility(View.GONE);
        }
        // The picture URL goes through fitPicUrl. The options built at the top of convert supply
        // the 10-pixel rounding, the holder drawable and no animation.
        RequestBuilder<Drawable> request = Glide.with(mContext).load(ZssBitmapUtil.fitPicUrl(mallItemsModel2.getPict_url()));
        request.apply(options);
        request.into((ImageView) view.findViewById(R.id.iv_pic));
    }

    /**
     * The layout comes from the zhuanyu R class, and no initial list is passed.
     */
    public LinearItemAdapter() {
        super(com.evtabex.ruiyu.zhuanyu.R.layout.zy_item_linear, null);
    }
}
