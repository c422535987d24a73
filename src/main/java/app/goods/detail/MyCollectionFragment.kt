/*
 * Shows a paged vertical list of collection entries fetched with ZssConfig.TOKEN, with loading,
 * error and empty states handled by LoadSir. Each request goes through loadData, whose main-thread
 * callback uses refreshing and loadingMore to choose between replacing and appending, and sets
 * lastPage from the response's next field. Load-more is refused once lastPage is true, and refresh
 * turns it back on. A tap decodes the row's stored JSON into a MallItemsModel and opens
 * GoodsDetailFragment3 for user types 3 and 4, or GoodsDetailFragment2 otherwise.
 */
package app.goods.detail

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.login.onekey.ErrorHandler
import app.base.EmptyCallback2 as EmptyCallback
import app.base.ErrorCallback
import app.base.LoadingCallback

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zss.config.ZssConfig
import com.evtabex.ruiyu.zss.model.HttpResponseModel
import com.evtabex.ruiyu.zss.model.MallItemsModel
import com.evtabex.ruiyu.zss.model.MyCollectionModel
import com.evtabex.ruiyu.zss.net.NetClient
import com.evtabex.ruiyu.zss.utils.ZLog
import com.evtabex.ruiyu.zss.utils.ZssBitmapUtil
import com.evtabex.ruiyu.zss.widget.ZssTitleView

import app.util.ItemTagUtil

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MyCollectionFragment : BaseExtensionDialog() {

    private var refreshing = false
    private var loadingMore = false
    private lateinit var adapter: CollectionAdapter
    private var page = 1
    /**
     * Starts true, so a load-more before any successful response is refused with the toast. Each
     * non-empty response then sets it from next.
     */
    private var lastPage = true
    private lateinit var loadService: LoadService<Any>
    private lateinit var footView: View
    override fun initEvent() {
        requireView().findViewById<ZssTitleView>(R.id.title_view)
                .setBack { dismiss() }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout_col).setOnRefreshListener {
            refreshing = true
            page = 1
            loadData(page)
            // Re-enables load-more, which the load-more listener or the last-page check in
            // loadData may have switched off.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout_col).setEnableLoadMore(true)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout_col).setOnLoadMoreListener {
            // Nothing is requested once the last page is known. The toast says there is no more,
            // and load-more stays disabled until the next refresh.
            if (lastPage) {
                showToast("没有更多了哦~")
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout_col).setEnableLoadMore(false)
            } else {
                loadingMore = true
                // Page is advanced before the request so loadData asks for the following page.
                page++
                loadData(page)
            }
        }
    }

    override fun initView() {
        footView = LayoutInflater.from(activity)
                .inflate(R.layout.zy_footerview_my_collection, view as ViewGroup, false)
        // Set so the first response replaces the list rather than being dropped, because loadData
        // only shows rows when one of the two flags is set.
        refreshing = true
        // Loading is the default state, so the list area shows the loading view until loadData
        // switches it to success, error or empty.
        loadService = LoadSir.Builder()
                .addCallback(LoadingCallback())
                .addCallback(ErrorCallback())
                .addCallback(EmptyCallback())
                .setDefaultCallback(LoadingCallback::class.java)
                .build()
                .register(requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout_col))
        { loadService.showCallback(LoadingCallback::class.java)
            // The retry action shows loading again and reloads the current page after a 1000 ms
            // delay on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({loadData(page)},1000)  }
        adapter = CollectionAdapter()
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = this.adapter.getItem(position) as MyCollectionModel.Result?
            item?.run {
                // The row keeps its product as a JSON string in data, decoded here into the same
                // model type the detail dialogs take.
                val from = Gson().fromJson(
                        item.data,
                        MallItemsModel::class.java)
                // user types 3 and 4 open the alternate detail dialog
                if ((from.user_type != null && from.user_type == 4)
                        ||(from.user_type != null && from.user_type == 3)){
                    GoodsDetailFragment3(from)
                    .show(childFragmentManager, GoodsDetailFragment3::class.java.simpleName)
                    return@run
                }
                // Every other user type, including a null one, opens GoodsDetailFragment2 with the
                // model under the "model" key.
                GoodsDetailFragment2().apply {
                    arguments = Bundle().apply { putSerializable("model", from) }
                }.show(childFragmentManager, GoodsDetailFragment2::class.java.simpleName)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recy_content).apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = this@MyCollectionFragment.adapter
        }
        loadData(page)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun loadData(page: Int) {
        NetClient.getRequest().getMyCollection(ZssConfig.TOKEN, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe({
                    val responseModel = it as HttpResponseModel<MyCollectionModel>
                    if (responseModel.code == 1) {
                        // Code 1 with an empty results list shows the empty state in place of the
                        // list, whichever page was requested.
                        if (responseModel.data.results.isNotEmpty()) {
                            loadService.showSuccess()
                            // TextUtils.isEmpty is true for both a null and an empty next, so
                            // either one marks this as the last page.
                            lastPage = TextUtils.isEmpty(responseModel.data.next)
                            val data = responseModel.data.results
                            if (refreshing) {
                                refreshing = false
                                adapter.setNewData(data)
                                view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout_col)
                                        ?.finishRefresh(1000)
                            }
                            if (loadingMore) {
                                loadingMore = false
                                view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout_col)
                                        ?.finishLoadMore(1000)
                                adapter.addData(data)
                            }
                            // Disables load-more as soon as the last page arrives, so no further
                            // pull is offered that would only reach the toast.
                            if (lastPage) {
                                view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout_col)
                                        ?.setEnableLoadMore(false)
                            }
                            return@subscribe
                        }
                        loadService.showCallback(EmptyCallback::class.java)
                        return@subscribe
                    }
                    // Any code other than 1 shows the error state. A thrown error is also logged
                    // and passed to ErrorHandler.
                    loadService.showCallback(ErrorCallback::class.java)
                }, {
                    ZLog.e(it.toString())
                    loadService.showCallback(ErrorCallback::class.java)
                    ErrorHandler.getInstance().handleError(it, activity)
                })
    }

    override fun getContentLayoutId(): Int {
        return R.layout.zy_df_mycollection
    }

    /**
     * Binds a collection row: a title built by ItemTagUtil from title and type, the collector
     * count, price, a platform tag from type, and an image loaded by Glide.
     */
    class CollectionAdapter : BaseQuickAdapter<MyCollectionModel.Result, BaseViewHolder>(R.layout.zy_item_my_collection, null) {
        override fun convert(helper: BaseViewHolder, item: MyCollectionModel.Result?) {
            helper.setText(
                    R.id.sv_item_title,
                    ItemTagUtil.buildTitle(item!!.title, mContext, item.type)
            ).setText(
                    R.id.tv_collect_user,
                    "${item.user}人收藏"
            ).setText(
                    R.id.tv_price,
                    item.money
            )
            val mallItemTag = helper.itemView.findViewById<TextView>(R.id.tv_platform_tag)
            ItemTagUtil.setMarkTag(mallItemTag, item.type)

            // One placeholder drawable covers both the loading and the failed image, and
            // dontAnimate turns off Glide's transition.
            val options: RequestOptions = RequestOptions()
                    .placeholder(com.evtabex.ruiyu.zss.R.drawable.zy_ic_mall_item_holder)
                    .error(com.evtabex.ruiyu.zss.R.drawable.zy_ic_mall_item_holder).dontAnimate()
            Glide.with(mContext)
                    .load(ZssBitmapUtil.fitPicUrl(item.image))
                    .apply(options)
                    .into(helper.itemView.findViewById<ImageView>(R.id.iv_pic))
        }
    }
}
