/*
 * Bundles an access token, openid and mobile number as one Serializable value.
 */
package com.evtabex.ruiyu.zss.model

import java.io.Serializable

data class OneKeyBindBean(
    val access_token: String,
    val openid: String,
    val mobile: String
):Serializable
