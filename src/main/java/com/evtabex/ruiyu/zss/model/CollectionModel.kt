/*
 * Carries a single flag telling whether an item is collected.
 */
package com.evtabex.ruiyu.zss.model

data class CollectionModel(
        var is_collection: Boolean
)
