/*
 * Holds one category detail entry, with its image, storage key and background, as plain mutable
 * fields.
 */
package com.evtabex.ruiyu.zss.model

data class CategoryDetailModel(
        var id: Int,
        var created_at: String,
        var updated_at: String,
        var name: String,
        var category_id: Int,
        var image: String,
        var image_oss_key: String,
        var background: String
)
