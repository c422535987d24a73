/*
 * Immutable Serializable tab entry that pairs a name with a params string.
 */
package com.evtabex.ruiyu.zss.model

import java.io.Serializable

data class TabCategoriesModel(
    val name: String,
    val params: String
) : Serializable
