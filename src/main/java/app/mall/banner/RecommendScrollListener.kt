/*
 * Drives the recommend list's scroll effects from RecyclerView callbacks, reading and writing
 * state on the recommend fragment. As the list moves through the banner height, onScrolled blends
 * the parent fragment's search bar, tab layout and search button from the banner background
 * towards the theme color. Once the list is past the banner, it hides the banner background and
 * pauses the banner, and it restores both on the way back. onScrollStateChanged slides a floating
 * button aside and pauses the banner while the list moves, then brings both back when it stops.
 * Both callbacks show or hide a scroll-to-top button at about one screen height of offset.
 */
package app.mall.banner

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zhuanyu.ui.widget.CustomBannerView
import com.evtabex.ruiyu.zss.utils.ZssColorUtil
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper
import com.evtabex.ruiyu.zss.utils.toFloatPx
import kotlin.math.max
import kotlin.math.min
import app.mall.banner.MallRecommendFragment as MallChildRecommendFragment

class RecommendScrollListener(val fragment: MallChildRecommendFragment) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)


        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // When scrolling stops, iv_lyg_btn slides back over 200 ms and the banner resumes.
                // The scroll-to-top button is shown past one screen height of offset and hidden
                // otherwise, each call guarded so it runs only when the visibility actually
                // changes.
                fragment.requireView().findViewById<ImageView>(R.id.iv_lyg_btn).animate().translationX(0f).setDuration(200).start()
                fragment.headerView?.findViewById<CustomBannerView>(R.id.banner)?.start()
                if (getScrollOffset() > ZssDeviceHelper.getScreenHeight(fragment.requireContext())) {
                    val iv_scroll_to_top_button =
                        fragment.requireView().findViewById<ImageView>(R.id.iv_scroll_to_top_button)
                    if (iv_scroll_to_top_button.visibility != View.VISIBLE) {
                        fragment.showScrollTopButton()
                    }
                } else if (getScrollOffset() <= ZssDeviceHelper.getScreenHeight(fragment.requireContext())) {
                    val iv_scroll_to_top_button =
                        fragment.requireView().findViewById<ImageView>(R.id.iv_scroll_to_top_button)
                    if (iv_scroll_to_top_button.visibility == View.VISIBLE) {
                        fragment.hideScrollTopButton()
                    }
                }
            }
            // Dragging and settling both pause the banner and shift iv_lyg_btn right by
            // toFloatPx(70f) until the list goes idle.
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                fragment.headerView?.findViewById<CustomBannerView>(R.id.banner)?.pause()
                fragment.requireView().findViewById<ImageView>(R.id.iv_lyg_btn).animate().translationX(fragment.appContext.toFloatPx(70f)).setDuration(200).start()
            }

            RecyclerView.SCROLL_STATE_SETTLING -> {
                fragment.headerView?.findViewById<CustomBannerView>(R.id.banner)?.pause()
                fragment.requireView().findViewById<ImageView>(R.id.iv_lyg_btn).animate().translationX(fragment.appContext.toFloatPx(70f)).setDuration(200).start()
            }
        }
    }

    /**
     * Total vertical distance the content list has scrolled, as RecyclerView computes it.
     */
    private fun getScrollOffset(): Int {

        return fragment.requireView().findViewById<RecyclerView>(R.id.recy_content).computeVerticalScrollOffset()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Near the very top (offset up to 5) the banner restarts and blending is switched back on.
        // During a load, the banner background is also reset to the parsed background of the
        // banner at lastPosition.
        if (getScrollOffset() <= 5) {
            fragment.headerView?.findViewById<CustomBannerView>(R.id.banner)?.start()

            fragment.isFirstLoad = true
            fragment.isFirstLoad = true

            if (fragment.isLoading) {
                fragment.headerView?.findViewById<View>(R.id.v_banner_bg)?.setBackgroundColor(
                    Color.parseColor(fragment.indexBannerList[fragment.lastPosition].background)
                )
            }
        }


        fragment.headerView?.run {
            // The blend fraction is offset over banner height, capped at 1: offset 150 with a 300
            // banner gives 0.5, and offset 600 gives 1. The max with 1.0 avoids dividing by zero
            // when the height is 0.
            val mutableColor = this.findViewById<View>(R.id.v_banner_bg).background as ColorDrawable


            // Blend from the banner background towards the theme color as the list scrolls past the banner
            val lerpColor = ZssColorUtil.getLerpColor(
                min(1f, (getScrollOffset() * 1.0 / max(fragment.getBannerHeight()!! * 1.0, 1.0)).toFloat()),
                "#${Integer.toHexString(mutableColor.color)}",
                "#${Integer.toHexString(ContextCompat.getColor(recyclerView.context, R.color.themeColor))}"
            )
            val bg = fragment.requireView().findViewById<View>(R.id.view_search_bg)


            var color2: Int? = (bg?.background as ColorDrawable?)?.color
            // Writes only when the search background has no color yet or differs from the blend,
            // and only while isFirstLoad is set.
            if (color2 == null || lerpColor != color2) {
                if (fragment.isFirstLoad) {


                    // The bars belong to the parent fragment's view, not to this list's fragment.
                    fragment.requireParentFragment().run {
                        this.requireView().findViewById<View>(R.id.view_search_bg).setBackgroundColor(lerpColor)

                        this.requireView().findViewById<TabLayout>(R.id.tab_layout).setBackgroundColor(lerpColor)
                        this.requireView().findViewById<TextView>(R.id.tv_search_button).setBackgroundColor(lerpColor)
                    }

                }
            }
            val visible = this.findViewById<View>(R.id.v_banner_bg).visibility == View.VISIBLE

            // The visibility of v_banner_bg records which side of the banner height the list was
            // on, so each branch runs once per crossing. Past the banner, blending stops and the
            // refresh layout takes the f9 color; back within it, bannerBgColor returns.
            if (getScrollOffset() > fragment.getBannerHeight()!! && visible) {
                fragment.isFirstLoad = false

                fragment.headerView!!.findViewById<View>(R.id.v_banner_bg).visibility = View.GONE
                fragment.headerView!!.findViewById<CustomBannerView>(R.id.banner).pause()
                fragment.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setBackgroundColor(
                    ContextCompat.getColor(
                        fragment.appContext,
                        R.color.f9
                    )
                )
            } else if (getScrollOffset() <= fragment.getBannerHeight()!! && !visible) {

                fragment.isFirstLoad = true
                fragment.headerView!!.findViewById<View>(R.id.v_banner_bg).visibility = View.VISIBLE
                fragment.headerView!!.findViewById<CustomBannerView>(R.id.banner).start()
                fragment.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setBackgroundColor(fragment.bannerBgColor)
            }
        }
        // Shows the top button only when scrolling up (dy below 0) beyond one screen height.
        if (getScrollOffset() > ZssDeviceHelper.getScreenHeight(fragment.appContext)) {
            val iv_scroll_to_top_button =
                fragment.requireView().findViewById<ImageView>(R.id.iv_scroll_to_top_button)
            if (iv_scroll_to_top_button.visibility != View.VISIBLE && dy < 0) {
                fragment.showScrollTopButton()
            }
        }
        val iv_scroll_to_top_button =
            fragment.requireView().findViewById<ImageView>(R.id.iv_scroll_to_top_button)
        // Any downward scroll (dy above 0) hides the button, whatever the offset.
        if (iv_scroll_to_top_button.visibility == View.VISIBLE && dy > 0) {
            fragment.hideScrollTopButton()
        }
    }

}
