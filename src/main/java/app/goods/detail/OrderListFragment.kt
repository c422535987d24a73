/*
 * Shows a paged list of mall items for one category, under a header of four sort buttons, with
 * pull-to-refresh and load-more. initView builds the header and adapter, and initEvent wires up
 * the title and the refresh layout. Every fetch goes through loadData: a successful response
 * replaces the list when isRefreshing is set and appends to it when isLoadingMore is set. The
 * header buttons use SortClickListener to change sortKey and sortOrder, and applySortState then
 * recolours the header, sets page to 1 and calls reload. All pending requests sit in one
 * CompositeSubscription, which is cleared when the view is destroyed.
 */
package app.goods.detail

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zss.model.MallItemsModel
import com.evtabex.ruiyu.zss.net.NetClient
import com.evtabex.ruiyu.zss.widget.ZssTitleView
import com.evtabex.ruiyu.zss.widget.zywidget.ZyOrderView
import app.base.BaseFragment
import app.base.ErrorCallback
import app.mall.banner.MallChildNormalFragment.LinearSpacingDecoration
import unnamed.MallItemCommissionComparator
import app.login.onekey.ErrorHandler
import app.mall.item.LinearItemAdapter
import app.ui.UserSession
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class OrderListFragment : BaseFragment() {

    /**
     * Server sort field. Empty means the default order: loadData then sends an empty sort string
     * and skips the local re-sort.
     */
    private var sortKey: String = ""
    /**
     * Holds either "asc" or "des". It is sent only when sortKey is not empty, joined to it by an
     * underscore.
     */
    private var sortOrder: String = "des"
    /**
     * Replaced by the data of each successful response. applySortState puts it back into the
     * adapter so the list stays filled while the new first page loads.
     */
    private var items: List<MallItemsModel> = ArrayList()
    /**
     * Starts true, so the first response goes through the replace branch instead of being
     * appended.
     */
    private var isRefreshing = true
    private var isLoadingMore = false
    /**
     * The page last requested. Load-more raises it before the request, endFailedLoad lowers it
     * again if that request fails, and refresh and sort changes reset it to 1.
     */
    private var page = 1
    private lateinit var headerView: View
    private lateinit var adapter: LinearItemAdapter
    private lateinit var categoryName: String
    /**
     * Holds every request subscription so onDestroyView can cancel them all together.
     */
    private val subscriptions = CompositeSubscription()


    override fun getContentLayoutId(): Int {
        return R.layout.zy_df_icon_banner_detail_without_head_bg
    }

    override fun initView() {
        // The category name is both the search term sent to the server and the source of the
        // title.
        categoryName = arguments?.getString("category_name") ?: categoryName
        val materialId = arguments!!.getInt("material_id")
        val recycle = requireView().findViewById<RecyclerView>(R.id.recy_content)
        // Passing the refresh layout as parent with attachToRoot false gives the header layout
        // params, while the adapter stays the owner of the view.
        headerView =
                LayoutInflater.from(recycle.context)
                        .inflate(
                                R.layout.header_item_goods_order,
                                requireView().findViewById<SmartRefreshLayout>(R.id.rl_refresh_layout),
                                false
                        )
        initHeaderView()
        // The default sort button starts highlighted because sortKey starts empty.
        headerView.findViewById<ZyOrderView>(R.id.zov_synthesize).setTitleColor("#FB5850")
        adapter = LinearItemAdapter()
        adapter.onItemClickListener = TabClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.recy_content).apply {
            layoutManager = LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(LinearSpacingDecoration(appContext))
            adapter = this@OrderListFragment.adapter
        }
        // Putting the header at position 0 makes the sort buttons scroll with the list, above the
        // items.
        adapter.addHeaderView(headerView, 0)
    }

    private fun initHeaderView() {
        headerView.findViewById<ZyOrderView>(R.id.zov_synthesize).apply {
            setTitleText("综合排序")
            setImageVisiable(false)
            setOnClickListener(SortClickListener(0,this@OrderListFragment))
        }
        headerView.findViewById<ZyOrderView>(R.id.zov_sales_volume).apply {
            setTitleText("销量")
            setOnClickListener(SortClickListener(1,this@OrderListFragment))
        }
        headerView.findViewById<ZyOrderView>(R.id.zov_price).apply {
            setTitleText("价格")
            setOnClickListener(SortClickListener(2,this@OrderListFragment))
        }
        headerView.findViewById<ZyOrderView>(R.id.zov_reward).apply {
            setTitleText("佣金")
            setOnClickListener(SortClickListener(3,this@OrderListFragment))
        }
    }

    override fun initEvent() {
        requireView().findViewById<ZssTitleView>(R.id.title_view).apply {
            setBack { dismiss() }
            // Only the first space-separated word is shown. For example, "Shoes Men" gives the
            // title "Shoes".
            setTitleText(categoryName.split(" ").first())
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.rl_refresh_layout).apply {
            // The page is raised before the request. If the request fails, endFailedLoad undoes
            // this so the next swipe asks for the same page again.
            setOnLoadMoreListener {
                isLoadingMore = true
                page += 1
                loadData(page)
            }
            setOnRefreshListener {
                // Refresh always goes back to page 1, and its response replaces the list.
                isRefreshing = true
                page = 1
                loadData(page)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() unsubscribes the pending requests but keeps the composite usable, so a recreated
        // view can add new ones. Without it, a late response would call requireView on a destroyed
        // view.
        subscriptions.clear()
    }

    /**
     * Refetches the current page, and because isRefreshing is set, that page replaces the list.
     * Sort changes set page to 1 before they call this.
     */
    override fun reload() {
        isRefreshing = true
        loadData(page)
    }

    /**
     * Ends a failed or refused page: both flags are cleared, and a load-more steps page back and
     * stops its spinner.
     */
    private fun endFailedLoad() {
        // isRefreshing is only cleared here. A failed refresh has no finishRefresh call.
        isRefreshing = false
        if (isLoadingMore) {
            isLoadingMore = false
            // Example: a load-more for page 3 fails, page goes back to 2, and the next load-more
            // asks for page 3 again.
            this.page--
            view?.findViewById<SmartRefreshLayout>(R.id.rl_refresh_layout)?.finishLoadMore()
        }
    }

    /**
     * The parameter shadows the field. Inside the callbacks, the field is reached as this.page.
     */
    private fun loadData(page: Int) {
        // The arguments are the category name, the user's relation_id, the self-purchase rate and
        // the page, followed by the sort string. With sortKey "price" and sortOrder "asc", that
        // string is "price_asc".
        subscriptions.add(NetClient.request.searchItem(
                        categoryName,
                        UserSession.userInfo.relation_id,
                        UserSession.userInfo.grade?.self_purchase_rate?.takeIf { it != 0 },
                        page,
                        if (sortKey == "") "" else "${sortKey}_${sortOrder}"
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        {
                            // Code 1 is treated as success. Any other code goes through the same
                            // failure path as a thrown error.
                            if (it.code == 1) {
                                        // An empty page (past the last one) is shown like any other
                                        run {
                                            getLoadService().showSuccess()
                                            it.data.let { newItems ->
                                                if (isRefreshing) {
                                                    isRefreshing = false
                                                    this.items = newItems
                                                    requireView().findViewById<SmartRefreshLayout>(R.id.rl_refresh_layout)
                                                            .finishRefresh(1000)
                                                    adapter.setNewData(this.items)
                                                }
                                                // This is checked separately from isRefreshing, so a
                                                // response can take both branches when both flags
                                                // are set.
                                                if (isLoadingMore) {
                                                    isLoadingMore = false
                                                    requireView().findViewById<SmartRefreshLayout>(R.id.rl_refresh_layout)
                                                            .finishLoadMore(1000)
                                                    // Appends after the rows already in the adapter, so
                                                    // the local re-sort below covers every page loaded
                                                    // so far.
                                                    adapter.addData(newItems.toMutableList())
                                                }
                                                // Only commission and price are re-sorted on the
                                                // device, across the whole adapter list. total_sales
                                                // and the default order keep the server's order.
                                                when (sortKey) {
                                                    "commission" -> {
                                                        val newList  = adapter.data
                                                        val sortRule = if (sortOrder == "asc"){
                                                            // The integer picks the comparator's mode: 0 and 2
                                                            // for commission ascending and descending, 1 and 3
                                                            // for price.
                                                            MallItemCommissionComparator(0)
                                                        }else{
                                                            MallItemCommissionComparator(2)
                                                        }
                                                        // setNewData gets a new sorted copy, and the
                                                        // adapter's previous list is left unsorted.
                                                        adapter.setNewData(newList.sortedWith(sortRule).toMutableList())
                                                    }
                                                    "price" -> {
                                                        val newList  = adapter.data
                                                        val sortRule = if (sortOrder == "asc"){
                                                            MallItemCommissionComparator(1)
                                                        }else{
                                                            MallItemCommissionComparator(3)
                                                        }
                                                        adapter.setNewData(newList.sortedWith(sortRule).toMutableList())
                                                    }
                                                }
                                                this.items = it.data
                                                // Sets the titles and click listeners again. The
                                                // colours and arrows set by applySortState are not
                                                // touched here.
                                                initHeaderView()
                                            }
                                        }
                            } else {
                                // Clears the flags and undoes the page step, then shows the error
                                // layout.
                                endFailedLoad()
                                getLoadService().showCallback(ErrorCallback::class.java)
                            }
                        },
                        {
                            endFailedLoad()
                            // Network and parsing errors go to the shared error handler first,
                            // then the same error layout is shown.
                            ErrorHandler.getInstance().handleError(it, activity)
                            getLoadService().showCallback(ErrorCallback::class.java)
                        }
                ))
    }

    /**
     * The index says which header button was clicked: 0 default, 1 sales, 2 price, 3 commission,
     * as set in initHeaderView. The listener writes the fragment's sort fields directly.
     */
    class SortClickListener(private val index:Int,private val fragment : OrderListFragment):View.OnClickListener{

        override fun onClick(v: View) {
            when (index){
                0->{
                    // sortOrder keeps its old value. It is not sent while sortKey is empty, and
                    // the next button's first click sets it again.
                    fragment.sortKey = ""
                    applySortState(fragment,fragment.sortKey,fragment.sortOrder)
                }
                1->{
                    // Sales starts descending and toggles after that: clicks give des, asc, des.
                    // Coming from any other key always gives des.
                    fragment.sortOrder =
                        if (fragment.sortKey == "total_sales" && fragment.sortOrder != "asc"){
                            "asc"
                        }else{
                            "des"
                        }
                    fragment.sortKey = "total_sales"
                    applySortState(fragment,fragment.sortKey,fragment.sortOrder)

                }
                2->{
                    // Price starts ascending and toggles on repeated clicks
                    fragment.sortOrder  =
                        if (fragment.sortKey == "price" && fragment.sortOrder == "asc"){
                            "des"
                        }else{
                            "asc"
                        }
                    fragment.sortKey = "price"
                    applySortState(fragment,fragment.sortKey,fragment.sortOrder)
                }
                3->{
                    // Commission follows the same pattern as sales: the first click gives des, and
                    // repeated clicks alternate with asc.
                    fragment.sortOrder  =
                        if (fragment.sortKey == "commission" && fragment.sortOrder != "asc"){
                            "asc"
                        }else{
                            "des"
                        }
                    fragment.sortKey    = "commission"
                    applySortState(fragment,fragment.sortKey,fragment.sortOrder)
                }
                else ->{
                    throw NullPointerException()
                }
            }
        }

    }
    /**
     * Holds the shared header-update step used by every sort button.
     */
    companion object{
        /**
         * Highlights the active header in #FB5850, greys the rest with #202037, sets the arrows
         * and shows the cached items. Then reload fetches page 1.
         */
        private fun applySortState(fragment: OrderListFragment,sortKey:String,sortOrder:String){
            // Each branch sets all four title colours, so exactly one button stays highlighted.
            // Each branch also gives the other buttons the neutral arrow icon.
            when (sortKey) {
                "" -> {
                    fragment.headerView.findViewById<ZyOrderView>(R.id.zov_synthesize).setTitleColor("#FB5850")
                    fragment.headerView.findViewById<ZyOrderView>(R.id.zov_price).setTitleColor("#202037")
                    fragment.headerView.findViewById<ZyOrderView>(R.id.zov_reward).setTitleColor("#202037")
                    fragment.headerView.findViewById<ZyOrderView>(R.id.zov_sales_volume).setTitleColor("#202037")
                    fragment.adapter.setNewData(fragment.items)
                    fragment.headerView.findViewById<ZyOrderView>(R.id.zov_price)
                        .setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_normal)
                    fragment.headerView.findViewById<ZyOrderView>(R.id.zov_reward)
                        .setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_normal)
                    fragment.headerView.findViewById<ZyOrderView>(R.id.zov_sales_volume)
                        .setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_normal)
                }

                "commission" -> {
                    fragment.headerView.findViewById<ZyOrderView>(R.id.zov_synthesize).setTitleColor("#202037")
                    fragment.headerView.findViewById<ZyOrderView>(R.id.zov_price).setTitleColor("#202037")
                    fragment.headerView.findViewById<ZyOrderView>(R.id.zov_reward).setTitleColor("#FB5850")
                    fragment.headerView.findViewById<ZyOrderView>(R.id.zov_sales_volume).setTitleColor("#202037")
                    if (sortOrder == "asc")
                        fragment.headerView.findViewById<ZyOrderView>(R.id.zov_reward).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_up)
                    else
                        fragment.headerView.findViewById<ZyOrderView>(R.id.zov_reward).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_down)
                    fragment.headerView.findViewById<ZyOrderView>(R.id.zov_price).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_normal)
                    fragment.headerView.findViewById<ZyOrderView>(R.id.zov_sales_volume).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_normal)
                    fragment.adapter.setNewData(fragment.items)
                }

                "price" -> {
                    fragment.headerView.findViewById<ZyOrderView>(R.id.zov_synthesize).setTitleColor("#202037")
                    fragment.headerView.findViewById<ZyOrderView>(R.id.zov_price).setTitleColor("#FB5850")
                    fragment.headerView.findViewById<ZyOrderView>(R.id.zov_reward).setTitleColor("#202037")
                    fragment.headerView.findViewById<ZyOrderView>(R.id.zov_sales_volume).setTitleColor("#202037")
                    if (sortOrder == "asc")
                        fragment.headerView.findViewById<ZyOrderView>(R.id.zov_price).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_up)
                    else
                        fragment.headerView.findViewById<ZyOrderView>(R.id.zov_price).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_down)
                    fragment.headerView.findViewById<ZyOrderView>(R.id.zov_reward).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_normal)
                    fragment.headerView.findViewById<ZyOrderView>(R.id.zov_sales_volume).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_normal)
                    fragment.adapter.setNewData(fragment.items)
                }

                "total_sales" -> {
                    fragment.headerView.findViewById<ZyOrderView>(R.id.zov_synthesize).setTitleColor("#202037")
                    fragment.headerView.findViewById<ZyOrderView>(R.id.zov_price).setTitleColor("#202037")
                    fragment.headerView.findViewById<ZyOrderView>(R.id.zov_reward).setTitleColor("#202037")
                    fragment.headerView.findViewById<ZyOrderView>(R.id.zov_sales_volume).setTitleColor("#FB5850")
                    if (sortOrder == "asc")
                        fragment.headerView.findViewById<ZyOrderView>(R.id.zov_sales_volume).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_up)
                    else
                        fragment.headerView.findViewById<ZyOrderView>(R.id.zov_sales_volume).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_down)
                    fragment.headerView.findViewById<ZyOrderView>(R.id.zov_reward).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_normal)
                    fragment.headerView.findViewById<ZyOrderView>(R.id.zov_price).setImageSrc(R.drawable.zy_ic_icon_banner_detail_order_normal)
                    fragment.adapter.setNewData(fragment.items)
                }
            }
            // Without this reset, reload would fetch the current page number and replace the list
            // with only that page, in the new order.
            fragment.page = 1
            fragment.reload()
        }
    }
}
