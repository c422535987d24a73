/*
 * Displays a category's goods in a pull-to-refresh list that can switch between one column and a
 * two-column grid. Items are fetched page by page and then sorted locally by price or commission.
 * bindViews runs setupList, which builds the adapter, the inflated header (sort bar, layout
 * toggle, icon menu) and the scroll listeners. onFirstShow, reload and the refresh controls then
 * call loadItems, which fills that adapter. The sort bar exists twice, once in the header and once
 * as a floating copy in the fragment layout. updateSort keeps both copies in step and reloads from
 * page 1. A view cache, cleared in onDestroyView, serves every getCachedView lookup.
 */
package app.mall.banner

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zhuanyu.ZYApplication
import com.evtabex.ruiyu.zhuanyu.ui.activity.QuickLoginActivity
import com.evtabex.ruiyu.zss.model.MallCategoryModel
import com.evtabex.ruiyu.zss.model.MallChildNormalIconBannerModel
import com.evtabex.ruiyu.zss.model.MallChildNormalIconBannerModel.NormalIconBannerModel
import com.evtabex.ruiyu.zss.model.MallItemsModel
import com.evtabex.ruiyu.zss.net.NetClient
import com.evtabex.ruiyu.zss.utils.toPx
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper
import com.evtabex.ruiyu.zss.widget.zywidget.ZyOrderView
import com.evtabex.ruiyu.zss.R as ZssR
import app.login.onekey.CategoryDetailDialog
import app.login.onekey.ErrorHandler
import app.ui.UserSession
import app.ui.base.BaseFragment2
import app.base.ErrorCallback
import app.base.LoadingCallback
import app.goods.detail.GoodsDetailFragment2
import app.mall.item.MallGridAdapter
import app.mall.item.LinearItemAdapter
import app.mall.item.IconMenuAdapter
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import unnamed.SortOrderClickListener
import unnamed.SortOrderClickListener as HeaderSortClickListener
import app.mall.banner.GridToggleClickListener as HeaderSwitchLayoutClickListener
import app.mall.banner.LinearToggleClickListener as SwitchLayoutClickListener

/**
 * setupList must run before anything that touches headerView or adapter: updateSort,
 * scrollListener and the load callbacks all dereference them.
 */
class MallChildNormalFragment : BaseFragment2() {
    //分类
    var category: MallCategoryModel? = null
    //布局管理器
    lateinit var mLayoutManager : RecyclerView.LayoutManager
    //备份的数据
    var items : List<MallItemsModel> = emptyList()

    /**
     * Only updateSort and onRetry write this here, resetting it to 1. loadItems takes the page as
     * an argument and never advances this field.
     */
    @JvmField var page = 1
    //RecyclerView的滚动位移
    var scrollOffset = 0


    /**
     * Always loads in refresh mode, so the adapter data and the items backup are replaced, not
     * appended to.
     */
    override fun reload() {
        loadItems(page,true)
    }

    override fun bindViews(view: View) {
        // setupList dereferences category!!.values, so a missing or null DATA argument fails there
        // with a NullPointerException.
        category = requireArguments().getParcelable<MallCategoryModel>(DATA)

        // The defaults build the linear list (linear = true) and skip restoring earlier data
        // (isAdd = true).
        setupList()

        getCachedView<ImageView>(R.id.iv_scroll_to_top_button) !!
            .setOnClickListener(ScrollToTopClickListener(this))

        getCachedView<SmartRefreshLayout>(R.id.refresh_layout)!!
            .run {
                setEnableRefresh(true)
                setEnableLoadMore(true)
                setEnableAutoLoadMore(true)
                // Allows load-more even when the first page does not fill the screen, so a short
                // first page can still trigger paging.
                setEnableLoadMoreWhenContentNotFull(true)

                setOnRefreshListener(MallRefreshListener(this@MallChildNormalFragment))

                setOnLoadMoreListener(MallLoadMoreListener(this@MallChildNormalFragment))
            }

        // Shows or hides the floating login bar before any data arrives; onFirstShow repeats this
        // after its delay.
        updateFloatLayout()

        getCachedView<TextView>(R.id.tv_login)!!
            .setOnClickListener {
                startActivity(Intent(requireContext(), QuickLoginActivity::class.java))
            }
    }

