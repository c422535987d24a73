/*
 * Mutable data holder for an activity's click, mini-program, QR code, tpwd and short link values.
 */
package com.evtabex.ruiyu.zss.model

data class ElmActivityModel(
    var click_url: String,
    var wx_miniprogram_path: String,
    var wx_qrcode_url: String,
    var tpwd: String,
    var short_url: String
)
