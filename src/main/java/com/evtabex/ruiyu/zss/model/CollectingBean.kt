/*
 * Immutable record of a collected item's display fields; type defaults to 1 and may be null.
 */
package com.evtabex.ruiyu.zss.model

data class CollectingBean(val image: String,
                          val title: String,
                          val money: String,
                          val item_id: String,
                          val data: String,
                          val type: Int? = 1
)
