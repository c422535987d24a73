/*
 * Tick handler for the coupon header's chronometer, reached through the dialog's headerView. It
 * strips a leading non-digit, such as the sign shown while the base is still ahead, and stops the
 * chronometer once elapsed time reaches the base.
 */
package app.goods.detail

import android.widget.Chronometer
import kotlinx.android.synthetic.main.recy_header_coupon_limit.view.*

class HeaderTickListener(private val dialog: CouponLimitDialog) : Chronometer.OnChronometerTickListener {
    override fun onChronometerTick(chronometer: Chronometer?) {
        val shownText = dialog.headerView!!.chronometer.text
        if (shownText.isNotEmpty() && !shownText[0].isDigit()) {
            dialog.headerView!!.chronometer.text = shownText.substring(1)
        }
        val systemCurrent = android.os.SystemClock.elapsedRealtime()
        if (systemCurrent - dialog.headerView!!.chronometer.base >= 0) dialog.headerView!!.chronometer.stop()
    }
}
