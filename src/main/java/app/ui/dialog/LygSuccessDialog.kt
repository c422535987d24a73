/*
 * Success dialog that shows the "num" argument; its check button switches MainActivity to tab 3
 * and then dismisses.
 */
package app.ui.dialog

import android.view.View
import android.widget.TextView
import com.evtabex.ruiyu.zhuanyu.MainActivity
import com.evtabex.ruiyu.zhuanyu.R

class LygSuccessDialog : BaseDialogFragment() {

    override fun getContentLayoutId(): Int = R.layout.zy_show_lyg_success

    override fun initViews(view: View) {
        // A missing arguments bundle or a missing "num" key shows empty text rather than failing.
        val num = arguments?.getString("num") ?: ""
        view.findViewById<TextView>(R.id.tv_num).text = num
        view.findViewById<TextView>(R.id.tv_cheack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                (requireActivity() as MainActivity).selectTab(3)
                dismiss()
            }

        })
    }

    override fun release() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
