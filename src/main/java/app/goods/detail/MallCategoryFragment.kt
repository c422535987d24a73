/*
 * Shows one product category as a two-column grid, paged from the network by material id. Refresh
 * resets page to 1 and replaces the grid; load-more advances page and appends; reload refetches
 * the current page as a refresh. The refreshing and loadingMore flags tell loadPage's callbacks
 * whether to replace or append and which spinner to stop, and endFailedLoad rolls back a failed
 * load-more. Requests are collected in one CompositeSubscription that is cleared with the view.
 */
package app.goods.detail

import android.content.Context
import android.graphics.Rect

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.login.onekey.ErrorHandler
import app.mall.item.MallGridAdapter
import app.base.BaseFragment
import app.base.ErrorCallback
import app.ui.UserSession

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zss.model.HttpResponseModel
import com.evtabex.ruiyu.zss.model.MallItemsModel
import com.evtabex.ruiyu.zss.net.NetClient
import com.evtabex.ruiyu.zss.utils.ZLog
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper
import com.evtabex.ruiyu.zss.widget.ZssTitleView

import java.util.ArrayList

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class MallCategoryFragment : BaseFragment() {

    private lateinit var adapter: MallGridAdapter
    private lateinit var categoryName: String
    private var materialId: Int = 0
    /**
     * Starts true so the first successful response replaces the grid. A response that arrives with
     * both flags false shows success but adds no rows.
     */
    private var refreshing: Boolean = true
    private var loadingMore: Boolean = false
    private var items: List<MallItemsModel> = ArrayList()
    private var page = 1
    private val subscriptions = CompositeSubscription()

    /**
     * Pads cells on the assumption of two columns, matching the GridLayoutManager in initView.
     * Even positions get 12dp on the outer left and 5dp toward the gap, odd positions mirror that,
     * and every cell gets 10dp above and none below. For example, position 3 gives 3 % 2 = 1, so
     * left 5dp and right 12dp.
     */
    class GridSpacingDecoration(val context: Context) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, itemPosition: Int, parent: RecyclerView
        ) {
            super.getItemOffsets(outRect, itemPosition, parent)
            when(itemPosition % 2) {
                0 -> {
                    outRect.right = ZssDeviceHelper.dp2px(context, 5f)
                    outRect.left = ZssDeviceHelper.dp2px(context, 12f)
                    outRect.top = ZssDeviceHelper.dp2px(context, 10f)
                    outRect.bottom = ZssDeviceHelper.dp2px(context,0f)
                }
                else -> {
                    outRect.right = ZssDeviceHelper.dp2px(context, 12f)
                    outRect.left =  ZssDeviceHelper.dp2px(context, 5f)
                    outRect.top = ZssDeviceHelper.dp2px(context, 10f)
                    outRect.bottom = ZssDeviceHelper.dp2px(context,0f)
                }
            }
        }
    }

    override fun getContentLayoutId(): Int = R.layout.zy_df_header_category

    override fun initView() {
        // A missing arguments Bundle throws at the !!. A missing material_id key gives 0, because
        // getInt defaults to it.
        categoryName = arguments?.getString("category_name")!!
        materialId = arguments?.getInt("material_id")!!
        adapter = MallGridAdapter()
        adapter.setOnItemClickListener(CategoryClickListener(this))
        requireView().findViewById<RecyclerView>(R.id.recy_content).run {
            layoutManager = GridLayoutManager(activity, 2)
            addItemDecoration(GridSpacingDecoration(activity as Context))
            // Inside run, a bare adapter means the RecyclerView's own property, so the fragment's
            // field needs the qualified this.
            adapter = this@MallCategoryFragment.adapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unsubscribes any request still in flight so its callback cannot reach requireView after
        // the view is gone. clear leaves the composite usable for a later view.
        subscriptions.clear()
    }

    /**
     * Ends a failed or refused page: both flags are cleared, and a load-more steps page back and
     * stops its spinner.
     */
    private fun endFailedLoad() {
        refreshing = false
        if (loadingMore) {
            loadingMore = false
            // Undoes the increment made when load-more started, for example page 3 back to 2, so
            // the next load-more asks for page 3 again.
            this.page--
            view?.findViewById<SmartRefreshLayout>(R.id.rl_refresh_layout)?.finishLoadMore()
        }
    }

    private fun loadPage(page: Int) {
        // A rate of 0 is sent as null, the same as a user whose grade is null.
        val selfRate = if(UserSession.userInfo.grade?.self_purchase_rate == 0) null else UserSession.userInfo.grade?.self_purchase_rate
        subscriptions.add(NetClient.getRequest().getItems(page, UserSession.userInfo.relation_id, selfRate, materialId.toString())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe({
                val responseModel = it as HttpResponseModel<List<MallItemsModel>>
                // Only code 1 counts as success. Any other code takes the failure path, just
                // without the ErrorHandler report.
                if (responseModel.code == 1) {
                    loadService.showSuccess()
                    val list = responseModel.data as List<MallItemsModel>
                    // The two flags are checked separately. Whichever one is set decides whether
                    // the list replaces the grid or is appended to it.
                    if (refreshing) {
                        ZLog.d("刷新")
                        refreshing = false
                        items = list
                        requireView().findViewById<SmartRefreshLayout>(R.id.rl_refresh_layout).finishRefresh(1000)
                        adapter.setNewData(this.items)
                    }
                    if (loadingMore) {
                        ZLog.d("加载")
                        loadingMore = false
                        requireView().findViewById<SmartRefreshLayout>(R.id.rl_refresh_layout).finishLoadMore(1000)
                        adapter.addData(list)
                    }
                    return@subscribe
                }
                endFailedLoad()
                loadService.showCallback(ErrorCallback::class.java)

            },{
                endFailedLoad()
                ErrorHandler.getInstance().handleError(it, activity)
                loadService.showCallback(ErrorCallback::class.java)
            }))
    }

    override fun initEvent() {
        requireView().findViewById<ZssTitleView>(R.id.title_view).run {
            setBack {
                dismiss()
            }
            setTitleText(categoryName)
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.rl_refresh_layout).run {
            setOnLoadMoreListener {
                loadingMore = true
                // Page is advanced before the request so loadPage fetches the next page.
                // endFailedLoad steps it back if that request fails.
                page++
                loadPage(page)
            }
            setOnRefreshListener {
                refreshing = true
                page = 1
                loadPage(page)
            }
        }
    }

    /**
     * Refetches the page currently held in page, not page 1. Because refreshing is set, the result
     * replaces the grid, so after two load-mores this shows page 3 alone.
     */
    override fun reload() {
        refreshing = true
        loadPage(page)
    }

}