    /**
     * isRefresh picks the mode: true replaces the list and the items backup, false appends to the
     * adapter only. After a non-empty page, a price or commission sort re-sorts the whole adapter
     * list in memory.
     */
    fun loadItems(page : Int, isRefresh:Boolean = true) {
        // A self-purchase rate of 0 is sent as null, the same as a missing grade or rate.
        val selfPurchaseRate = UserSession.userInfo.grade?.self_purchase_rate?.
                                    let{
                                        if(it == 0) null else it
                                    }
        // Builds the sort parameter as field_order, so sortField "price" with sortOrder "asc"
        // gives "price_asc". The synthesize sort (empty sortField) sends an empty string.
        val sort = if(sortField == "") "" else "${sortField}_${sortOrder}"

        // The request runs on a new thread, and both callbacks run on the main thread, where the
        // views and adapter are changed.
        NetClient.request.searchItem(category?.name,
                                     UserSession.userInfo.relation_id,
                                     selfPurchaseRate,
                                     page,
                                     sort)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe({
                    // Only code 1 counts as success; any other code shows the error page, even
                    // when data is present.
                    if(it.code == 1){
                        // An empty page ends loading. A refresh shows the empty list, and a
                        // load-more marks that no more data remains.
                        if(it.data.isEmpty()){ //数据源为空
                            loadService.showSuccess()
                            if(isRefresh){
                                // An empty refresh also empties the items backup, so a later
                                // updateSort restores an empty list.
                                items = it.data
                                adapter?.setNewData(it.data)
                                // The refresh header is closed after a 1000 ms delay rather than
                                // at once.
                                getCachedView<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh(1000)
                            }else{
                                getCachedView<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
                            }
                        }else{
                            loadService.showSuccess()

                            it.data.run {
                                getCachedView<SmartRefreshLayout>(R.id.refresh_layout)
                                    ?.setHeaderInsetStart(0f)

                                if(isRefresh){
                                    // The backup is set only on refresh, so pages appended by
                                    // load-more are not in items. updateSort therefore puts back
                                    // only the most recently refreshed page.
                                    items = this
                                    adapter?.setNewData(this)

                                    getCachedView<SmartRefreshLayout>(R.id.refresh_layout)
                                        ?.finishRefresh(1000)
                                }else{
                                    getCachedView<SmartRefreshLayout>(R.id.refresh_layout)
                                        ?.finishLoadMore()

                                    // The new page is appended as a mutable copy of the response
                                    // list.
                                    adapter?.addData(this.toMutableList())
                                }
                            }

                            // The re-sort covers every row now in the adapter, so appended rows
                            // are mixed into the existing order. For example, prices 5 and 20
                            // loaded first and 10 appended become 5, 10, 20 under an ascending
                            // price sort.
                            if(sortField == "commission"){
                                adapter?.run{
                                    setNewData(
                                        if(sortOrder  == "asc"){
                                            this.data.sortedWith(MallItemComparator(COMMISSION_ASC)).toMutableList()
                                        }else{
                                            this.data.sortedWith(MallItemComparator(COMMISSION_DES)).toMutableList()
                                        }
                                    )
                                }
                            } else if(sortField == "price"){
                                adapter?.run{
                                    setNewData(
                                        if(sortOrder  == "asc"){
                                            this.data.sortedWith(MallItemComparator(PRICE_ASC)).toMutableList()
                                        }else{
                                            this.data.sortedWith(MallItemComparator(PRICE_DES)).toMutableList()
                                        }
                                    )
                                }
                            }
                        }
                    }else{
                        loadService.showCallback(ErrorCallback::class.java)
                    }
                },{
                    // The error handler needs an activity, so it is skipped when the fragment is
                    // detached; the error page is still shown.
                    activity?.let { act -> ErrorHandler.getInstance().handleError(it, act) }

                    loadService.showCallback(ErrorCallback::class.java)
                })
    }

    /**
     * setupList replaces this on every call; the new instance loses the old one's click listener
     * and header, which setupList adds again.
     */
    @JvmField var adapter : BaseQuickAdapter<MallItemsModel,BaseViewHolder>? = null

