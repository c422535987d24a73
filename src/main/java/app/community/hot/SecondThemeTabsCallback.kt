/*
 * Runs on the theme list response for the community theme screen and builds its tab pager. On code
 * 1, it takes the values of the entry whose type is 1 as the fragment's themes. It then fills the
 * fragment's parallel fragments and tabTitles lists with an "all" page and one page per theme.
 * Last it sets up the ViewPager2 adapter, the tab styling and a TabLayoutMediator that links the
 * tabs to the pages. Any other code is only logged.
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
import app.community.hot.MaterialListFragment as PropChildFragment
import app.community.hot.ThemePagerAdapter as SecondPagerAdapter
import app.community.hot.ThemeTabConfigurator as SecondTabTitleStrategy
import app.community.hot.TabStyleListener as TabSelectionCallback

class SecondThemeTabsCallback<T>(private val fragment: CommunityThemeFragment) : Action1<Any?> {
    override fun call(response: Any?) {
        val httpResponseModel = response as HttpResponseModel<*>
        // Only code 1 builds the tabs; any other response leaves the pager without an adapter.
        if (httpResponseModel.code == 1) {
            val list = httpResponseModel.data as List<CommunityThemeModel>
            for (i in list.indices) {
                // If several entries have type 1, the last one wins; if none does, themes keeps
                // whatever value it had before.
                if (list[i].type == 1) {
                    fragment.themes = list[i].values
                }
            }

            // Index 0 is always the "all" page with id -1, so theme i ends up at page i + 1 in
            // both lists.
            fragment.fragments.add(PropChildFragment().apply {
                arguments = Bundle().apply {
                    putInt("id", -1)
                }
            })
            fragment.tabTitles.add("全部")

            // Too few themes: collapse and hide the tab bar
            if (fragment.themes.size <= 1) {
                val layoutParams = fragment.tabLayout.layoutParams as ConstraintLayout.LayoutParams
                // The height is set to 1 pixel rather than 0, and the view is made INVISIBLE
                // rather than GONE. For example, a single theme leaves only the "all" page, with
                // the bar collapsed.
                layoutParams.height = 1
                fragment.tabLayout.layoutParams = layoutParams
                fragment.tabLayout.visibility = View.INVISIBLE
            } else if (fragment.themes.size > 1) {
                // With three themes, this produces four pages: "all" with id -1, then one per
                // theme carrying that theme's id and name.
                for (i in fragment.themes.indices) {
                    fragment.tabTitles.add(fragment.themes[i].name)
                    val id = fragment.themes[i].id

                    fragment.fragments.add(PropChildFragment().apply {
                        arguments = Bundle().apply {
                            putInt("id", id)
                        }
                    })
                }

            }

            val viewPager = fragment.requireView().findViewById<ViewPager2>(R.id.viewPager2)
            viewPager.adapter = SecondPagerAdapter(fragment, fragment)
            // A value of -1 is ViewPager2's default limit, which leaves off-screen page retention
            // to RecyclerView caching.
            viewPager.offscreenPageLimit = -1
            fragment.tabLayout.addOnTabSelectedListener(TabSelectionCallback())

            fragment.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            fragment.tabLayout.setTabTextColors(
                Color.parseColor("#8E8E8E"),
                Color.parseColor("#E9524A")
            )
            // The mediator must be attached after the adapter is set, because it builds its tabs
            // from the adapter's item count and takes titles from the configurator.
            val mediator = TabLayoutMediator(fragment.tabLayout, fragment.requireView().findViewById<ViewPager2>(R.id.viewPager2), SecondTabTitleStrategy(fragment))
            mediator.attach()
        } else {
            ZLog.e(httpResponseModel.code.toString())
        }
    }
}
