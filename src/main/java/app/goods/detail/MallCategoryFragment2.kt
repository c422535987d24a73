/*
 * Shows a paged list of mall items for one material_id beneath a collapsing header image. initView
 * sizes the header and app bar from the screen width and wires up the list. initEvent measures the
 * app bar and toolbar once they are laid out, then uses those heights to fade the back icon and
 * title between two colours as the bar collapses. loadData fetches the header's image, background
 * colour and title, and starts the first item page. loadItems serves both refresh and load-more;
 * its isRefreshing and isLoadingMore flags tell the callback whether to replace the data or append
 * to it.
 */
package app.goods.detail

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zss.model.MallItemsModel
import com.evtabex.ruiyu.zss.net.NetClient
import com.evtabex.ruiyu.zss.utils.ZLog
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper
import com.evtabex.ruiyu.zss.utils.ZssStatusBarUtil
import com.evtabex.ruiyu.zss.widget.ZssTitleView
import app.ui.UserSession
import app.mall.item.LinearItemAdapter
import app.base.BaseFragment
import app.base.ErrorCallback
import app.login.onekey.ErrorHandler
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class MallCategoryFragment2 : BaseFragment() {

    /**
     * Built in initView; the loadItems callbacks assume it is already set.
     */
    private lateinit var categoryAdapter: LinearItemAdapter

    /** 证明现在是下手刷新状态 */
    private var isRefreshing = false

    /** 证明现在走的加载更多 */
    private var isLoadingMore = false

    /**
     * Measured once by initEvent's layout listeners; both stay 0 until the first layout pass.
     */
    private var appBarHeight = 0
    private var toolbarHeight = 0

    /** 折叠栏展开时，高度的临界值 **/
    private var scrimVisibleHeight = 0

    /** 标题栏折叠, 用来控制具体的字体等颜色 */
    var isCollapsed = false

    /** 当前页面的 material_id */
    private var materialId: String = ""

    /**
     * Replaced only by a refresh page; pages added by load-more go to the adapter but not here.
     */
    var items: List<MallItemsModel> = arrayListOf<MallItemsModel>()

    /** 列表的当前请求的页数 */
    private var pageIndex: Int = 1
    /**
     * Holds the requests made by loadItems so onDestroyView can unsubscribe them; the category
     * request in loadData is not added.
     */
    private val subscriptions = CompositeSubscription()


    override fun getContentLayoutId(): Int =
        R.layout.zy_df_mall_category
    override fun getTopLayoutId(): Int =
        com.jph.takephoto.R.id.toolbar


    override fun initView() {
        // Marks the first item response as a refresh, so it replaces the adapter data via
        // setNewData.
        isRefreshing = true
        // loadData and loadItems both send materialId, so it must be read here before they run.
        materialId = requireArguments().getString("material_id").toString()

        // Example: a screen 1080 px wide gives (1080 × 0.6586667).toInt() = 711 px.
        val imageHeight = (ZssDeviceHelper.getScreenWidth(requireContext()) * 0.6586667f).toInt()

        val headerLayoutParams =
            requireView().findViewById<ImageView>(R.id.iv_header_bg).layoutParams as CollapsingToolbarLayout.LayoutParams
        headerLayoutParams.height = imageHeight
        requireView().findViewById<ImageView>(R.id.iv_header_bg)
            .layoutParams = headerLayoutParams

        // 父布局是 CoordinatorLayout
        val appBarLayoutParams =
            requireView().findViewById<AppBarLayout>(R.id.appbar_layout).layoutParams as CoordinatorLayout.LayoutParams
        // The app bar gets the same height as the header image, so the bar is exactly as tall as
        // the picture.
        appBarLayoutParams.height = imageHeight

        requireView().findViewById<AppBarLayout>(R.id.appbar_layout).layoutParams = appBarLayoutParams


        categoryAdapter = LinearItemAdapter().apply {
            setOnItemClickListener(CategoryItemClickListener(this@MallCategoryFragment2))
        }

        requireView().findViewById<RecyclerView>(R.id.recy_category_item).apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            adapter = categoryAdapter
            addItemDecoration(SpaceItemDecoration(getTopActivityOrNull()))
        }

        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
            .apply {
                setExpandedTitleColor(Color.TRANSPARENT)//设置展开时，标题的颜色透明.
                // The expanded title is transparent and the collapsed title black, so the built-in
                // title only shows once the header has collapsed.
                setCollapsedTitleTextColor(Color.BLACK)
            }
    }

    override fun initEvent() {
        requireView().findViewById<ZssTitleView>(R.id.title_view).apply {
            setBack { dismiss() }

            findViewById<ImageView>(R.id.iv_left).apply {
                // The back icon starts white to match the expanded header; the offset listener
                // later animates it to black when the bar collapses.
                setColorFilter(Color.WHITE)
            }

        }

        requireView().findViewById<AppBarLayout>(R.id.appbar_layout).apply {
            // 设置监听器
            viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                // Runs on the first layout pass, once the height is known, then removes itself so
                // the value is read only once.
                override fun onGlobalLayout() {
                    // 回调的时候获取该值
                    // appbarLayout的高度
                    appBarHeight = requireView().findViewById<AppBarLayout>(R.id.appbar_layout).height
                    // 移除监听
                    requireView().findViewById<AppBarLayout>(R.id.appbar_layout).viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }

        requireView().findViewById<Toolbar>(R.id.toolbar).apply {
            viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                // Also reads the scrim trigger at this moment, then removes itself after a single
                // call.
                override fun onGlobalLayout() {
                    // 回调的时候获取该值
                    // toolbar的高度
                    toolbarHeight = requireView().findViewById<Toolbar>(R.id.toolbar).height

                    // 将监听被回收，避免重复调用
                    requireView().findViewById<Toolbar>(R.id.toolbar).viewTreeObserver.removeOnGlobalLayoutListener(this)

                    scrimVisibleHeight =
                        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).scrimVisibleHeightTrigger
                }
            })
        }



        // 折叠状态改变时，返回图标和标题的颜色渐变
        requireView().findViewById<AppBarLayout>(R.id.appbar_layout).addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                /** 滚动到顶部 */
                if (appBarHeight + verticalOffset - toolbarHeight == 0) {
                    // Reached when the bar has scrolled up by exactly appBarHeight −
                    // toolbarHeight. For example, heights of 711 and 150 trigger it at
                    // verticalOffset −561; only a log line results.
                    ZLog.d("置顶")
                }

                // verticalOffset is 0 when the bar is expanded and negative as it scrolls up, so
                // this is how far the bar has moved.
                val currentScrimVisibleHeight: Int = -verticalOffset

                // Example: a trigger of 300, toolbar of 150 and status bar of 60 give a threshold
                // of 90. An offset of −100 then counts as collapsed, while −80 does not.
                val temp = currentScrimVisibleHeight > this.scrimVisibleHeight - this.toolbarHeight -
                        ZssStatusBarUtil.getStatusBarHeight(requireActivity())

                // Animations start only when the state changes, so scrolling within one state does
                // not restart them on every offset callback.
                if (temp != this.isCollapsed) {
                    this.isCollapsed = temp
                    // As ARGB ints, −1 is opaque white and −16777216 opaque black. Collapsing
                    // fades from white to black; expanding reverses it.
                    val fromColor: Int = if (this.isCollapsed) -1 else -16777216
                    val toColor: Int = if (this.isCollapsed) -16777216 else -1
                    // The back icon and the title text are animated with the same pair of colours.
                    var imageView = requireView().findViewById<ZssTitleView>(R.id.title_view).findViewById<View>(R.id.iv_left)
                    this.animateColor(imageView, fromColor, toColor)
                    imageView = requireView().findViewById<ZssTitleView>(R.id.title_view).findViewById<View>(R.id.title)
                    this.animateColor(imageView, fromColor, toColor)
                }
            }
        )

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            // The pull gesture is switched off; the refresh listener below resets to page 1 and
            // flags a refresh so the result replaces the list.
            setEnableRefresh(false)

            setOnRefreshListener {
                isRefreshing = true
                pageIndex = 1
                loadItems(pageIndex)
            }

            setOnLoadMoreListener {
                isLoadingMore = true
                // The page is advanced before the request, and endFailedLoad steps it back on
                // failure. For example, if page 3 fails, pageIndex returns to 2 and the next
                // load-more asks for 3 again.
                pageIndex++
                loadItems(pageIndex)
            }
        }
    }

    /**
     * Ends a failed or refused page: both flags are cleared, and a load-more steps pageIndex back
     * and stops its spinner.
     */
    private fun endFailedLoad() {
        isRefreshing = false
        if (isLoadingMore) {
            isLoadingMore = false
            this.pageIndex--
            view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
        }
    }

    private fun loadItems(pageIndex: Int) {
        // The grade's self_purchase_rate is sent as the third request argument. A value of 0 is
        // sent as null, the same as a missing grade or rate.
        var categoryIds = UserSession.userInfo.grade?.self_purchase_rate
        if (categoryIds != null && categoryIds == 0) {
            categoryIds = null
        }

        // subscribeOn runs the request on a new thread, and observeOn delivers the result on the
        // main thread, where the callbacks touch views.
        subscriptions.add(NetClient.request.getItems(
            pageIndex,
            UserSession.userInfo.relation_id,
            categoryIds,
            materialId
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe({ httpResponseModel ->

                val code = httpResponseModel.code
                val data = httpResponseModel.data
                // Code 1 is the only success code; any other code goes through endFailedLoad and
                // shows the error page.
                if (code == 1) {
                    this.getLoadService().showSuccess()

                    // The flags choose the action: a refresh replaces both items and the adapter
                    // data, a load-more appends. If neither flag is set, the data is dropped.
                    if (isRefreshing) {
                        isRefreshing = false
                        items = data
                        categoryAdapter.apply {
                            setNewData(data)
                        }
                    }

                    if (isLoadingMore) {
                        isLoadingMore = false
                        // Ends the load-more spinner after a delay of 1000 ms.
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                            .finishLoadMore(1000)

                        categoryAdapter.apply {
                            addData(data)
                        }
                    }
                } else {
                    // Clears both flags so the next response is not taken for a refresh or a
                    // load-more.
                    endFailedLoad()
                    this.getLoadService().showCallback(ErrorCallback::class.java)
                }
            }, { throwable ->
                endFailedLoad()
                // Errors raised by the request go to ErrorHandler with the top activity, and then
                // the error page is shown.
                ErrorHandler.getInstance()
                    .handleError(throwable, getTopActivityOrNull() as Activity)
                this.getLoadService().showCallback(ErrorCallback::class.java)
            }))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unsubscribes pending item requests so their callbacks never reach a destroyed view.
        // clear keeps the CompositeSubscription usable if the view is created again.
        subscriptions.clear()
    }

    /**
     * 控制图标或者字体颜色渐变
     */
    private fun animateColor(view: View, i1: Int, i2: Int) {
        // ArgbEvaluator blends each channel separately, so white to black passes through greys
        // over 700 ms. Each frame's value goes to a ColorUpdateListener bound to the view.
        val va: ValueAnimator =
            ValueAnimator.ofObject(ArgbEvaluator(), Integer.valueOf(i1), Integer.valueOf(i2))
        va.duration = 700
        va.addUpdateListener(ColorUpdateListener(view))
        va.start()
    }

    override fun loadData() {
        // Flags a refresh so the first page from loadItems replaces the list.
        isRefreshing = true

        // This request is not kept in subscriptions. Its success path checks view for null before
        // each update, so a reply after the view is gone touches no views.
        NetClient.request.getCategoryData(materialId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe({ httpResponseModel ->
                val code = httpResponseModel.code
                if (code == 1) {
                    if (view?.findViewById<View>(R.id.iv_header_bg) != null) {
                        Glide.with(requireView().findViewById<View>(R.id.iv_header_bg).context)
                            .load(httpResponseModel.data.image)
                            .into((requireView().findViewById<View>(R.id.iv_header_bg) as ImageView))
                    }
                    if (view?.findViewById<View>(R.id.recy_category_item) != null) {
                        requireView().findViewById<View>(R.id.recy_category_item)
                            .setBackgroundColor(Color.parseColor(httpResponseModel.data.background))
                    }
                    if (view?.findViewById<View>(R.id.title_view) != null) {
                        requireView().findViewById<ZssTitleView>(R.id.title_view)
                            .setTitleText(httpResponseModel.data.name)
                    }
                }
            }, { throwable ->
                ErrorHandler.getInstance()
                    .handleError(throwable, getTopActivityOrNull() as Activity)
                this.getLoadService().showCallback(ErrorCallback::class.java)
            })

        // The first item page is requested straight away, alongside the category request rather
        // than after it.
        loadItems(pageIndex)
    }

    /**
     * 设置间隔
     */
    class SpaceItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            i: Int,
            parent: RecyclerView
        ) {
            super.getItemOffsets(outRect, i, parent)

            // Every item, including the first, gets a 10 dp top gap; for example, 30 px at a
            // density of 3.
            outRect.top = ZssDeviceHelper.dp2px(context, 10f)
        }
    }
}
