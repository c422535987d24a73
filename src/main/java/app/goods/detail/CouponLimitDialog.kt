/*
 * Lists coupon goods for one coupon value, num, under a header that counts down time milliseconds.
 * Both values survive recreation through the saved-state bundle. initView wires paging, the header
 * and item clicks; loadCoupons fetches a page and replaces or appends it depending on
 * isLoadingMore. Tapping an item fetches a short URL for showPromoteDialog, and back from the
 * title bar or the key opens the exchange dialog instead of closing.
 */
package app.goods.detail

import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zss.config.ZssConfig
import com.evtabex.ruiyu.zss.model.MallItemsModel
import com.evtabex.ruiyu.zss.model.ShareUrlPDDModel
import com.evtabex.ruiyu.zss.model.ShortUrlPDDBean
import com.evtabex.ruiyu.zss.net.NetClient
import com.evtabex.ruiyu.zss.utils.DoubleUtil
import com.evtabex.ruiyu.zss.utils.ZLog
import com.evtabex.ruiyu.zss.utils.ZssBitmapUtil
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper
import app.ui.UserSession
import app.base.BaseFragment
import app.base.ErrorCallback
import app.ui.dialog.CouponLimitDialog as ExchangeDialog
import common.ktx.addIcon
import common.ktx.dpToPx
import common.ktx.runIfAttached
import kotlinx.android.synthetic.main.df_coupon_limit.*
import kotlinx.android.synthetic.main.recy_header_coupon_limit.*
import kotlinx.android.synthetic.main.recy_header_coupon_limit.view.*
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import common.ktx.attachedHost

/**
 * 优惠券聚合dialog
 *
 */
