/*
 * Groups banner entries by placement (index, category, title and icon), each list holding the same
 * nested BannerModel type.
 */
package com.evtabex.ruiyu.zss.model

import java.io.Serializable

data class MallBannerModel(
        var index_banner: List<BannerModel>,
        var category_banner: List<BannerModel>,
        var title_banner: List<BannerModel>,
        var icon_banner: List<BannerModel>
) {
    /**
     * Serializable lets an entry go through Java serialization; every field is Int or String, both
     * serializable.
     */
    data class BannerModel(
        var ad_type:Int,
        var type:Int,
        var status:Int,
        var set_top:Int,
        var created_at:String,
        var updated_at:String,
        var id:Int,
        var image:String,
        var image_oss_key:String,
        var params:String,
        var name:String,
        var background:String,
        var upper_shelf_time:String,
        var lower_shelf_time:String
    ):Serializable
}
