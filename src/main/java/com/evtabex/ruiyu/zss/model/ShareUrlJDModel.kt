package com.evtabex.ruiyu.zss.model

/**
 * 京东推广短链
 */
data class ShareUrlJDModel(
    var short_url: String
)
