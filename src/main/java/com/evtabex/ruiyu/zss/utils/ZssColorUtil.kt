/*
 * Parses both colors, splits each into alpha, red, green and blue, and blends every channel
 * linearly before packing them again.
 */
package com.evtabex.ruiyu.zss.utils

import android.graphics.Color

/**
 * 颜色：两色之间按比例插值
 */
object ZssColorUtil {
    /** fraction 为 0 时是 from，为 1 时是 to；颜色为 "#AARRGGBB" 或 "#RRGGBB" */
    @JvmStatic
    fun getLerpColor(fraction: Float, from: String, to: String): Int {
        val start = Color.parseColor(from)
        val end = Color.parseColor(to)
        // toInt truncates, so halfway from #000000 to #FFFFFF gives 127 per channel while alpha
        // stays 255; an unknown color string makes parseColor throw IllegalArgumentException.
        fun lerp(a: Int, b: Int) = (a + (b - a) * fraction).toInt()
        return Color.argb(
            lerp(Color.alpha(start), Color.alpha(end)),
            lerp(Color.red(start), Color.red(end)),
            lerp(Color.green(start), Color.green(end)),
            lerp(Color.blue(start), Color.blue(end))
        )
    }
}
