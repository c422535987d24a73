/*
 * Shows paged search results for one platform, chosen by a "type" argument, for the search text
 * "content". newInstance stores both values in the arguments, and initViews reads them before
 * building the list, the pull-to-refresh layout and four sort headers. searchPage waits one
 * second, picks the endpoint by type, and attaches a sort key built from keyword and sortOrder. On
 * the main thread it then replaces the rows (when refreshing is set) or appends them (when
 * loadingMore is set), or switches to an empty or error state. applySortState recolours the
 * headers for a sort key, resets to page 1 and starts a fresh refresh. page, refreshing,
 * loadingMore, keyword and sortOrder are public fields, so they can be set from outside the class,
 * and searchPage reads the two flags when its response arrives.
 */
package app.mall.banner

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zhuanyu.ZYApplication
import com.evtabex.ruiyu.zhuanyu.ui.activity.SearchResultActivity
import com.evtabex.ruiyu.zss.model.HttpResponseModel
import com.evtabex.ruiyu.zss.model.MallItemsModel
import com.evtabex.ruiyu.zss.net.NetClient
import com.evtabex.ruiyu.zss.utils.ZLog
import com.evtabex.ruiyu.zss.widget.zywidget.ZyOrderView
import app.login.onekey.ErrorHandler
import app.mall.item.LinearItemAdapter
import app.ui.UserSession
import app.base.BaseFragment2
import app.base.EmptyCallback2
import app.base.ErrorCallback
import app.base.LoadingCallback
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import unnamed.SalesSortClickListener

/**
 * A simple [Fragment] subclass.
 */
class SearchResultFragment : BaseFragment2() {

    /**
     * Any value other than 1 or 2 uses the default searchItem request. A value of 0 also hides the
     * reward sort header.
     */
    private var type = 0//0:淘宝(默认) 1:京东 2:拼多多
    /**
     * Read with !! in initViews, so a missing "content" argument throws there. reloadPage, onRetry
     * and applySortState all search with it.
     */
    lateinit var content: String
    /**
     * Replaced only by a refresh response; load-more pages are added to the adapter but not to
     * this list.
     */
    private var items: List<MallItemsModel> = arrayListOf()
    private lateinit var adapter: LinearItemAdapter
    /**
     * Starts at 1, and applySortState resets it to 1; searchPage only sends it and never changes
     * it.
     */
    @JvmField var page = 1
    /**
     * Starts true so the first successful response replaces the rows. Each flag is cleared once
     * its response is handled. If both are false, a non-empty response only shows success and its
     * rows are not added.
     */
    @JvmField var refreshing = true
    @JvmField var loadingMore = false
    /**
     * While empty, buildSortKey sends "" whatever sortOrder holds.
     */
    @JvmField var keyword: String = ""
    @JvmField var sortOrder = "des"//排序 des降序 asc升序

    override fun initViews(view: View) {
        // requireArguments throws if no bundle was set; newInstance always sets one.
        type = requireArguments().getInt("type")
        content = requireArguments().getString("content")!!


        this.adapter = LinearItemAdapter().apply {
            // Starts the adapter with no rows until the first response arrives.
            setNewData(null)
            onItemClickListener = MallItemClickListener3(this@SearchResultFragment)
        }

        requireView().findViewById<RecyclerView>(R.id.recy_content).run {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            this.adapter = this@SearchResultFragment.adapter
            // Spacing between rows comes from SearchResultActivity's decoration, built with the
            // top activity as context.
            addItemDecoration(SearchResultActivity.SpacingItemDecoration(ZYApplication.getTopActivity()))
        }


        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).run {
            // Both listeners get this fragment, so they can change its fields and call searchPage.
            setOnLoadMoreListener(RefreshListener2(this@SearchResultFragment))
            setOnRefreshListener(RefreshListener(this@SearchResultFragment))
        }


        //综合
        requireView().findViewById<ZyOrderView>(R.id.zov_synthesize).run {
            setTitleText("综合排序")
            // Starts with the overall sort highlighted in #FB5850, matching the "" branch of
            // applySortState.
            setTitleColor("#FB5850")
            setImageVisiable(false)
            // Each header passes its own index (0 to 3) to SalesSortClickListener.
            setOnClickListener(SalesSortClickListener(0, this@SearchResultFragment))
        }

        //销量
        requireView().findViewById<ZyOrderView>(R.id.zov_sales_volume).run {
            setTitleText("销量")
            setOnClickListener(SalesSortClickListener(1,this@SearchResultFragment))
        }

