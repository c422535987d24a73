package com.evtabex.ruiyu.zss.model

/**
 * Flutter 端发来的分享内容：contentType 0 为文字（text），1 为图片（data 为图片字节）
 */
open class ShareNativeModel(val contentType: Int, val text: String?, val data: ByteArray?)
