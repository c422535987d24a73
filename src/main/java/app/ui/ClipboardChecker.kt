/*
 * Runnable that, unless a login check is pending, reads the first clipboard item. If it is
 * non-empty text without the marker string, it shows a ClipboardSearchDialog with that text on the
 * current top activity. It then clears the clipboard, whether or not a dialog was shown.
 */
package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.ui.dialog.ClipboardSearchDialog
import com.evtabex.ruiyu.zhuanyu.MainActivity
import com.evtabex.ruiyu.zhuanyu.ZYApplication

internal class ClipboardChecker(private val activity: MainActivity) : Runnable {
    override fun run() {
        // While a login check is pending nothing happens, not even clearing, so the clipboard
        // content is still there for a later run.
        if (!activity.isLoginCheckPending) {
            val cmb = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            if (cmb.hasPrimaryClip() && cmb.primaryClip!!.itemCount > 0) {
                val clip: ClipData? = cmb.primaryClip
                var text: String? = clip?.getItemAt(0)?.text?.toString()
                //忽略带有标记的文案
                if (text != null && !TextUtils.isEmpty(text) && !text.contains("\uD83D\uDC1F\uD83D\uDC1F\uD83D\uDC1F\uD83D\uDC1F")) {
                    // The dialog goes on whichever activity is on top, not on the MainActivity
                    // held here.
                    val topActivity = ZYApplication.getTopActivity() as AppCompatActivity
                    ClipboardSearchDialog().apply {
                        arguments = Bundle().apply {
                            putString("clipboard_text", text)
                        }
                    }.show(topActivity.supportFragmentManager, ClipboardSearchDialog::class.java.simpleName)
                }
            }

            //清空剪切板
            try {
                // clearPrimaryClip exists only from API 28, so older versions overwrite the clip
                // with empty plain text instead.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    cmb.clearPrimaryClip()
                } else {
                    cmb.setPrimaryClip(ClipData.newPlainText("", ""))
                }
            } catch (e: NullPointerException) {
            }
        }
    }
}