class CouponLimitDialog(private var num: String = "", private var time: String = "") : BaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // A recreated fragment comes through the no-argument constructor with an empty num, so
        // both values are read back from the bundle before super.onCreate; a non-empty num means
        // the constructor values are kept.
        if (savedInstanceState != null && num.isEmpty()) {
            num = savedInstanceState.getString(KEY_NUM, "")
            time = savedInstanceState.getString(KEY_TIME, "")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_NUM, num)
        outState.putString(KEY_TIME, time)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.df_coupon_limit
    }

    /**
     * Page of the last request; load-more increments it before fetching, and onRetry reloads the
     * same page.
     */
    private var pageIndex = 1
    /**
     * Read once when the dialog is built; its grade's self_purchase_rate is sent with every page
     * request.
     */
    private val userInfo = UserSession.userInfo
    override fun initView() {
        title_view.setTitleText("${num}元优惠券")
        recy_content.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        recy_content.adapter = couponAdapter
        couponAdapter.setOnLoadMoreListener({
            // This flag tells loadCoupons to append the page rather than replace the list.
            isLoadingMore = true
            loadCoupons(++pageIndex, num)
        }, recy_content)
        headerView = LayoutInflater.from(recy_content.context)
                .inflate(R.layout.recy_header_coupon_limit, recy_content, false)
        couponAdapter.addHeaderView(headerView, 0)
        if (headerView != null) {
            // time must hold an integer millisecond count, or parseInt throws. Adding it to
            // elapsedRealtime puts the base in the future: time "600000" puts it ten minutes
            // ahead, and HeaderTickListener stops the chronometer when that moment comes.
            val costTime = Integer.parseInt(time)
            headerView!!.chronometer.base = SystemClock.elapsedRealtime() + costTime
            headerView!!.chronometer.start()
            headerView!!.chronometer.onChronometerTickListener = HeaderTickListener(this)
            // Only num "20" gets the 20 background; any other value gets the 40 one.
            headerView!!.iv_header_bg.setImageResource(if ("20" == num) com.evtabex.ruiyu.zss.R.drawable.zy_bg_coupon_20 else com.evtabex.ruiyu.zss.R.drawable.zy_bg_coupon_40)
            // Header image height comes from the screen width: a 1080 px screen gives 1080 × (1 −
            // 160/750) = 849.6, stored as 849 px.
            val screenWidth = ZssDeviceHelper.getScreenWidth(hostContext) * (1 - 160.0 / 750)
            val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, screenWidth.toInt())
            layoutParams.topToBottom = R.id.tv_tip
            headerView!!.iv_header_bg.layoutParams = layoutParams
            val linearParams = ConstraintLayout.LayoutParams(165f.dpToPx(), 30f.dpToPx())
            linearParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            linearParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            linearParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            // The time box is placed at this fraction of that height; with 849.6 the top margin is
            // 437 px, centred horizontally.
            linearParams.topMargin = (screenWidth * 0.5152542372881356).toInt()
            headerView!!.ll_time.layoutParams = linearParams
            headerView!!.tv_rules.setOnClickListener(OpenChildDialogListener(this))
        }
        // The request is subscribed on a new thread and handled on the main thread, and the
        // promote dialog opens only through runIfAttached. A failed response toasts the server
        // message, and errors go to ErrorLogger.
        couponAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as MallItemsModel
            NetClient.getRequest().getPDDShortUrl(ZssConfig.TOKEN, ShortUrlPDDBean(item.item_id))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(
                            {
                                if (it.isSucceed()) {
                                    val url = (it.data as ShareUrlPDDModel).mobile_short_url
                                    runIfAttached(attachedHost) {
                                        showPromoteDialog(url)
                                    }
                                } else Toast.makeText(activity, it.msg, Toast.LENGTH_SHORT).show()
                            }, ErrorLogger)
        }
    }

    /**
     * Inflated in initView and read by HeaderTickListener on each tick.
     */
    var headerView: View? = null
    /**
     * Set by a load-more trigger and cleared only when a successful response appends its page.
     */
    private var isLoadingMore = false
    private val couponAdapter = CouponLimitAdapter()

    override fun initEvent() {
        title_view.setBack { showExchangeDialog() }
        // Returning true on key-up stops the dialog's own back handling, so back opens the
        // exchange dialog instead of closing. Menu is swallowed, while key-down events and other
        // keys pass through.
        dialog!!.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_UP) when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    showExchangeDialog()
                    true
                }
                KeyEvent.KEYCODE_MENU -> {
                    true
                }
                else -> false
            } else false
        }
    }

    override fun onRetry() {
        loadCoupons(pageIndex, num)
    }

    class CouponLimitAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.zy_item_coupon_limit_df, null) {
        override fun convert(helper: BaseViewHolder, item: Any?) {
            // Items must be non-null MallItemsModel, since the !! on zk_final_price throws
            // otherwise. The coupon price is DoubleUtil.sub of the final price and the coupon
            // amount.
            val mallItemsModel = item as MallItemsModel?
            val typeFace = UserSession.fontLoader.loadFont(mContext)
            helper.setText(R.id.tv_src_price, "${mallItemsModel?.zk_final_price}")
            helper.setText(R.id.tv_coupon_price, DoubleUtil.sub(mallItemsModel?.zk_final_price!!, mallItemsModel.coupon_amount).toString())
            helper.setTypeface(R.id.tv_src_price, typeFace)
            helper.setTypeface(R.id.tv_coupon_price, typeFace)
            helper.setTypeface(R.id.tv_sale_num, typeFace)
            helper.itemView.apply {
                // Visibility is set both ways because recycled rows keep the previous item's
                // state.
                mallItemsModel.getFormattedVolume()?.let {
                    findViewById<TextView>(R.id.tv_sale_num).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_sale_num).text = mallItemsModel.getFormattedVolume().toString()
                } ?: let {
                    findViewById<TextView>(R.id.tv_sale_num).visibility = View.GONE
                }
                findViewById<TextView>(R.id.tv_title).text = mallItemsModel.title.addIcon(mContext, 3)
            }

            // Uses rounded 10 px corners, with the same holder image while loading and on error,
            // and animation turned off.
            Glide.with(mContext)
                    .load(ZssBitmapUtil.fitPicUrl(mallItemsModel.pict_url))
                    .apply(RequestOptions
                            .bitmapTransform(RoundedCorners(10))
                            .error(com.evtabex.ruiyu.zss.R.drawable.zy_ic_mall_item_holder)
                            .placeholder(com.evtabex.ruiyu.zss.R.drawable.zy_ic_mall_item_holder)
                            .dontAnimate())
                    .into(helper.itemView.findViewById<View>(R.id.iv_goods) as ImageView)
        }

    }

    /**
     * The pageIndex parameter shadows the field. Code 1 is success: the page is appended when
     * isLoadingMore is set and otherwise replaces the list. On a failed code or an error, any
     * pending load-more is closed and the error callback page is shown.
     */
    private fun loadCoupons(pageIndex: Int, couponType: String) {
        NetClient.getRequest().getPDDCouponItems(pageIndex, userInfo.grade?.self_purchase_rate, "${couponType}元优惠券")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe({
                    if (it.code == 1) {
                        loadService.showSuccess()
                        val data = (it.data as List<MallItemsModel>)
                        if (isLoadingMore) {
                            couponAdapter.addData(data)
                            isLoadingMore = false
                            couponAdapter.loadMoreComplete()
                        } else couponAdapter.setNewData(data)
                    } else {
                        if (isLoadingMore) couponAdapter.loadMoreComplete()
                        loadService.showCallback(ErrorCallback::class.java)
                        Toast.makeText(requireActivity(), it.msg, Toast.LENGTH_SHORT).show()
                    }
                }, {
                    if (isLoadingMore) couponAdapter.loadMoreComplete()
                    loadService.showCallback(ErrorCallback::class.java)
                    ZLog.e(it.message)
                })
    }

    /**
     * Passes the chronometer's current base as text along with num, and shows the dialog in the
     * child fragment manager.
     */
    private fun showExchangeDialog() {
        val time = chronometer.base.toString()
        ExchangeDialog(num, time, DismissCallback(this))
        .show(childFragmentManager, ExchangeDialog::class.simpleName)
    }

    companion object {
        private const val KEY_NUM = "num"
        private const val KEY_TIME = "time"
    }
}