        //价格
        requireView().findViewById<ZyOrderView>(R.id.zov_price).run {
            setTitleText("价格")
            setOnClickListener(SalesSortClickListener(2,this@SearchResultFragment))
        }

        //奖励
        requireView().findViewById<ZyOrderView>(R.id.zov_reward)
                .run {
                    // For type 0 the reward header is hidden, but it still gets its title and
                    // click listener.
                    if(type == 0) visibility = View.GONE
                    setTitleText("佣金")
            setOnClickListener(SalesSortClickListener(3, this@SearchResultFragment))
        }
    }

    /**
     * Joins keyword and sortOrder with "_". For example, keyword "price" and sortOrder "asc" give
     * "price_asc". An empty keyword gives "".
     */
    private fun buildSortKey(fragment: SearchResultFragment) =
            if (fragment.keyword != "") "${
            fragment.keyword}_${fragment.sortOrder}" else ""

    /**
     * Stops both the refresh and load-more animations, the refresh with no delay. It does nothing
     * once the view is gone.
     */
    private fun finishLoading() {
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.run {
            finishRefresh(0)
            finishLoadMore()
        }
    }

    /**
     * The request starts only after a 1000ms delay on the main looper, and name and page are sent
     * as given.
     */
    fun searchPage(name:String,page: Int) {

        Handler(Looper.getMainLooper()).postDelayed({
            // a self purchase rate of 0 is sent as no rate
            val selfPurchaseRate = UserSession.userInfo.grade?.self_purchase_rate?.takeIf { it != 0 }
            // The three endpoints take their arguments in different orders. Type 1 takes name,
            // sort key, page. Type 2 takes name, page, sort key, rate. The default takes name,
            // relation_id, rate, page, sort key.
            val result = when(this.type){
                1 -> {
                    NetClient.request.searchJDItems(name,buildSortKey(this@SearchResultFragment), page)
                }
                2 -> {
                    NetClient.request.searchPDDItems(name,page,buildSortKey(this@SearchResultFragment),selfPurchaseRate)
                }
                else -> {
                    NetClient.request.searchItem(name, UserSession.userInfo.relation_id, selfPurchaseRate, page, buildSortKey(this@SearchResultFragment))
                }
            }
            result.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(Action1 {
                        // Only code 1 counts as success, and its data is then cast to a List.
                        if ((it as HttpResponseModel<*>).code == 1) {
                            if ((it.data as List<*>).isNotEmpty()) {
                                // Success is shown before the flags are checked, so it is shown
                                // even when neither flag is set.
                                getLoadService(this@SearchResultFragment).showSuccess()
                                val data = it.data as List<MallItemsModel>
                                // On refresh the new page replaces items and the adapter's rows,
                                // and the refresh animation finishes after 1000ms.
                                if (refreshing) {
                                    ZLog.d("刷新")
                                    refreshing = false
                                    items = data
                                    view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh(1000)
                                    adapter.setNewData(items)
                                }
                                // On load-more the page is appended to the adapter only, so items
                                // keeps holding just the first page.
                                if (loadingMore) {
                                    ZLog.d("加载")
                                    loadingMore = false
                                    view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore(1000)
                                    adapter.addData(data)
                                }
                            } else {
                                // This branch runs for both refresh and load-more, so an empty
                                // later page also switches the whole screen to EmptyCallback2.
                                finishLoading()
                                getLoadService(this).showCallback(EmptyCallback2::class.java)
                            }
                        } else {
                            finishLoading()
                            // A failure message containing "无结果" shows the empty state; any other
                            // failure code shows the error state.
                            if (!it.msg.contains("无结果")) {
                                getLoadService(this).showCallback(ErrorCallback::class.java)
                            }else{
                                getLoadService(this).showCallback(EmptyCallback2::class.java)
                            }
                        }
                    }, Action1 {
                    // Network or parsing errors go to ErrorHandler with the host activity, then
                    // the animations stop and the error state is shown.
                    ErrorHandler.getInstance().handleError(it, activity)
                    finishLoading()
                    getLoadService(this@SearchResultFragment).showCallback(ErrorCallback::class.java)
                })
        },1000)

    }


    override fun onRetry(v: View) {
        // Retry adds its own 1000ms delay on top of the one inside searchPage, so the request
        // starts about 2000ms after the tap.
        loadService.showCallback(LoadingCallback::class.java)

        Handler(Looper.getMainLooper()).postDelayed({
            searchPage(content,this.page)
        }, 1000)
    }

    override val contentLayoutId: Int
        get() = R.layout.fragment_search_result_child

    companion object {

        fun getLoadService(fragment: SearchResultFragment) = fragment.loadService
        @JvmStatic
        fun applySortState(fragment: SearchResultFragment, storeKey: String, nextSort: String) {
            fragment.page = 1
            when (storeKey) {
                "" -> {
                    fragment.requireView().findViewById<ZyOrderView>(R.id.zov_synthesize).setTitleColor("#FB5850")
                    fragment.requireView().findViewById<ZyOrderView>(R.id.zov_sales_volume).setTitleColor("#202037")
                    fragment.requireView().findViewById<ZyOrderView>(R.id.zov_price).setTitleColor("#202037")
                    fragment.requireView().findViewById<ZyOrderView>(R.id.zov_reward).setTitleColor("#202037")

                    fragment.requireView().findViewById<ZyOrderView>(R.id.zov_sales_volume).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_normal)
                    fragment.requireView().findViewById<ZyOrderView>(R.id.zov_price).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_normal)
                    fragment.requireView().findViewById<ZyOrderView>(R.id.zov_reward).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_normal)
                }
                "total_sales" -> {
                    fragment.requireView().findViewById<ZyOrderView>(R.id.zov_synthesize).setTitleColor("#202037")
                    fragment.requireView().findViewById<ZyOrderView>(R.id.zov_sales_volume).setTitleColor("#FB5850")
                    fragment.requireView().findViewById<ZyOrderView>(R.id.zov_price).setTitleColor("#202037")
                    fragment.requireView().findViewById<ZyOrderView>(R.id.zov_reward).setTitleColor("#202037")
                    if (nextSort == "asc") {
                        fragment.requireView().findViewById<ZyOrderView>(R.id.zov_sales_volume).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_up)
                    } else {
                        fragment.requireView().findViewById<ZyOrderView>(R.id.zov_sales_volume).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_down)
                    }
                    fragment.requireView().findViewById<ZyOrderView>(R.id.zov_price).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_normal)
                    fragment.requireView().findViewById<ZyOrderView>(R.id.zov_reward).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_normal)
                }
                "commission" -> {
                    fragment.requireView().findViewById<ZyOrderView>(R.id.zov_synthesize).setTitleColor("#202037")
                    fragment.requireView().findViewById<ZyOrderView>(R.id.zov_sales_volume).setTitleColor("#202037")
                    fragment.requireView().findViewById<ZyOrderView>(R.id.zov_price).setTitleColor("#202037")
                    fragment.requireView().findViewById<ZyOrderView>(R.id.zov_reward).setTitleColor("#FB5850")
                    fragment.requireView().findViewById<ZyOrderView>(R.id.zov_sales_volume).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_normal)
                    fragment.requireView().findViewById<ZyOrderView>(R.id.zov_price).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_normal)
                    if (nextSort == "asc") {
                        fragment.requireView().findViewById<ZyOrderView>(R.id.zov_reward).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_up)
                    } else {
                        fragment.requireView().findViewById<ZyOrderView>(R.id.zov_reward).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_down)
                    }
                }
                "price" -> {
                    fragment.requireView().findViewById<ZyOrderView>(R.id.zov_synthesize).setTitleColor("#202037")
                    fragment.requireView().findViewById<ZyOrderView>(R.id.zov_sales_volume).setTitleColor("#202037")
                    fragment.requireView().findViewById<ZyOrderView>(R.id.zov_price).setTitleColor("#FB5850")
                    fragment.requireView().findViewById<ZyOrderView>(R.id.zov_reward).setTitleColor("#202037")
                    fragment.requireView().findViewById<ZyOrderView>(R.id.zov_sales_volume).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_normal)
                    if (nextSort == "asc") {
                        fragment.requireView().findViewById<ZyOrderView>(R.id.zov_price).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_up)
                    } else {
                        fragment.requireView().findViewById<ZyOrderView>(R.id.zov_price).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_down)
                    }
                    fragment.requireView().findViewById<ZyOrderView>(R.id.zov_reward).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_normal)
                }
            }
            // The adapter is shown items again, which holds the first page of the previous sort,
            // until the new response replaces it.
            fragment.adapter.setNewData(fragment.items)
            // Setting refreshing makes the coming response replace the rows rather than append to
            // them.
            fragment.refreshing = true
            fragment.searchPage(fragment.content, fragment.page)
        }

        /**
         * These are the two arguments that initViews reads back with requireArguments.
         */
        fun newInstance(type: Int, content: String): SearchResultFragment {
            val fragment = SearchResultFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("content", content)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun reloadPage() {
        // Fetches the current page, which stays 1 unless code outside this class has changed it.
        searchPage(content,this.page)
    }
}
