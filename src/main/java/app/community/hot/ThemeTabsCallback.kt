/*
 * Runs on the theme list response for the community prop screen and builds its tab pager from the
 * entry whose type is 0. It fills the fragment's tabTitles and fragments lists in step: first an
 * "all" hot page with id -1, then one CommunityHotFragment per theme. Only then does it attach the
 * PropPagerAdapter and a TabLayoutMediator with PropTabConfigurator. When the response code is not
 * 1, it only logs the code.
 */
package app.community.hot

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zss.model.CommunityThemeModel
import com.evtabex.ruiyu.zss.model.HttpResponseModel
import com.evtabex.ruiyu.zss.utils.ZLog

import rx.functions.Action1

class ThemeTabsCallback<T>(private val fragment: CommunityPropFragment) : Action1<Any?> {
    override fun call(response: Any?) {
        val httpResponseModel = response as HttpResponseModel<*>
        if (httpResponseModel.code == 1) {
            val list = httpResponseModel.data as List<CommunityThemeModel>
            for (i in list.indices) {
                // If several entries have type 0, the last one wins; if none does, the fragment's
                // earlier themes value is used.
                if (list[i].type == 0) {
                    fragment.themes = list[i].values
                }
            }
            fragment.tabTitles.add("全部")

            // The "all" page is added after its title, so the titles and pages still line up by
            // index.
            fragment.fragments.add(CommunityHotFragment().apply {
                arguments = Bundle().apply {
                    putInt("id", -1)
                }
            })

            // Too few themes: collapse and hide the tab bar
            if (fragment.themes.size <= 2) {
                val layoutParams = fragment.tabLayout.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = 1
                fragment.tabLayout.layoutParams = layoutParams
                fragment.tabLayout.visibility = View.INVISIBLE
            } else if (fragment.themes.size > 2) {
                for (i in fragment.themes.indices) {
                    fragment.tabTitles.add(fragment.themes[i].name)
                    val id = fragment.themes[i].id

                    fragment.fragments.add(CommunityHotFragment().apply {
                        arguments = Bundle().apply {
                            putInt("id", id)
                        }
                    })
                }

            }

            val viewPager = fragment.requireView().findViewById<ViewPager2>(R.id.viewPager2)
            viewPager.adapter = PropPagerAdapter(fragment, fragment)
            // As in the theme screen, -1 is ViewPager2's default off-screen limit. Unlike that
            // screen, no tab selection listener is added here.
            viewPager.offscreenPageLimit = -1
            fragment.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            fragment.tabLayout.setTabTextColors(Color.parseColor("#8E8E8E"), Color.parseColor("#E9524A"))
            val mediator = TabLayoutMediator(fragment.tabLayout, fragment.requireView().findViewById<ViewPager2>(R.id.viewPager2), PropTabConfigurator(fragment))
            mediator.attach()
        } else {
            ZLog.e(httpResponseModel.code.toString())
        }
    }
}
