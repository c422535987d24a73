package com.evtabex.ruiyu.zss.model

/**
 * 淘口令结果：口令、点击链接、分享用的口令文案和短链
 */
data class ShareUrlTaoBaoModel(
    var tpwd: String,
    var click_url: String,
    var keywordStr: String,
    var short_url: String?
)
