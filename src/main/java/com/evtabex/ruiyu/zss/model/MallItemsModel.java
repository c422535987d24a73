/*
 * Serializable description of one item: id, title and images, price, coupon amount and validity
 * window, commission fees, shop name and a material URL. The constructor sets every field. All
 * fields except coupon_share_url and images are final, so only those two can change afterwards,
 * through their setters. Besides the plain getters, getFormattedVolume turns a numeric volume into
 * whole-number text, and getCanUseCoupon compares the final price with quota.
 */
package com.evtabex.ruiyu.zss.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization also needs the runtime values of volume and images to be serializable; if either
 * holds a non-serializable object, writing this model throws NotSerializableException.
 */
public class MallItemsModel implements Serializable {

    public final String item_id; // 商品id
    public final String title; // 商品的标题
    public final String pict_url; // 商品主图
    public final Object volume; // 月销售量
    /**
     * coupon_amount and quota are ints while zk_final_price is a double, so getCanUseCoupon widens
     * quota before it compares.
     */
    public final int coupon_amount; // 优惠券面值
    public final int quota; // 商品使用优惠券所需要的最低原价
    public final double zk_final_price; // 商品的一口价，折扣价
    public String coupon_share_url; // 优惠券分享短链
    public final String coupon_start_time; // 优惠券开始时间
    public final String coupon_end_time; // 优惠券结束时间
    public final double commission_fee; // 佣金费用
    public final double max_commission_fee; // 最高佣金费用
    public List<String> images; // 商品图片
    public final String mall_name; // 商品店铺名
    public final String material_url; // 商品推广页 url
    /**
     * Integer rather than int, so this can be null, and unboxing a null into an int throws
     * NullPointerException.
     */
    public final Integer user_type;  // 用户类型

    public MallItemsModel(String item_id, String title, String pict_url, Object volume, int coupon_amount,
        int quota, double zk_final_price, String coupon_share_url,
        String coupon_start_time, String coupon_end_time, double commission_fee, double max_commission_fee,
        List<String> images, String mall_name, String material_url, Integer user_type) {
        this.item_id = item_id;
        this.title = title;
        this.pict_url = pict_url;
        this.volume = volume;
        this.coupon_amount = coupon_amount;
        this.quota = quota;
        this.zk_final_price = zk_final_price;
        this.coupon_share_url = coupon_share_url;
        this.coupon_start_time = coupon_start_time;
        this.coupon_end_time = coupon_end_time;
        this.commission_fee = commission_fee;
        this.max_commission_fee = max_commission_fee;
        this.images = images;
        this.mall_name = mall_name;
        this.material_url = material_url;
        this.user_type = user_type;
    }

    public final String getItem_id() {
        return this.item_id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getPict_url() {
        return this.pict_url;
    }

    // volume may arrive as a number or as text; numbers are shown without decimals
    public final String getFormattedVolume() {
        Object value = this.volume;
        if (value instanceof Number) {
            // intValue truncates toward zero, so 1234.9 becomes 1234. A Long outside the int range
            // loses its high bits and can come out negative.
            value = ((Number) value).intValue();
        }
        // A null volume returns null rather than the text "null", and a String volume is returned
        // unchanged.
        return value != null ? value.toString() : null;
    }

    public final int getCoupon_amount() {
        return this.coupon_amount;
    }

    public final double getZk_final_price() {
        return this.zk_final_price;
    }

    /**
     * Only quota and the final price decide the result; coupon_amount and the coupon dates play no
     * part.
     */
    public final boolean getCanUseCoupon() {
        // The quota itself qualifies. With quota 100, a price of 100.0 gives true and 99.5 gives
        // false.
        return this.zk_final_price >= ((double) this.quota);
    }

    public final String getCoupon_share_url() {
        return this.coupon_share_url;
    }

    public final void setCoupon_share_url(String coupon_share_url) {
        this.coupon_share_url = coupon_share_url;
    }

    public final String getCoupon_start_time() {
        return this.coupon_start_time;
    }

    public final String getCoupon_end_time() {
        return this.coupon_end_time;
    }

    public final double getCommission_fee() {
        return this.commission_fee;
    }

    public final List<String> getImages() {
        return this.images;
    }

    /**
     * setImages stores the caller's list itself, so later changes to that list show through
     * getImages.
     */
    public final void setImages(List<String> images) {
        this.images = images;
    }

    public final String getMall_name() {
        return this.mall_name;
    }

    public final Integer getUser_type() {
        return this.user_type;
    }

    public final String getMaterial_url() {
        return this.material_url;
    }

    public final double getMax_commission_fee() {
        return max_commission_fee;
    }
}
