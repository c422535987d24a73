/*
 * Pairs a created red paper's id with an order_string value.
 */
package com.evtabex.ruiyu.zss.model

data class CreateRedPaperResponse(
    var id: Int,
    var order_string: String
)
