package com.evtabex.ruiyu.zss.utils

import android.content.Context
import android.net.Uri

/** dp 转 px（取整） */
fun toPx(context: Context, dp: Float): Int = toFloatPx(context, dp).toInt()

/** dp 转 px */
fun toFloatPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

/** 给地址加一个查询参数 */
fun Uri.addUriParameter(key: String, value: String): Uri = buildUpon().appendQueryParameter(key, value).build()

/** dp 转 px（取整），以 Context 为接收者 */
@JvmName("contextToPx")
fun Context.toPx(dp: Float): Int = toPx(this, dp)

/** dp 转 px，以 Context 为接收者 */
@JvmName("contextToFloatPx")
fun Context.toFloatPx(dp: Float): Float = toFloatPx(this, dp)
