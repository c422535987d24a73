/*
 * Dialog whose whole container is one tap target: a tap posts the "action_goto_free_buy_page"
 * event on the default EventBus and dismisses. On dismiss it clears MainActivity's
 * isLoginCheckPending and, unless isFirstOpen is set, queues a ClipboardChecker on the decor view.
 * The host must be MainActivity; otherwise each cast throws ClassCastException.
 */
package app.ui.dialog

import android.content.DialogInterface
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ClipboardChecker
import com.evtabex.ruiyu.zhuanyu.MainActivity
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zss.message.ZssMessageEvent
import org.greenrobot.eventbus.EventBus

class FreeBuyDialog : BaseDialogFragment() {

    override fun getContentLayoutId(): Int = R.layout.zy_lyg_dialog

    override fun initViews(view: View) {
        view.findViewById<ConstraintLayout>(R.id.cl_container).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                EventBus.getDefault().post(ZssMessageEvent("action_goto_free_buy_page"))
                dismiss()
            }
        })
    }

    override fun release() {

    }

    override fun onDismiss(dialog: DialogInterface) {
        (requireActivity() as MainActivity).isLoginCheckPending = false
        // Posting to the decor view runs the clipboard check later on the UI thread, after the
        // dismiss has finished.
        if ((requireActivity() as MainActivity).isFirstOpen.not()) {
            (requireActivity() as MainActivity).window.decorView.post(ClipboardChecker(requireActivity() as MainActivity))
        }
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
