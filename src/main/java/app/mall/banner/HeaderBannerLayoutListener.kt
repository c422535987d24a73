/*
 * Adjusts the header banner's indicator once its layout is known. The listener is registered on
 * the banner's view tree and removes itself on the first callback, so it runs only once. It then
 * sets a bottom margin on the indicator container's parent.
 */
package app.mall.banner

import android.widget.FrameLayout
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zhuanyu.ZYApplication
import com.evtabex.ruiyu.zhuanyu.ui.widget.CustomBannerView
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper

class HeaderBannerLayoutListener(
    private val mallRecommendFragment: MallRecommendFragment,
    s: Int, h: Int,
    layoutParams: FrameLayout.LayoutParams
) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        mallRecommendFragment.headerView!!
            .findViewById<CustomBannerView>(R.id.banner).viewTreeObserver
            .removeOnGlobalLayoutListener(this)
        val banner = mallRecommendFragment.headerView!!
            .findViewById<CustomBannerView>(R.id.banner)
        val tabViewLayout =
            banner.findViewById<LinearLayout>(com.evtabex.ruiyu.zss.R.id.banner_indicator_container)
        // These casts require the indicator container's parent to be a RelativeLayout that holds
        // RelativeLayout layout params.
        val parent = tabViewLayout.parent as RelativeLayout
        val lp = parent.layoutParams as RelativeLayout.LayoutParams
        // The margin is one fortieth of the screen width in pixels with integer division, e.g.
        // 1080 / 40 = 27.
        var bottomMargin = ZssDeviceHelper
            .getScreenWidth(ZYApplication.getContext()) / 40
        lp.bottomMargin = bottomMargin
        parent.layoutParams = lp
    }

}
