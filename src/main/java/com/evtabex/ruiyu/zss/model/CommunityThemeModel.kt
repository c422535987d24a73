/*
 * Groups themes under a named, typed heading, where each CTheme in values has its own type, id,
 * name and timestamps.
 */
package com.evtabex.ruiyu.zss.model

import java.util.ArrayList

data class CommunityThemeModel(
    var name: String,
    var type: Int,
    var values: ArrayList<CTheme>
) {
    data class CTheme(
        var type: Int,
        var created_at: String,
        var updated_at: String,
        var id: Int,
        var name: String
    )
}
