/*
 * Immutable Serializable pair of URLs, where the coupon share URL may be null.
 */
package com.evtabex.ruiyu.zss.model

import java.io.Serializable

data class ShortUrlJDBean(
    val material_url: String,
    val coupon_share_url: String?
) : Serializable
