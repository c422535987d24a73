/*
 * Shows product details for platform codes 3 and 4 and lets the user collect, share, take a coupon
 * or buy. initView sets the static parts, and initEvent registers EventBus and attaches click
 * handlers. loadData starts the detail request and the collect-status request. bindViews fills
 * prices, labels and images from item, and is called again after a short-URL fetch succeeds. A
 * "zy_login" EventBus message reloads everything. It then fetches a short URL into shareUrl, and
 * the buy dialog copies shareUrl into item before it opens.
 */
package app.goods.detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.idlefish.flutterboost.FlutterBoost
import com.kingja.loadsir.callback.SuccessCallback
import com.tendcloud.tenddata.TCAgent
import com.zhouwei.mzbanner.MZBannerView
import com.zhouwei.mzbanner.holder.MZViewHolder
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zhuanyu.ZYApplication
import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity
import com.evtabex.ruiyu.zss.config.ZssConfig
import com.evtabex.ruiyu.zss.message.ZssMessageEvent
import com.evtabex.ruiyu.zss.model.CollectingBean
import com.evtabex.ruiyu.zss.model.MallItemsModel
import com.evtabex.ruiyu.zss.model.ShortUrlJDBean
import com.evtabex.ruiyu.zss.model.ShortUrlPDDBean
import com.evtabex.ruiyu.zss.net.NetClient
import com.evtabex.ruiyu.zss.utils.DoubleUtil
import com.evtabex.ruiyu.zss.utils.ZssBitmapUtil
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper
import com.evtabex.ruiyu.zss.utils.ZssStatusBarUtil
import app.ui.UserSession
import app.base.BaseFragment
import app.base.LoadingCallback
import app.ui.dialog.BuyNowDialog
import app.ui.dialog.CouponAction
import app.util.ItemTagUtil

import kotlin.math.min

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * 非淘宝pdd的商品详情
 */