    /**
     * Call with isAdd = false when rebuilding for a layout switch, so the rows of the previous
     * adapter are copied into the new one. linear picks the adapter, layout manager and spacing
     * decoration together.
     */
    fun setupList(isAdd:Boolean = true, linear : Boolean = true) {
        // This local shadows the items field: it holds the old adapter's rows before the adapter
        // is replaced, and the restore step uses it.
        val items = adapter?.data
        //构造RecyclerView的适配器
        adapter = if (linear) LinearItemAdapter() else MallGridAdapter()

        //列表项目的点击事件监听器，触发时弹出商品详情对话框
        adapter?.setOnItemClickListener { adapter, _, position ->
            childFragmentManager.let {
                // The position indexes the adapter's data list, and that row is passed to the
                // detail dialog.
                val model = (adapter as BaseQuickAdapter<MallItemsModel, BaseViewHolder>).data[position]
                // The detail dialog receives the clicked row as a Serializable under the key
                // "model".
                GoodsDetailFragment2().run{
                    arguments = Bundle()
                            .apply{putSerializable("model", model)}

                    this.show(it, GoodsDetailFragment2::class.java.simpleName)
                }
            }
        }


        //构造Header，包含排序条、布局切换按钮和图标菜单
        val contentView = getCachedView<RecyclerView>(R.id.recy_content)!!
        // The header is inflated against the refresh layout only for its layout params
        // (attachToRoot is false). The adapter attaches it later through addHeaderView.
        headerView = LayoutInflater.from(contentView.context)
                .inflate(R.layout.item_mall_fragment_child_normal_headerview,
                        getCachedView<SmartRefreshLayout>(R.id.refresh_layout),false)
        //综合排序
        headerView.findViewById<ZyOrderView>(R.id.zov_synthesize).run{
            setTitleText("综合排序")
            setTitleColor("#FB5850")
            setImageVisiable(false)
            // The header bar and the floating bar use the same listener class and the same indices
            // 0, 1 and 2 for synthesize, price and commission.
            setOnClickListener(HeaderSortClickListener(0, this@MallChildNormalFragment))
        }
        //价格排序
        headerView.findViewById<ZyOrderView>(R.id.zov_price).run{
            setTitleText("价格")
            setOnClickListener(HeaderSortClickListener(1, this@MallChildNormalFragment))
        }
        //佣金排序
        headerView.findViewById<ZyOrderView>(R.id.zov_reward).run{
            setTitleText("佣金")
            setOnClickListener(HeaderSortClickListener(2, this@MallChildNormalFragment))
        }
        //方格/列表布局切换
        headerView.findViewById<ImageView>(R.id.iv_switch_layout)
                .run{
                    // The icon reflects the adapter just created: the grid icon for
                    // MallGridAdapter, the linear icon for LinearItemAdapter.
                    if (adapter is MallGridAdapter) setImageResource(ZssR.drawable.zy_ic_mall_normal_child_grid_layout)
                    else if (adapter is LinearItemAdapter) setImageResource(ZssR.drawable.zy_ic_mall_normal_child_linear_layout)

                    // The header toggle uses the grid-toggle listener class, while the floating
                    // toggle below uses the linear-toggle class.
                    setOnClickListener(HeaderSwitchLayoutClickListener(this, this@MallChildNormalFragment))
                }
        //图标菜单
        IconMenuAdapter().run{
            val adapter = this
            // The icon menu scrolls horizontally; each item holds one two-entry column.
            val gm = LinearLayoutManager(ZYApplication.getTopActivity(),LinearLayoutManager.HORIZONTAL,false)
            headerView.findViewById<RecyclerView>(R.id.recy_menu).
                    run{
                        setAdapter(adapter)
                        setLayoutManager(gm)
                    }

            val iconBannerModels = arrayListOf<MallChildNormalIconBannerModel>()

            category!!.values.size.let{
                // With 0 to 4 category values the menu gets no data and no click listener. From 5
                // to 9, or above 100, it gets an empty list but does get the listener.
                when(it) {
                    in 0..4 -> {

                    }

                    else -> {
                        //分类数在10到100之间时，前后两半各取一项组成一列
                        if (it in 10..100) {
                            (0 until (category!!.values.size / 2)).forEach { i ->
                                val firstColumn = NormalIconBannerModel(category!!.values[i].name , category!!.values[i].icon)
                                // Entry i is paired with entry i + size/2. For 11 values, half is
                                // 5, giving pairs (0,5) through (4,9), and entry 10 is not shown.
                                val secondColumn = NormalIconBannerModel(category!!.values[i + category!!.values.size / 2].name,category!!.values[i + category!!.values.size / 2].icon)

                                iconBannerModels.add(MallChildNormalIconBannerModel(firstColumn,secondColumn))
                            }
                        }

                        adapter.setNewData(iconBannerModels)
                        // Clicks on child views of a menu item go through this listener, which
                        // holds a reference to the fragment.
                        adapter.setOnItemChildClickListener(IconBannerClickListener2(this@MallChildNormalFragment))
                    }
                }
            }
        }
        //综合排序
        getCachedView<ZyOrderView>(R.id.zov_synthesize) !!.run{
            // This is the floating copy of the sort bar in the fragment layout, set up the same
            // way as the header copy so the two look alike.
            setTitleText("综合排序")
            setTitleColor("#FB5850")
            setImageVisiable(false)
            setOnClickListener(SortOrderClickListener(0, this@MallChildNormalFragment))
        }
        //价格排序
        getCachedView<ZyOrderView>(R.id.zov_price) !!.run{
            setTitleText("价格")
            setOnClickListener(SortOrderClickListener(1, this@MallChildNormalFragment))
        }
        //佣金排序
        getCachedView<ZyOrderView>(R.id.zov_reward) !!.run{
            setTitleText("佣金")
            setOnClickListener(SortOrderClickListener(2, this@MallChildNormalFragment))
        }
        //方格/列表布局切换
        getCachedView<ImageView>(R.id.iv_switch_layout)!!.run{
            if (adapter is MallGridAdapter) setImageResource(ZssR.drawable.zy_ic_mall_normal_child_grid_layout)
            else if (adapter is LinearItemAdapter) setImageResource(ZssR.drawable.zy_ic_mall_normal_child_linear_layout)

            // The floating toggle uses a different listener class than the header toggle.
            setOnClickListener(SwitchLayoutClickListener(this, this@MallChildNormalFragment))
        }

        //创建RecyclerView布局管理器
        mLayoutManager = if(linear) LinearLayoutManager(ZYApplication.getTopActivity(), LinearLayoutManager.VERTICAL,false)
                        else GridLayoutManager(ZYApplication.getTopActivity(),2)

        //创建RecyclerView，并配置布局管理器、适配器
        getCachedView<RecyclerView>(R.id.recy_content)!!
                .apply{
                    // Changing the layout manager along with the adapter keeps the column count in
                    // step with the adapter type.
                    setLayoutManager(mLayoutManager)
                    setAdapter(this@MallChildNormalFragment.adapter)
                    // All old decorations are removed first, so repeated layout switches do not
                    // stack spacing.
                    while(itemDecorationCount > 0)
                        removeItemDecorationAt(0)
                    // Both decorations treat position 0 as the header and leave it without
                    // spacing.
                    addItemDecoration(if (linear) LinearSpacingDecoration(ZYApplication.getTopActivity())
                                      else GridSpacingDecoration(ZYApplication.getTopActivity())
                    )

                    //滚动监听器
                    addOnScrollListener(scrollListener)
                }

        // The rows are restored before the header is added, and setNewData replaces the whole
        // list.
        if(!isAdd)
            //切换布局后恢复原有数据
            adapter?.setNewData(items)

        //添加头部
        adapter?.apply{
            // The header goes at index 0; the spacing decorations and scrollListener's first-child
            // check depend on that.
            addHeaderView(this@MallChildNormalFragment.headerView, 0, LinearLayout.VERTICAL)
        }

        //当滚动超过一屏时显示返回顶部的浮动按钮
        topScrollListener?.let { getCachedView<RecyclerView>(R.id.recy_content)!!.removeOnScrollListener(it) }
        // The previous scroll-to-top listener is removed before this one is added, so only one is
        // active at a time; topScrollListener keeps the reference for the next call.
        getCachedView<RecyclerView>(R.id.recy_content)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState){
                    // Once scrolling stops, the button is settled by position alone: shown past
                    // one screen height, hidden within it.
                    RecyclerView.SCROLL_STATE_IDLE->{
                        //RecyclerView没有处在滚动状态上
                        val screenHeight = ZssDeviceHelper.getScreenHeight(requireContext())

                        if(scrollOffset > screenHeight &&
                                                getCachedView<ImageView>(R.id.iv_scroll_to_top_button) !!.visibility != View.VISIBLE) {
                            showScrollToTop()
                            return
                        }
                        if(scrollOffset <= screenHeight &&
                                                getCachedView<ImageView>(R.id.iv_scroll_to_top_button) !!.visibility == View.VISIBLE)
                            hideScrollToTop()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // scrollOffset sums every dy, so it tracks the distance from the top; 2500 px down
                // and then 600 px up leaves 1900.
                scrollOffset += dy

                // While moving, the button only appears on an upward scroll (dy < 0) after the
                // list has passed one screen height.
                if(scrollOffset > ZssDeviceHelper.getScreenHeight(appContext) &&
                    getCachedView<ImageView>(R.id.iv_scroll_to_top_button) !!.visibility != View.VISIBLE &&
                    dy < 0) {
                    showScrollToTop()
                    return
                }

                // Any downward scroll hides a visible button; the idle check may show it again
                // once scrolling stops.
                if(getCachedView<ImageView>(R.id.iv_scroll_to_top_button) !!.visibility == View.VISIBLE &&
                    dy > 0)
                    hideScrollToTop()
            }
        }.also { topScrollListener = it })
    }

    //返回顶部按钮的滚动监听器
    private var topScrollListener: RecyclerView.OnScrollListener? = null

    //按钮的显示动画
    var showAnimation:AlphaAnimation? = null
    //按钮的隐藏动画
    var hideAnimation:AlphaAnimation? = null

    /**
     * Maps view ids to views found in the current view hierarchy; it is created lazily and cleared
     * when the view is destroyed.
     */
    var viewCache: HashMap<Int,View>? = null

    /**
     * Returns the cached view, or looks it up in the fragment view and caches it. It returns null,
     * and caches nothing, when there is no view or no match.
     */
    fun <T : View> getCachedView(id: Int): T? {
        if(viewCache == null)
            viewCache = hashMapOf()

        // The cast is unchecked, so asking for the wrong view type for an id fails where the
        // result is used, not here.
        return viewCache?.get(id) as? T ?: view?.findViewById<T>(id)?.apply{viewCache?.put(id,this)}
    }

    //当前的排序字段，空字符串为综合排序
    @JvmField var sortField : String = ""

    //当前的排序方向
    @JvmField var sortOrder : String = "des"

    //更新排序条的选中状态，并从第一页重新加载数据
    fun updateSort(sortKey: String, order: String) {
        // A new sort always starts again from page 1.
        page = 1

        // sortKey and order only drive the bar visuals; this method does not write sortField or
        // sortOrder. loadItems reads those fields through reload, so callers must set them before
        // calling. An unknown key changes no visuals but still reloads.
        when(sortKey){
            "" -> {
                // Each change is made on both the floating bar and the header bar, so the two stay
                // the same.
                getCachedView<ZyOrderView>(R.id.zov_synthesize)!!.setTitleColor("#FB5850")
                headerView.findViewById<ZyOrderView>(R.id.zov_synthesize).setTitleColor("#FB5850")
                getCachedView<ZyOrderView>(R.id.zov_price)!!.setTitleColor("#202037")
                headerView.findViewById<ZyOrderView>(R.id.zov_price).setTitleColor("#202037")
                getCachedView<ZyOrderView>(R.id.zov_reward)!!.setTitleColor("#202037")
                headerView.findViewById<ZyOrderView>(R.id.zov_reward).setTitleColor("#202037")

                getCachedView<ZyOrderView>(R.id.zov_price)!!.setImageSrc(ZssR.drawable.zy_ic_icon_banner_detail_order_normal)
                headerView.findViewById<ZyOrderView>(R.id.zov_price).setImageSrc(ZssR.drawable.zy_ic_icon_banner_detail_order_normal)
                getCachedView<ZyOrderView>(R.id.zov_reward)!!.setImageSrc(ZssR.drawable.zy_ic_icon_banner_detail_order_normal)
                headerView.findViewById<ZyOrderView>(R.id.zov_reward).setImageSrc(ZssR.drawable.zy_ic_icon_banner_detail_order_normal)

                // The unsorted backup is shown at once, and the reload below replaces it with the
                // newly sorted page.
                adapter!!.setNewData(items)
            }

            "price" -> {
                getCachedView<ZyOrderView>(R.id.zov_synthesize)!!.setTitleColor("#202037")
                headerView.findViewById<ZyOrderView>(R.id.zov_synthesize).setTitleColor("#202037")
                getCachedView<ZyOrderView>(R.id.zov_price)!!.setTitleColor("#FB5850")
                headerView.findViewById<ZyOrderView>(R.id.zov_price).setTitleColor("#FB5850")
                getCachedView<ZyOrderView>(R.id.zov_reward)!!.setTitleColor("#202037")
                headerView.findViewById<ZyOrderView>(R.id.zov_reward).setTitleColor("#202037")

                getCachedView<ZyOrderView>(R.id.zov_price)!!.setImageSrc(
                                if(order == "asc") ZssR.drawable.zy_ic_icon_banner_detail_order_up
                                else ZssR.drawable.zy_ic_icon_banner_detail_order_down
                )
                headerView.findViewById<ZyOrderView>(R.id.zov_price).setImageSrc(
                                if(order == "asc") ZssR.drawable.zy_ic_icon_banner_detail_order_up
                                else ZssR.drawable.zy_ic_icon_banner_detail_order_down
                )
                getCachedView<ZyOrderView>(R.id.zov_reward)!!.setImageSrc(ZssR.drawable.zy_ic_icon_banner_detail_order_normal)
                headerView.findViewById<ZyOrderView>(R.id.zov_reward).setImageSrc(ZssR.drawable.zy_ic_icon_banner_detail_order_normal)

                adapter!!.setNewData(items)
            }

            "commission" -> {
                getCachedView<ZyOrderView>(R.id.zov_synthesize)!!.setTitleColor("#202037")
                headerView.findViewById<ZyOrderView>(R.id.zov_synthesize).setTitleColor("#202037")
                getCachedView<ZyOrderView>(R.id.zov_price)!!.setTitleColor("#202037")
                headerView.findViewById<ZyOrderView>(R.id.zov_price).setTitleColor("#202037")
                getCachedView<ZyOrderView>(R.id.zov_reward)!!.setTitleColor("#FB5850")
                headerView.findViewById<ZyOrderView>(R.id.zov_reward).setTitleColor("#FB5850")

                getCachedView<ZyOrderView>(R.id.zov_reward)!!.setImageSrc(
                                if(order == "asc") ZssR.drawable.zy_ic_icon_banner_detail_order_up
                                else ZssR.drawable.zy_ic_icon_banner_detail_order_down
                )
                headerView.findViewById<ZyOrderView>(R.id.zov_reward).setImageSrc(
                                if(order == "asc") ZssR.drawable.zy_ic_icon_banner_detail_order_up
                                else ZssR.drawable.zy_ic_icon_banner_detail_order_down
                )
                getCachedView<ZyOrderView>(R.id.zov_price)!!.setImageSrc(ZssR.drawable.zy_ic_icon_banner_detail_order_normal)
                headerView.findViewById<ZyOrderView>(R.id.zov_price).setImageSrc(ZssR.drawable.zy_ic_icon_banner_detail_order_normal)

                adapter!!.setNewData(items)
            }
        }

        reload()
    }

    /**
     * Shows the floating sort bar once the list has scrolled far enough that the header's own sort
     * bar reaches the icon menu's position, and hides it when scrolled back.
     */
    val scrollListener = object : RecyclerView.OnScrollListener() {
        //图标菜单与Header内排序条之间的距离
        private var initHeight = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // The distance is measured on the first scroll. A result of 0 means it is measured
            // again on the next one.
            if(initHeight == 0){
                //计算图标菜单与Header内排序条在屏幕上的纵向距离
                appContext.toPx(50f)
                val menuLocation = IntArray(2)
                headerView.findViewById<RecyclerView>(R.id.recy_menu).
                        getLocationOnScreen(menuLocation)
                val orderLocation = IntArray(2)
                headerView.findViewById<LinearLayout>(R.id.ll_order_container_hv).
                        getLocationOnScreen(orderLocation)

                // Screen y of the header sort bar minus screen y of the menu; for example, 480 −
                // 300 gives 180 px of scroll before the floating bar appears.
                initHeight = orderLocation[1] - menuLocation[1]
            }

            val offset = recyclerView.computeVerticalScrollOffset()
            // The check only runs while the first visible child is a LinearLayout. Otherwise the
            // floating bar keeps whatever state it last had.
            if (recyclerView.getChildAt(0) is LinearLayout) {
                //排序条显示时机
                if( offset >= initHeight &&
                    getCachedView<LinearLayout>(R.id.ll_order_container)!!.visibility == View.GONE)
                    // Visibility only changes when it differs, so repeated scroll events do not
                    // set it again.
                    getCachedView<LinearLayout>(R.id.ll_order_container)!!.visibility = View.VISIBLE
                if( offset < initHeight &&
                    getCachedView<LinearLayout>(R.id.ll_order_container)!!.visibility == View.VISIBLE)
                    getCachedView<LinearLayout>(R.id.ll_order_container)!!.visibility = View.GONE
            }
        }
    }


    /**
     * Assigned in setupList; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var headerView : View

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_mall_child_normal
    }

    override fun getTopLayoutId(): Int {
        // Returning 0 requests no top layout from the base fragment.
        return 0
    }

    override fun clearCache() {
        // Empties the view cache so later lookups search the current view again.
        this.viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Without this, the cache would return views from the destroyed hierarchy after the view
        // is recreated.
        clearCache()
    }

    /**
     * Shows the loading state first and reloads from page 1 one second later on the main thread.
     */
    override fun onRetry(v : View) {
        loadService.showCallback(LoadingCallback::class.java)
        Handler(Looper.getMainLooper()).postDelayed({
            page = 1
            reload()
        },1000)
    }

    override fun onFirstShow() {
        // The first load is delayed 200 ms and posted on the fragment's view, so it runs only
        // while that view is attached.
        view?.postDelayed({
            updateFloatLayout()

            loadItems(page)
        },200)
    }

    /**
     * 根据登录状态显示浮动登录按钮
     */
    fun updateFloatLayout(){
        UserSession.getState(appContext)
        // The floating login bar is hidden when getState reports true and shown otherwise.
        if (UserSession.getState(appContext)) {
            getCachedView<LinearLayout>(R.id.ll_float)?.visibility = View.GONE
        } else {
            getCachedView<LinearLayout>(R.id.ll_float)?.visibility = View.VISIBLE
        }
    }

    /**
     * 点击图标菜单项时调用，标题为分类名加图标名
     * @param model 被点击的图标项
     */
    fun showIconBannerDialog(model: NormalIconBannerModel){
        // The title is the category name and the icon name joined by a space; a null category
        // gives a leading space, as in " Shirts".
        childFragmentManager
            .let{CategoryDetailDialog.show(it, "${category?.name ?: ""} ${model.name}")}
    }


    /**
     * 自定义排序字段的比较器
     */
    private class MallItemComparator(val sortType : Int,val selector: (MallItemsModel) -> String? = {
        when(sortType){
            // The chosen field is turned into a string and parsed as a float in compare; an
            // unknown sort type yields null.
            PRICE_ASC,PRICE_DES ->{ it.zk_final_price.toString() }
            COMMISSION_ASC,COMMISSION_DES-> { it.commission_fee.toString() }
            else -> null
        }
    } ) : Comparator<MallItemsModel>{

        // The values are compared as floats, not strings: prices "9.9", "12", "3" sort ascending
        // as 3, 9.9, 12, where a string sort would give "12", "3", "9.9". A value that does not
        // parse as a number throws NumberFormatException.
        override fun compare(o1: MallItemsModel, o2: MallItemsModel): Int {
            when(sortType){
                PRICE_ASC,COMMISSION_ASC -> {
                    return selector(o1)!!.toFloat().compareTo(selector(o2)!!.toFloat())
                }

                PRICE_DES,COMMISSION_DES -> {
                    // The descending types swap the operands, so larger values come first.
                    return selector(o2)!!.toFloat().compareTo(selector(o1)!!.toFloat())
                }
            }

            // Any other sort type leaves all items equal, which keeps the existing order under a
            // stable sort.
            return 0
        }
    }


    /**
     * 隐藏返回顶部按钮
     */
    fun hideScrollToTop(){
        // Both animations are cancelled so an unfinished fade-in cannot compete with this
        // fade-out.
        hideAnimation?.cancel()
        showAnimation?.cancel()
        hideAnimation = AlphaAnimation(1.0f,0.0f).apply{
            duration = 200
            // fillAfter keeps the button fully transparent after the fade, until onAnimationEnd
            // sets GONE.
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener{
                override fun onAnimationStart(arg0: Animation) {
                }
                override fun onAnimationRepeat(arg0: Animation) {
                }
                override fun onAnimationEnd(arg0: Animation) {
                    // GONE is set only when the fade ends, so the button stays in the layout while
                    // it fades.
                    getCachedView<ImageView>(R.id.iv_scroll_to_top_button) !!.visibility = View.GONE
                }
            })
        }
        getCachedView<ImageView>(R.id.iv_scroll_to_top_button) !!.startAnimation(hideAnimation)

    }

    /**
     * 显示返回顶部按钮
     */
    fun showScrollToTop(){
        showAnimation?.cancel()
        hideAnimation?.cancel()
        showAnimation = AlphaAnimation(0.0f, 1.0f).apply {
            duration = 200
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener{
                override fun onAnimationStart(arg0: Animation) {
                    // The button is made visible as the fade starts, because the hide animation
                    // may have left it GONE.
                    getCachedView<ImageView>(R.id.iv_scroll_to_top_button) !!.visibility = View.VISIBLE
                }
                override fun onAnimationRepeat(arg0: Animation) {
                }
                override fun onAnimationEnd(arg0: Animation) {
                }
            })
        }
        getCachedView<ImageView>(R.id.iv_scroll_to_top_button) !!.startAnimation(showAnimation)
    }


    /**
     * Gives list rows 12 dp side margins and a 10 dp top gap, converted to px for the device.
     */
    class LinearSpacingDecoration(val context: Context) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
            super.getItemOffsets(outRect, itemPosition, parent)
            //按dp换算为当前设备的px设置间距，Header不设间距
            val itemPositions = itemPosition
            // Position 0 is the header added in setupList, so it gets no spacing.
            if (itemPositions > 0) {
                outRect.left = ZssDeviceHelper.dp2px(context, 12f)
                outRect.top = ZssDeviceHelper.dp2px(context, 10f)
                outRect.right = ZssDeviceHelper.dp2px(context, 12f)
                outRect.bottom = ZssDeviceHelper.dp2px(context, 0f)
            }
        }
    }

    /**
     * Spaces a two-column grid whose data rows start at position 1, after the header.
     */
    class GridSpacingDecoration(val context: Context) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
            super.getItemOffsets(outRect, itemPosition, parent)

            val itemPositions = itemPosition

            if (itemPositions > 0) {
                // Subtracting the header gives the data index: position 1 (index 0) is the left
                // column with 12 dp outside and 5 dp inside, and position 2 (index 1) is the right
                // column with the margins mirrored.
                if (itemPositions.minus(1) % 2 == 0) {
                    outRect.left = ZssDeviceHelper.dp2px(context, 12f)
                    outRect.top = ZssDeviceHelper.dp2px(context, 10f)
                    outRect.right = ZssDeviceHelper.dp2px(context, 5f)
                    outRect.bottom = ZssDeviceHelper.dp2px(context, 0f)
                } else {
                    outRect.left = ZssDeviceHelper.dp2px(context, 5f)
                    outRect.top = ZssDeviceHelper.dp2px(context, 10f)
                    outRect.right = ZssDeviceHelper.dp2px(context, 12f)
                    outRect.bottom = ZssDeviceHelper.dp2px(context, 0f)
                }
            }
        }
    }

    companion object {
        /**
         * Sort types for MallItemComparator; the ASC types compare in natural order and the DES
         * types in reverse.
         */
        val COMMISSION_ASC = 0
        val PRICE_ASC = 1
        val COMMISSION_DES = 2
        val PRICE_DES = 3

        /**
         * Argument key for the parcelable MallCategoryModel that bindViews reads.
         */
        val DATA = "data"
    }
}
