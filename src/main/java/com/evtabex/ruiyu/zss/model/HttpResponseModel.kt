/*
 * Generic response envelope pairing a numeric code and message with a typed payload, plus a
 * success check.
 */
package com.evtabex.ruiyu.zss.model

import android.annotation.SuppressLint
import java.util.Locale

open class HttpResponseModel<T>(
    var code: Int,
    var msg: String,
    var data: T
) {
    @SuppressLint("DefaultLocale")
    fun isSucceed(): Boolean {
        // Both must hold: code 1 with "SUCCESS" passes, but code 0 with "success" fails.
        return code == 1 && msg.lowercase(Locale.getDefault()) == "success"
    }

    // Kotlin 调用方也以属性形式读取（it.isSucceed）
    val isSucceed: Boolean
        /**
         * JvmName avoids a JVM signature clash with isSucceed().
         */
        @JvmName("succeed") get() = isSucceed()
}
