/*
 * Immutable pair of an access token and an openid, both non-null strings.
 */
package com.evtabex.ruiyu.zss.model

data class ThirdPartyLoginBean(
    val access_token: String,
    val openid: String
)
