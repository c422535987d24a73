/*
 * Mutable record of one item's coupon, commission, price, image and title fields, where every
 * property is non-null and reassignable.
 */
package com.evtabex.ruiyu.zss.model

data class TaoLiJinModel(
    var coupon_amount: Int,
    var commission_fee: Double,
    var total_num: Int,
    var status: Boolean,
    var created_at: String,
    var updated_at: String,
    var item_img: String,
    var per_face: String,
    var send_url: String,
    var zk_final_price: String,
    var title: String,
    var volume: String
)
