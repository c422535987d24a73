/*
 * Wraps a single access token in a Serializable data class.
 */
package com.evtabex.ruiyu.zss.model

import java.io.Serializable

data class OneKeyLoginBean(
    val access_token: String
):Serializable
