/*
 * Immutable Serializable holder of a single non-null item identifier string.
 */
package com.evtabex.ruiyu.zss.model

import java.io.Serializable

data class ShortUrlPDDBean(
    val item_id: String
) : Serializable
