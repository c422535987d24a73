package com.evtabex.ruiyu.zss.model

/**
 * 生成淘口令参数：优惠券链接（已拼上 relationId）
 */
data class ShareUrlTaoBaoBean(
    val url: String
)
