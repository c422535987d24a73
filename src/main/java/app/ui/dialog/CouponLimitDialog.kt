/*
 * Quit-retention dialog showing a coupon image chosen by `num` and a Chronometer countdown toward
 * `time`. num and time are saved into the instance-state bundle and read back in onCreate when the
 * dialog is recreated with its empty defaults; the listener is not saved. Each button goes through
 * CouponClickListener with an index, and CountdownTickListener cleans the shown text and stops the
 * clock once the target is reached.
 */
package app.ui.dialog

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import com.evtabex.ruiyu.zhuanyu.R

class CouponLimitDialog (
    private var num: String = "",
    private var time: String = "",
    private val listener: CouponDialogListener? = null
) :
    BaseDialogFragment() {

    /**
     * The restore runs only while num is empty, so values passed to the constructor win over saved
     * ones, and they are set before super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null && num.isEmpty()) {
            num = savedInstanceState.getString(KEY_NUM, "")
            time = savedInstanceState.getString(KEY_TIME, "")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_NUM, num)
        outState.putString(KEY_TIME, time)
    }

    override fun getContentLayoutId(): Int = R.layout.zy_coupon_limit_quit_df

    override fun initViews(view: View) {

        // Only "20" and "40" swap the image; any other value keeps the layout's default drawable.
        when (num) {
            "20" -> {
                view.findViewById<ImageView>(R.id.iv_coupon).setImageResource(R.drawable.zy_bg_coupon_limit_quit_df_20)
            }
            "40" -> {
                view.findViewById<ImageView>(R.id.iv_coupon).setImageResource(R.drawable.zy_bg_coupon_limit_quit_df_40)
            }
        }
        // time must parse as a Long, or toLong throws NumberFormatException; it is an
        // elapsedRealtime instant. A future base makes the Chronometer show a negative duration
        // such as "−01:30" when it is 90 s ahead.
        view.findViewById<Chronometer>(R.id.chronometer).base = time.toLong()
        view.findViewById<Chronometer>(R.id.chronometer).start()
        view.findViewById<Chronometer>(R.id.chronometer).onChronometerTickListener =
            CountdownTickListener(view)
        // Index 0 is stay, 1 is quit, 2 is the coupon image. Only quit notifies the listener (null
        // after a restore), after dismissing.
        view.findViewById<TextView>(R.id.tv_stay).setOnClickListener(CouponClickListener(0, this))
        view.findViewById<TextView>(R.id.tv_quit).setOnClickListener(CouponClickListener(1, this))
        view.findViewById<ImageView>(R.id.iv_coupon).setOnClickListener(CouponClickListener(2, this))
    }

    override fun release() {
    }

    class CouponClickListener(
        private val index: Int,
        private val dialog: CouponLimitDialog
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            when (index) {
                0 -> {
                    dialog.dismiss()
                }
                1 -> {
                    dialog.dismiss()
                    dialog.listener?.onQuit()
                }
                2 -> {
                    dialog.dismiss()
                }
                else -> throw NullPointerException()
            }
        }
    }

    interface CouponDialogListener {
        fun onQuit()
    }

    class CountdownTickListener(private val view: View) : Chronometer.OnChronometerTickListener{
        /**
         * The Chronometer rewrites its text on every tick, so the sign has to be stripped again
         * each time. For example, "−01:30" is shown as "01:30". Once elapsedRealtime reaches base,
         * the difference is no longer negative and the clock stops.
         */
        override fun onChronometerTick(chronometer: Chronometer) {
            val shownText = view.findViewById<Chronometer>(R.id.chronometer).text
            if (shownText.isNotEmpty() && !shownText[0].isDigit()) {
                view.findViewById<Chronometer>(R.id.chronometer).text = shownText.substring(1)
            }
            // 获取开机后经过的时间
            val currentTimeMillis = SystemClock.elapsedRealtime()

            // 检查是否到达预设时间
            if (currentTimeMillis - view.findViewById<Chronometer>(R.id.chronometer).base >= 0) {
                // 停止
                view.findViewById<Chronometer>(R.id.chronometer).stop()
            }
        }

    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * These keys pair the values written in onSaveInstanceState with those read back in onCreate.
     */
    companion object {
        private const val KEY_NUM = "num"
        private const val KEY_TIME = "time"
    }
}
