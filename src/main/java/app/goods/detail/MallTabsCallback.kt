/*
 * Handles the tab-category response for MallCategoriesFragment. On success with data, it builds
 * one CategoryTabFragment per category plus a leading page with null params, puts them in a
 * ViewPager2 and links that pager to the TabLayout. An empty list shows the empty page, and a
 * failed response shows the error page.
 */
package app.goods.detail

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.kingja.loadsir.callback.SuccessCallback
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zss.model.HttpResponseModel
import com.evtabex.ruiyu.zss.model.TabCategoriesModel
import app.mall.banner.CategoryTabFragment
import app.base.EmptyCallback2
import app.base.ErrorCallback
import rx.functions.Action1

class MallTabsCallback(private val host: MallCategoriesFragment) : Action1<Any> {
    override fun call(o: Any) {
        // The cast checks only for HttpResponseModel; the list's element type is not checked at
        // runtime.
        val httpResponseModel =
            o as HttpResponseModel<ArrayList<TabCategoriesModel>>

        if (httpResponseModel.isSucceed()) {
            host.isLoaded = false

            if (httpResponseModel.data.isNotEmpty()) {
                host.categories = httpResponseModel.data

                val listFragments = host.categories.map {
                    CategoryTabFragment(
                        it.params, host.innerRequest,
                        host.adapterClickListener
                    )
                }

                // Page 0 has null params, so page n uses categories[n − 1]; with 3 categories, the
                // pager holds 4 pages.
                val item0 =
                    CategoryTabFragment(null, host.innerRequest, host.adapterClickListener)

                val list = arrayListOf<CategoryTabFragment>()
                list.add(item0)
                list.addAll(listFragments)

                val adapter = TabPagerAdapter(host, host, list)

                host.requireView().findViewById<ViewPager2>(R.id.vp_content_container)
                    .apply {
                        this.adapter = adapter
                        // −1 is ViewPager2's OFFSCREEN_PAGE_LIMIT_DEFAULT, which leaves offscreen
                        // pages to RecyclerView's own caching.
                        offscreenPageLimit = -1
                        isUserInputEnabled = true
                    }

                host.requireView().findViewById<TabLayout>(R.id.tab_layout)
                    .apply {
                        addOnTabSelectedListener(TabSelectListener(host))
                    }

                // attach() requires the pager's adapter to be set already, so it runs after the
                // adapter assignment. The mediator then names the tabs through TabTitleStrategy.
                TabLayoutMediator(
                    host.requireView().findViewById(R.id.tab_layout),
                    host.requireView().findViewById(R.id.vp_content_container),
                    TabTitleStrategy(host)
                ).attach()
                host.getLoadService().showCallback(SuccessCallback::class.java)
            } else {
                host.getLoadService().showCallback(EmptyCallback2::class.java)
            }
        } else {
            host.getLoadService().showCallback(ErrorCallback::class.java)
        }
    }
}
