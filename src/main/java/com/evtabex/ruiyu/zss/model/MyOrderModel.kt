/*
 * Holds one page of order records: count, next and previous sit beside the results list, and each
 * Result carries one order's item, payment, timing and fee fields.
 */
package com.evtabex.ruiyu.zss.model

data class MyOrderModel(
    val count: String,
    val next: String,
    val previous: String,
    val results: List<Result>
) {
    /**
     * The four fee fields are Double but pay_price is a String, so combining them needs a
     * conversion.
     */
    data class Result(
        val type: Int,
        val tk_status: Int,
        val tk_earning_time: String,
        val u_pub_share_pre_fee: Double,
        val master_pub_share_pre_fee: Double,
        val u_pub_share_fee: Double,
        val master_pub_share_fee: Double,
        val master_id: Int,
        val created_at: String,
        val updated_at: String,
        val id: Int,
        val user: Int,
        val trade_parent_id: String,
        val item_title: String,
        val item_img: String,
        val item_id: String,
        val tk_paid_time: String,
        val pay_price: String,
        val item_num: Int
    )
}
