/*
 * Holds a paged set of theme materials: a count kept as a String, nullable next and previous
 * values, and a mutable list of Result entries.
 */
package com.evtabex.ruiyu.zss.model

import java.util.ArrayList

data class CommunityThemeMaterialModel(
    var count: String,
    var next: String?,
    var previous: String?,
    var results: ArrayList<Result>
) {
    /**
     * Each entry embeds a full MallItemsModel in item_data, and keeps prices and the coupon amount
     * as strings.
     */
    data class Result(
        var status: Int,
        var created_at: String,
        var updated_at: String,
        var id: Int,
        var theme: Int,
        var item_id: String,
        var title: String,
        var zk_final_price: String,
        var coupon_amount: String,
        var material_copywriter: String,
        var comment_copywriter: String,
        var release_date: String,
        var item_data: MallItemsModel
    )
}
