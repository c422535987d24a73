/*
 * Pairs a numeric id with free-text content for a complaint.
 */
package com.evtabex.ruiyu.zss.model

data class ComplaintModel(
    var id: Int,
    var content: String
)
