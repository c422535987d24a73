/*
 * Ties tab swipes in MallFragment's ViewPager2 to the first tab's banner header. The banner plays
 * only while page 0 is in front. The search background, tab layout and search button get a color
 * blended from the banner background towards the theme color. The first entry of
 * fragment.fragments must be the recommend fragment, whose headerView and isFirstLoad flag drive
 * both steps.
 */
package app.mall.banner

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zhuanyu.ui.widget.CustomBannerView
import com.evtabex.ruiyu.zss.utils.ZssColorUtil
import app.mall.banner.MallRecommendFragment as MallChildRecommendFragment

class BannerPageChangeListener2(val fragment: MallFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // Fractional page position: page 0 swiped halfway gives 0.5, and page 1 swiped a fifth of
        // the way gives 1.2.
        val i = position + positionOffset
        fragment.fragments.let {
            val mallRecommendFragment = it[0] as MallChildRecommendFragment

            mallRecommendFragment.headerView?.run {
                if (position >= 1) {
                    this.findViewById<CustomBannerView>(R.id.banner)
                        ?.pause()
                } else {
                    this.findViewById<CustomBannerView>(R.id.banner)?.start()

                }
                // Blends only across the first two pages (i up to 1), and only while the recommend
                // list has not scrolled past its banner, which RecommendScrollListener tracks
                // through isFirstLoad.
                if (i <= 1 && mallRecommendFragment.isFirstLoad) {

                    val view = this.findViewById<View>(R.id.v_banner_bg)
                    val mutableColor = view?.background as ColorDrawable


                    // Colors go to the util as hex strings, so an opaque 0xFF112233 becomes
                    // "#ff112233".
                    val currentBg = "#${Integer.toHexString(mutableColor.color)}"
                    val toBg = "#${
                        Integer.toHexString(
                            ContextCompat.getColor(
                                fragment.getAppContext(),
                                R.color.themeColor
                            )
                        )
                    }"
                    val lerpColor = ZssColorUtil.getLerpColor(i, currentBg, toBg)
                    // Returns early when the blend equals the banner's own color, leaving the bars
                    // untouched.
                    if (lerpColor == mutableColor.color) {
                        return
                    }
                    fragment.requireView().findViewById<View>(R.id.view_search_bg).setBackgroundColor(
                        lerpColor
                    )
                    fragment.requireView().findViewById<TabLayout>(R.id.tab_layout).setBackgroundColor(
                        lerpColor
                    )
                    fragment.requireView().findViewById<TextView>(R.id.tv_search_button).setBackgroundColor(
                        lerpColor
                    )

                }
            }


        }


    }

}
