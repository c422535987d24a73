/*
 * Kotlin helpers for dp-to-pixel rounding, platform-tagged titles and host-aware callbacks;
 * attachedHost can feed runIfAttached so a detached Fragment skips the block.
 */
package common.ktx

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import androidx.fragment.app.Fragment
import app.util.ItemTagUtil

/** dp 换算为当前屏幕的像素 */
fun Float.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** 标题前加上平台标签（平台编号见 ItemTagUtil） */
fun String?.addIcon(context: Context, platform: Int): CharSequence =
    ItemTagUtil.buildTitle(this, context, platform)

/** Fragment 仍附着在宿主上时为宿主 Activity，否则为 null */
val Fragment.attachedHost: Activity?
    get() = if (isAdded) activity else null

/** 宿主仍在（未关闭）时才执行 block，用于网络回调晚于页面关闭的情况 */
fun runIfAttached(host: Activity?, block: () -> Unit) {
    // A null host covers a detached Fragment, and isFinishing covers an Activity that is closing.
    if (host != null && !host.isFinishing) {
        block()
    }
}
