/*
 * Single-field model whose only value, the nickname, may be null.
 */
package com.evtabex.ruiyu.zss.model

data class ThirdPartyBindModel(
    val nickname: String?
)
