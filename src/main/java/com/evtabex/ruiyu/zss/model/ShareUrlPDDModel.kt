package com.evtabex.ruiyu.zss.model

/**
 * 拼多多推广短链
 */
data class ShareUrlPDDModel(
    var mobile_short_url: String
)
