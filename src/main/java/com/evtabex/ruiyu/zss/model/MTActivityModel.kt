/*
 * Holds an activity's H5 page URL together with its short URL.
 */
package com.evtabex.ruiyu.zss.model

data class MTActivityModel(
    var h5_url: String,
    var short_url: String
)