internal class GoodsDetailFragment3(
    @JvmField var item: MallItemsModel =
        MallItemsModel(null, null, null, null, 0, 0, 0.0, null, null, null, 0.0, 0.0, null, null, null, null)
) : BaseFragment() {
    @JvmField var loaded = false
    /**
     * Falls back to 4 when item.user_type is null. It is computed once from the constructor item,
     * so onCreate recomputes it after restoring item.
     */
    @JvmField var platform = item.user_type ?: 4

    /**
     * Passes a CouponDialogFunction for this fragment to ItemTagUtil.checkLogin. The share actions
     * (click codes 1 and 5) use it.
     */
    private fun requireLoginAndRefresh() {
        ItemTagUtil.checkLogin(hostActivity, CouponDialogFunction(this))
    }

    /**
     * Hands the lambda to ItemTagUtil.checkLogin. The get-coupon and buy clicks use it, so their
     * dialogs are gated the same way.
     */
    private fun runAfterLogin(action: () -> Unit) {
        ItemTagUtil.checkLogin(hostActivity, action)
    }

    /**
     * Starts as the item's own coupon_share_url. Both short-URL fetches replace it, and the buy
     * click writes it back into item.
     */
    @JvmField var shareUrl = item.coupon_share_url

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restores only when saved state exists and item has no item_id, which is the case when
        // the fragment was rebuilt with the empty default item. The saved item then replaces it,
        // and platform and shareUrl are derived again from it.
        if (savedInstanceState != null && item.item_id == null) {
            item = savedInstanceState.getSerializable(KEY_ITEM) as MallItemsModel
            platform = item.user_type ?: 4
            shareUrl = item.coupon_share_url
        }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves item under KEY_ITEM, which onCreate reads back.
        outState.putSerializable(KEY_ITEM, item)
    }

    /**
     * Returns early when there is no view or the layout lacks tv_save_num. It re-reads every field
     * of item, so it can run again after a short-URL fetch updates item.
     */
    fun bindViews() {
        val view = this.view ?: return
        if (view.findViewById<TextView>(R.id.tv_save_num) == null) {
            return
        }
        view.findViewById<TextView>(R.id.tv_save_num).text =
            "省${DoubleUtil.add(item.coupon_amount, item.commission_fee)}"
        // The savings label is hidden when DoubleUtil.add of coupon_amount and commission_fee
        // gives 0.01 or less, so a zero result is never shown.
        if (DoubleUtil.add(item.coupon_amount, item.commission_fee) <= 0.01) {
            view.findViewById<TextView>(R.id.tv_save_num).visibility = View.GONE
        }
        ItemTagUtil.setPlatformTag(view.findViewById(R.id.tv_platform_tag), platform)
        view.findViewById<TextView>(R.id.tv_goods_title).text =
            ItemTagUtil.buildTitle(item.title, appContext, platform)

        // A null formattedVolume hides the sales label instead of showing an empty one.
        val soldNum = item.formattedVolume
        if (soldNum != null) {
            view.findViewById<TextView>(R.id.tv_sale_num).text = soldNum
        } else {
            view.findViewById<TextView>(R.id.tv_sale_num).visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.tv_coupon_num).text = item.coupon_amount.toString()
        view.findViewById<TextView>(R.id.tv_coupon_not_login).text =
            item.max_commission_fee.toString()
        view.findViewById<TextView>(R.id.tv_award_bar_commission_normal).text =
            item.max_commission_fee.toString()
        // The validity range is written only when a start time exists. Otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(item.coupon_start_time)) {
            view.findViewById<TextView>(R.id.tv_coupon_time).text =
                "${item.coupon_start_time}~${item.coupon_end_time}"
        }
        view.findViewById<TextView>(R.id.tv_reward_num).text = item.commission_fee.toString()
        view.findViewById<TextView>(R.id.tv_price_before).text = "￥${item.zk_final_price}"
        // ORs in the strike-through flag, so flags already on the paint are kept.
        view.findViewById<TextView>(R.id.tv_price_before).paint.let {
            it.isAntiAlias = true
            it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        // The current price is DoubleUtil.sub of zk_final_price and coupon_amount, the same value
        // initEvent reports to TCAgent.
        view.findViewById<TextView>(R.id.tv_price_now).text =
            DoubleUtil.sub(item.zk_final_price, item.coupon_amount).toString()

        view.findViewById<TextView>(R.id.tv_award_bar_tip_normal).text =
            "点我最高可得${if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) "佣金" else "奖励"}"
        // Login state picks which coupon row is shown. For a logged-in user whose grade name
        // equals the literal checked here, the normal award tip and commission are swapped for the
        // director tip.
        if (UserSession.isLogin(ZYApplication.getTopActivity())) {
            view.findViewById<LinearLayout>(R.id.ll_coupon).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.ll_coupon_not_login).visibility = View.GONE
            if (UserSession.userInfoModel.grade.name == "总监") {
                view.findViewById<TextView>(R.id.tv_award_bar_tip_director).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_award_bar_tip_normal).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_award_bar_commission_normal).visibility = View.GONE
            }
        } else {
            view.findViewById<LinearLayout>(R.id.ll_coupon).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.ll_coupon_not_login).visibility = View.VISIBLE
        }
        // Each detail image is a square as wide as the screen. removeAllViews runs first so
        // repeated bindViews calls do not stack duplicate images.
        val width = ZssDeviceHelper.getScreenWidth(requireContext())
        view.findViewById<LinearLayout>(R.id.ll_pic_container).removeAllViews()
        for (url in item.images) {
            val iv = ImageView(activity)
            iv.layoutParams = ViewGroup.LayoutParams(width, width)
            iv.scaleType = ImageView.ScaleType.FIT_XY
            Glide.with(iv.context).load(ZssBitmapUtil.fitPicUrl(url)).into(iv)
            view.findViewById<LinearLayout>(R.id.ll_pic_container).addView(iv)
        }
        UserSession.assetPlugin.applyFont(
            requireContext(),
            view.findViewById(R.id.tv_coupon_num),
            view.findViewById(R.id.tv_coupon_not_login),
            view.findViewById(R.id.tv_reward_num),
            view.findViewById(R.id.tv_price_before),
            view.findViewById(R.id.tv_price_now),
            view.findViewById(R.id.tv_sale_num)
        )
        // Runs after initView, so a commission of 0.01 or less hides the arrow, coupon frame and
        // earn label even when the shelf flag made them visible.
        if (item.commission_fee <= 0.01) {
            view.findViewById<ImageView>(R.id.iv_award_bar_arrow).visibility = View.GONE
            view.findViewById<FrameLayout>(R.id.fl_coupon).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_earn_num).visibility = View.GONE
        }
        // coupon_amount is compared as an exact 0. A coupon-free item loses the get-coupon row,
        // its divider, tv4 and the struck-through original price.
        if (item.coupon_amount == 0) {
            view.findViewById<ConstraintLayout>(R.id.rl_get_coupon).visibility = View.GONE
            view.findViewById<View>(R.id.viewline0).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv4).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_price_before).visibility = View.GONE
        }
    }

    /**
     * The ZssConfig.APP_STATUS_IS_UPPER_SHELF flag shows or hides the reward area. The same
     * visibility is then applied to the award arrow after the branch.
     */
    @SuppressLint("SetTextI18n")
    override fun initView() {
        val view = requireView()
        view.findViewById<TextView>(R.id.tv_seller_title).text = item.mall_name
        val buyAreaVis = if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) {
            view.findViewById<View>(R.id.viewline1).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.ll_reward).visibility = View.VISIBLE
            view.findViewById<FrameLayout>(R.id.fl_coupon).visibility = View.VISIBLE
            View.VISIBLE
        } else {
            view.findViewById<View>(R.id.viewline1).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.ll_reward).visibility = View.GONE
            view.findViewById<FrameLayout>(R.id.fl_coupon).visibility = View.GONE
            view.findViewById<ImageView>(R.id.iv_award_bar_arrow).visibility = View.GONE
            View.GONE
        }
        view.findViewById<ImageView>(R.id.iv_award_bar_arrow).visibility = buyAreaVis

        // Platform 4 and platform 3 each get their own logo, and every other code falls back to a
        // third drawable.
        view.findViewById<ImageView>(R.id.iv_seller_icon).setImageResource(
            when (platform) {
                4 -> com.evtabex.ruiyu.zss.R.drawable.zy_ic_jd_logo
                3 -> com.evtabex.ruiyu.zss.R.drawable.zy_ic_pdd_logo
                else -> com.evtabex.ruiyu.zss.R.drawable.zy_ic_taobao_logo
            }
        )
        // Platform 3 gets no banner setup. onPause and onResume still look up the banner view for
        // every platform.
        if (platform != 3) {
            setupBanner()
        }
        ZssStatusBarUtil.setPaddingForTopLayout(view, R.id.ll_title_top, requireActivity())
        view.findViewById<LinearLayout>(R.id.ll_title_top).layoutParams.height

        // The earn label's prefix character follows the same shelf flag as the reward area.
        view.findViewById<TextView>(R.id.tv_earn_num).text =
            "${if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) "赚" else "奖"}${item.commission_fee}"
    }

    /**
     * Only platforms 3 and 4 request details, each with its own success and error handlers. Any
     * other code returns before the collect-status request as well.
     */
    override fun loadData() {
        when (platform) {
            3 -> {
                NetClient.getRequest().getPDDItemDetails(item.item_id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(MallItemsAction2(this), ItemDetailsErrorAction(this))

            }
            4 -> {
                NetClient.getRequest().getJDItemDetails(item.item_id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(MallItemsConsumer(this), ErrorEmptyConsumer(this))
            }
            else -> return
        }
        // Collect status is asked for only when logged in, because the request carries
        // ZssConfig.TOKEN.
        if (UserSession.isLogin(appContext)){
            NetClient.getRequest().getCollectStatus(ZssConfig.TOKEN, item.item_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(CollectStatusConsumer(this), FragmentErrorConsumer(this))
        }
    }

    /**
     * Sends the whole item as Gson JSON along with the summary fields. CollectToggleAction
     * receives the response on the main thread.
     */
    private fun collectGoods() {
        val collectingBean = CollectingBean(
            item.pict_url, item.title, item.zk_final_price.toString(), item.item_id,
            Gson().toJson(item), platform
        )
        NetClient.getRequest().collectGoods(ZssConfig.TOKEN, collectingBean)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(CollectToggleAction(this), CollectErrorAction(this))
    }

    /**
     * Subscribes to Any and ignores everything except a ZssMessageEvent. After login it shows the
     * loading state, reloads data and fetches the short URL for platform 3 or 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(messageEvent: Any) {
        if (messageEvent !is ZssMessageEvent) return
        when (messageEvent.message) {
            "zy_login" -> {
                loadService.showCallback(LoadingCallback::class.java)
                loadData()
                when (platform) {
                    3 -> {
                        fetchPddShortUrl()
                    }
                    4 -> {
                        fetchJdShortUrl()
                    }
                }
            }
        }
    }

    override fun getContentLayoutId(): Int =
        R.layout.zy_df_other_goods_detail

    override fun initEvent() {
        // Checking isRegistered first avoids EventBus rejecting a second registration if initEvent
        // runs again. onDestroy performs the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The price is reported in hundredths. For example, 19.9 minus a 5 coupon gives 14.9,
        // which times 100 is about 1490, and toInt truncates any fraction.
        TCAgent.onViewItem(
            item.item_id,
            "",
            item.title,
            DoubleUtil.mul(DoubleUtil.sub(item.zk_final_price, item.coupon_amount), 100.0).toInt()
        )
        val view = requireView()
        // Codes for ActionClickListener: 0 dismisses, 1 and 5 run the login check with the coupon
        // function, 2 and 3 both collect, and 4 opens the privilege page.
        view.findViewById<ImageView>(R.id.iv_back_top).setOnClickListener(ActionClickListener(0, this))
        view.findViewById<ImageView>(R.id.iv_share_top).setOnClickListener(ActionClickListener(1, this))
        view.findViewById<ImageView>(R.id.iv_collect_status).setOnClickListener(ActionClickListener(2, this))
        view.findViewById<TextView>(R.id.tv_collect_status).setOnClickListener(ActionClickListener(3, this))
        view.findViewById<LinearLayout>(R.id.ll_reward).setOnClickListener(RebateRuleClickListener)
        view.findViewById<LinearLayout>(R.id.ll_coupon).setOnClickListener(ActionClickListener(4, this))
        // The coupon dialog gets only coupon_amount as its amount, while the buy dialog below adds
        // commission_fee.
        view.findViewById<ConstraintLayout>(R.id.rl_get_coupon).setOnClickListener {
            runAfterLogin {
                BuyNowDialog(
                    item.coupon_amount.toDouble(),
                    item.coupon_share_url,
                    item.item_id,
                    CouponAction.GetCoupon,
                    platform
                ).show(childFragmentManager, BuyNowDialog::class.simpleName)
            }
        }

        view.findViewById<LinearLayout>(R.id.ll_share).setOnClickListener(ActionClickListener(5, this))
        view.findViewById<LinearLayout>(R.id.ll_buy).setOnClickListener {
            runAfterLogin {
                // Copies the latest shareUrl into item first, so a short URL fetched after login
                // reaches the dialog.
                item.coupon_share_url = shareUrl
                BuyNowDialog(
                    DoubleUtil.add(item.coupon_amount, item.commission_fee),
                    item.coupon_share_url,
                    item.item_id,
                    CouponAction.Buy,
                    platform
                ).show(childFragmentManager, BuyNowDialog::class.simpleName)
            }
        }
    }


    /**
     * Unregisters in onDestroy rather than onDestroyView, matching the registration made in
     * initEvent.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        //暂停轮播
        val banner = requireView().findViewById<MZBannerView<*>>(R.id.banner)
        banner.pause()
    }

    override fun onResume() {
        super.onResume()
        //开始轮播
        val banner = requireView().findViewById<MZBannerView<*>>(R.id.banner)
        banner.start()
    }

    /**
     * Sends the coupon URL only when item.canUseCoupon is true and null otherwise. On success it
     * stores short_url in shareUrl and item, then rebinds if the fragment is not hidden. A failed
     * response shows its msg as a toast.
     */
    fun fetchJdShortUrl() {
        NetClient.getRequest().getJDShortUrl(
            ZssConfig.TOKEN,
            ShortUrlJDBean(item.material_url, if (item.canUseCoupon) item.coupon_share_url else null)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe({
                if (it.isSucceed) {
                    shareUrl = it.data.short_url
                    item.coupon_share_url = shareUrl
                    //如果还在显示，则刷新界面
                    if (!isHidden) {
                        loadService.showCallback(SuccessCallback::class.java)
                        bindViews()
                    }
                } else {
                    Toast.makeText(activity, it.msg, Toast.LENGTH_SHORT).show()
                }
            }, ShortUrlErrorLogger)
    }

    /**
     * Same flow as fetchJdShortUrl, but the request carries only item_id and the result is taken
     * from mobile_short_url.
     */
    fun fetchPddShortUrl() {
        NetClient.getRequest().getPDDShortUrl(ZssConfig.TOKEN, ShortUrlPDDBean(item.item_id))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe({
                if (it.isSucceed) {
                    shareUrl = it.data.mobile_short_url
                    item.coupon_share_url = shareUrl
                    //如果还在显示，则刷新界面
                    if (!isHidden) {
                        loadService.showCallback(SuccessCallback::class.java)
                        bindViews()
                    }
                } else {
                    Toast.makeText(activity, it.msg, Toast.LENGTH_SHORT).show()
                }
            }, PddShortUrlErrorLogger)
    }

    /**
     * Sizes the banner as a screen-wide square and shows at most five images. For example, 8
     * images give subList(0, 5), and 3 images give all 3.
     */
    fun setupBanner() {
        (requireView().findViewById<View>(R.id.banner) as MZBannerView<String>).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ZssDeviceHelper.getScreenWidth(this@GoodsDetailFragment3.context),
                ZssDeviceHelper.getScreenWidth(this@GoodsDetailFragment3.context)
            )
            setPages(
                item.images.subList(0, min(5, item.images.size))
            ) { BannerViewHolder(this) }
            setIndicatorRes(R.drawable.mzbanner_unselected, com.evtabex.ruiyu.zss.R.drawable.indicator_selected)
        }
    }

    /**
     * createView inflates with container only for layout params and does not attach (false).
     * onBind relies on createView having set imageView first.
     */
    private class BannerViewHolder(private val container: ViewGroup) : MZViewHolder<String> {
        private var imageView: ImageView? = null
        override fun createView(context: Context): View {
            val view = LayoutInflater.from(context).inflate(
                R.layout.goods_detail_banner_item, container, false
            )
            imageView = view.findViewById(R.id.banner_image)
            return view
        }

        override fun onBind(context: Context, position: Int, data: String) {
            Glide.with(imageView!!.context).load(ZssBitmapUtil.fitPicUrl(data)).into(imageView!!)
        }
    }

    /**
     * target is typed Any and cast back to the fragment in each branch. Any code outside 0 to 5
     * throws.
     */
    private class ActionClickListener(private val which: Int, private val target: Any) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (which) {
                0 -> {
                    (target as GoodsDetailFragment3).dismiss()
                }
                1 -> {
                    (target as GoodsDetailFragment3).requireLoginAndRefresh()
                }
                2, 3 -> {
                    (target as GoodsDetailFragment3).collectGoods()
                }
                4 -> {
                    FlutterBoost.instance().platform().openContainer(
                        (target as GoodsDetailFragment3).requireContext(),
                        "zhuanyu://privilege-page",
                        hashMapOf("shouldDisplayBackButton" to "true"),
                        0,
                        null
                    )
                }
                5 -> {
                    (target as GoodsDetailFragment3).requireLoginAndRefresh()
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }

    /**
     * Only prints the stack trace, so a failed JD short-URL request leaves shareUrl unchanged.
     */
    private object ShortUrlErrorLogger : Action1<Throwable> {
        override fun call(t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Same as ShortUrlErrorLogger, for the PDD short-URL request.
     */
    private object PddShortUrlErrorLogger : Action1<Throwable> {
        override fun call(t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Opens the rebate rule page in WebViewActivity with false as the second argument.
     */
    private object RebateRuleClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            WebViewActivity.openPage("http://h5.shop.example/app/rebaterule", false)
        }
    }

    companion object {
        /**
         * Bundle key shared by onSaveInstanceState and onCreate.
         */
        private const val KEY_ITEM = "item"
    }
}
