/*
 * Shows one product's detail page from a MallItemsModel passed in the fragment arguments under
 * "model". It fetches description images and seller info, and lets the user collect the item or
 * open a coupon dialog to get a coupon or buy. initView reads the model and fills the price
 * labels. initData then serializes the model, starts the detail and seller requests and, for a
 * logged-in user, loads the collect status and share link, while initEvent wires the clicks. Every
 * network call runs on a new thread and delivers on the main thread, where results reach views
 * through findCachedView; a login message on EventBus repeats the logged-in steps and rebuilds the
 * detail images.
 */
package app.goods.detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.UserSession as Shared
import app.base.BaseFragment
import app.ui.dialog.CouponAction
import app.login.onekey.CouponHelper
import app.login.onekey.ErrorHandler
import app.util.ItemTagUtil
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.zhouwei.mzbanner.MZBannerView
import com.zhouwei.mzbanner.holder.MZViewHolder
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zhuanyu.ZYApplication
import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity
import com.evtabex.ruiyu.zss.config.ZssConfig
import com.evtabex.ruiyu.zss.message.ZssMessageEvent
import com.evtabex.ruiyu.zss.model.CollectingBean
import com.evtabex.ruiyu.zss.model.CollectionModel
import com.evtabex.ruiyu.zss.model.MallItemsModel
import com.evtabex.ruiyu.zss.model.ShareUrlTaoBaoBean
import com.evtabex.ruiyu.zss.model.ShareUrlTaoBaoModel
import com.evtabex.ruiyu.zss.net.NetClient
import com.evtabex.ruiyu.zss.utils.Document
import com.evtabex.ruiyu.zss.utils.DoubleUtil
import com.evtabex.ruiyu.zss.utils.ZssBitmapUtil
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper
import com.evtabex.ruiyu.zss.widget.ZssTitleView
import com.evtabex.ruiyu.zss.R as ZssR
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.HashMap

class GoodsDetailFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun getLoadService(fragment: GoodsDetailFragment) = fragment.loadService

        /**
         * Extension on the fragment so click handlers can put an action behind the login check;
         * the action is handed to ItemTagUtil.checkLogin as its callback, together with the host
         * activity.
         */
        fun GoodsDetailFragment.checkLoginThen(then: () -> Unit) {
            ItemTagUtil.checkLogin(hostActivity) {
                then()
            }
        }

        /**
         * Posts the item to the collection endpoint with the token; the bean carries the picture
         * URL, the title, the final price as text, the item id and originString, so initData must
         * have run first or reading that lateinit throws.
         */
        fun GoodsDetailFragment.addCollection() {
            val bean = CollectingBean(
                data.pict_url,
                data.title,
                data.zk_final_price.toString(),
                data.item_id, originString
            )
            // The request starts on a new thread and both callbacks run on the main thread, which
            // is why they may touch views.
            NetClient.getRequest().collectGoods(ZssConfig.TOKEN, bean)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe({
                    // Success marks the item collected and turns the icon red; the collect text is
                    // left unchanged.
                    collected = true
                    (findCachedView(R.id.iv_collect_status) as ImageView)
                        .setBackgroundResource(ZssR.drawable.zy_ic_detail_star_red)
                }, {
                    ErrorHandler.getInstance().handleError(it, activity)
                })
        }
    }

    // Some of these are filled asynchronously.
    private lateinit var data: MallItemsModel
    /**
     * Banner image list, copied from data.images in initData and handed to the banner as its
     * pages.
     */
    private var imageUrls: List<String>? = null
    /**
     * Description image entries; this file only reads them, and showDetails needs them
     * initialized, which the login handler checks before calling it.
     */
    lateinit var detailImages: MutableList<String>
    /**
     * Public field for Java access; true once the server reports the item collected or accepts a
     * collection.
     */
    @JvmField var collected = false
    /**
     * Share password and click URL, taken from a successful share-link reply.
     */
    private var taoPassword: String? = null
    private var clickUrl: String? = null

    /**
     * Gson JSON of data, built in initData and sent along by addCollection.
     */
    private lateinit var originString: String

    /**
     * Opens the rebate rule page in WebViewActivity; attached to the reward row.
     */
    private class RebateRuleClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            WebViewActivity.openPage("http://h5.shopapp.example/app/rebaterule", false)
        }
    }

    // Shared listener for the collect icon and the collect text.
    private class CollectClickListener(private val type: Int, private val owner: Any) :
        View.OnClickListener {
        /**
         * Both known types call addCollection on the owner, which must be a GoodsDetailFragment;
         * initEvent passes 0 for the icon and 1 for the text.
         */
        override fun onClick(v: View) {
            when (type) {
                collectClickOnCollectIcon -> (owner as GoodsDetailFragment).addCollection()
                collectClickOnCollectText -> (owner as GoodsDetailFragment).addCollection()
                else -> throw NullPointerException()
            }
        }

        companion object {
            private const val collectClickOnCollectIcon = 0
            private const val collectClickOnCollectText = 1
        }


    }

    /**
     * Banner page holder; the banner is the parent used for inflation, with attachToRoot false so
     * that the banner library adds the view itself.
     */
    class BannerViewHolder(private val parent: ViewGroup) :
        MZViewHolder<String> {
        private var imageView: ImageView? = null
        /**
         * Inflates one page and keeps its image view for onBind.
         */
        override fun createView(context: Context): View {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.goods_detail_banner_item, parent, false)
            imageView = view.findViewById(R.id.banner_image)


            return view
        }

        /**
         * Loads the URL after ZssBitmapUtil.fitPicUrl through Glide and stretches it with FIT_XY
         * to fill the square banner; nothing is loaded if createView found no image view.
         */
        override fun onBind(context: Context, position: Int, s: String) {
            if (imageView != null) Glide.with(imageView!!.context)
                .load(ZssBitmapUtil.fitPicUrl(s))
                .into(imageView!!)
            if (imageView != null) imageView!!.scaleType = ImageView.ScaleType.FIT_XY
        }


    }


    override fun getContentLayoutId(): Int {
        return R.layout.zy_df_lyg_detail
    }

    /**
     * Reads data, which initView assigns, so initView has to run before this; the JSON snapshot
     * taken here is what addCollection later sends.
     */
    @SuppressLint("CheckResult")
    override fun initData() {
        val itemModelStringBuilder = StringBuilder(Gson().toJson(data))
        originString = itemModelStringBuilder.toString()

        data.coupon_share_url

        val url1 = "http://h5api.m.taobao.com/h5/mtop.taobao.detail.getdesc/6.0/?data=%7B%22id%22%3A%22****%22%2C%22type%22%3A%220%22%2C%22f%22%3A%22TB1AsvbfnqWBKNjSZFx8qwpLpla%22%7D"

        // The item id takes the place of "****" in the request data.
        val url = url1.replace("****", data.item_id)

        // Description request; ItemDetailsAction and DetailLoadErrorAction receive this fragment
        // to handle the reply and the failure.
        NetClient.getRequest().getItemDetail(url)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(ItemDetailsAction<Any>(this), DetailLoadErrorAction<Any>(this))

        val url4 = "https://acs.m.taobao.com/h5/mtop.taobao.detail.getdetail/6.0/?data=%7B%22itemNumId%22%3A%22****%22%7D"

        // Same placeholder swap as above, for the seller info request.
        val url_seller_info = url4.replace("****", data.item_id)

        NetClient.getRequest().getSellerInfo(url_seller_info)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(SellerInfoAction2<Any>(this), DetailErrorAction2<Any>(this))

        // Collect status and the share link need a logged-in user; the event handler runs both
        // after a later login.
        if (Shared.isLogin(hostContext)) {

            refreshCollectStatus()
            generateShareLink()
        }

        // The banner is made square, with width and height both equal to the screen width (1080 by
        // 1080 on a 1080-wide screen), and gets one BannerViewHolder page per URL.
        imageUrls = data.images

        (findCachedView(R.id.banner) as MZBannerView<String>).also { banner ->
            banner.layoutParams = ConstraintLayout.LayoutParams(
                ZssDeviceHelper.getScreenWidth(hostContext),
                ZssDeviceHelper.getScreenWidth(hostContext)
            )
            banner.setPages(imageUrls) { BannerViewHolder(banner) }
        }

    }

    /**
     * Asks the server for share data for the coupon link, with the user's relation id appended as
     * a relationId query parameter; code 1 stores the password and click URL, any other code shows
     * its msg in a toast, and network errors are only printed.
     */
    private fun generateShareLink() {
        NetClient.getRequest().getTaoKeyword(
            ZssConfig.TOKEN,
            ShareUrlTaoBaoBean(data.coupon_share_url + "&relationId=" + Shared.userInfoModel.relation_id)
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe({
                if (it.code == 1) {
                    val shareBean = (it.data as ShareUrlTaoBaoModel)
                    taoPassword = shareBean.tpwd
                    clickUrl = shareBean.click_url
                } else {
                    Toast.makeText(activity, it.msg, Toast.LENGTH_SHORT).show()
                }
            }, {
                it.printStackTrace()
            })

    }

    /**
     * Delivered on the main thread because the handler touches views; only a ZssMessageEvent with
     * message "zy_login" is acted on, and any other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: Any?) {
        if (event is ZssMessageEvent) {
            when (event.message) {
                "zy_login" -> {
                    refreshCollectStatus()
                    generateShareLink()
                    // Re-runs initView, which reads the arguments again and redraws the labels
                    // after login.
                    initView()
                    // The container is emptied before showDetails adds the images again, otherwise
                    // each login would append a second set; the step is skipped if the description
                    // images have not arrived yet.
                    if (::detailImages.isInitialized) {
                        (findCachedView(R.id.ll_pic_container) as LinearLayout?)?.removeAllViews()
                        showDetails()
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // requireArguments throws if the fragment was created without an argument bundle.
        data = requireArguments().getSerializable("model") as MallItemsModel

        (findCachedView(R.id.title_view) as ZssTitleView).setRightImgVisible(true)

        (findCachedView(R.id.cl_lyg_details) as ConstraintLayout).visibility = View.VISIBLE
        (findCachedView(R.id.title_view) as ZssTitleView).setRightImgVisible(false)
        // Coupon price text shows DoubleUtil.sub of the final price and the coupon amount.
        findCachedView(R.id.tv_lyg_share).let {
            (it as TextView).text =
                "领券购买￥${DoubleUtil.sub(data.zk_final_price, data.coupon_amount)}"
        }


        // Same value as the coupon price; the word before it depends on APP_STATUS_IS_UPPER_SHELF.
        findCachedView(R.id.tv_earn_num).let {
            (it as TextView).text =
                "全额${if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) "返" else "奖"}￥${
                    DoubleUtil.sub(
                        data.zk_final_price,
                        data.coupon_amount
                    )
                }"
        }

        // Only with that flag set are the rebate wording, the divider and the reward row shown;
        // otherwise the layout defaults stay.
        if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) {
            (findCachedView(R.id.tv_process_introduce_2) as TextView).text = "全额返利"
            (findCachedView(R.id.viewline1) as View).visibility = View.VISIBLE
            (findCachedView(R.id.ll_reward) as LinearLayout).visibility = View.VISIBLE
        }

    }

    override fun initEvent() {
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        (findCachedView(R.id.title_view) as ZssTitleView).setBack {
            // Back in the title bar closes this fragment.
            this.dismiss()
        }

        (findCachedView(R.id.iv_collect_status) as ImageView)
            .setOnClickListener(CollectClickListener(0 /*collect click on its icon*/, this))
        (findCachedView(R.id.tv_collect_status) as TextView)
            .setOnClickListener(CollectClickListener(1 /*collect click on its text*/, this))

        (findCachedView(R.id.ll_reward) as LinearLayout)
            .setOnClickListener(RebateRuleClickListener())

        (findCachedView(R.id.cc_get_coupon) as ConstraintLayout).setOnClickListener {
            // The coupon area and the buy row both open the same dialog after the login check,
            // passing the commission fee plus the coupon amount, the coupon link and the item id;
            // they differ only in CouponAction.
            checkLoginThen {
                CouponHelper.showCouponDialog(
                    childFragmentManager,
                    DoubleUtil.add(
                        data.commission_fee,
                        data.coupon_amount
                    ),
                    data.coupon_share_url,
                    data.item_id,
                    CouponAction.GetCoupon
                )
            }
        }//get coupon.

        (findCachedView(R.id.ll_buy) as LinearLayout).setOnClickListener {
            checkLoginThen {
                CouponHelper.showCouponDialog(
                    childFragmentManager,
                    DoubleUtil.add(
                        data.commission_fee,
                        data.coupon_amount
                    ),
                    data.coupon_share_url,
                    data.item_id,
                    CouponAction.Buy
                )
            }
        }//Buy button.
    }


    /**
     * Fetches whether the item is collected and, with code 1, sets collected and the icon; the
     * text changes only in the collected case, and other codes change nothing.
     */
    fun refreshCollectStatus() {
        NetClient.getRequest().getCollectStatus(ZssConfig.TOKEN, data.item_id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe({
                if (it.code == 1) {
                    if ((it.data as CollectionModel).is_collection) {
                        collected = true
                        (findCachedView(R.id.iv_collect_status) as ImageView).setBackgroundResource(ZssR.drawable.zy_ic_detail_star_red)
                        (findCachedView(R.id.tv_collect_status) as TextView).text = "已收藏"
                    } else {
                        collected = false
                        (findCachedView(R.id.iv_collect_status) as ImageView).setBackgroundResource(ZssR.drawable.zy_ic_detail_star_white)
                    }

                }
            }, {
                ErrorHandler.getInstance().handleError(it, activity)
            })


    }

    /**
     * Fills the title, coupon and price views and appends one image view per detail entry; needs
     * detailImages set, and the login handler clears the container before calling it again.
     */
    @SuppressLint("SetTextI18n")
    fun showDetails() {
        (findCachedView(R.id.tv_goods_title) as TextView?)?.also { it.text = data.title }

        (findCachedView(R.id.tv_goods_title) as TextView).setOnLongClickListener {
            // Long press copies the title to the clipboard and shows a toast; returning true
            // consumes the event.
            ZssDeviceHelper.copyToClipboard(requireContext(), (findCachedView(R.id.tv_goods_title) as TextView).text.toString())
            showToast("标题复制成功")
            return@setOnLongClickListener true
        }


        (findCachedView(R.id.tv_coupon_num) as TextView?)?.also { it.text = data.coupon_amount.toString() } //Coupon amount.
        // The validity range is shown only when a start time exists.
        if (!TextUtils.isEmpty(data.coupon_start_time))
            (findCachedView(R.id.tv_coupon_time) as TextView?)?.also {
                it.text = "${data.coupon_start_time}~${data.coupon_end_time}"
            }

        //Price Part.
        (findCachedView(R.id.tv_lyg_price_before) as TextView?)?.run {
            text = "￥${data.zk_final_price}"
        }
        (findCachedView(R.id.tv_lyg_price_before) as TextView?)?.paint?.isAntiAlias = true
        (findCachedView(R.id.tv_lyg_price_before) as TextView?)?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }

        // Detail images, scaled to the screen width; the height follows the "size=WxH>" part of the entry.
        for (url in detailImages) {
            // Width comes from the top activity; the height equals it unless the entry carries a
            // size.
            var screenWidth = ZssDeviceHelper.getScreenWidth(ZYApplication.getTopActivity())
            var screenheight = screenWidth
            val imageView = ImageView(activity)
            if (url.contains("size")) {
                // Width lies between the first "=" and the first "x", height between that "x" and
                // the first ">"; for "size=750x1000>" on a 1080-wide screen the height is
                // 1000/750×1080 = 1440, and non-digits in either span make parseInt throw.
                val widthstr = url.substring(url.indexOf("=") + 1, url.indexOf("x"))
                val width = Integer.parseInt(widthstr)
                val heightstr = url.substring(url.indexOf("x") + 1, url.indexOf(">"))
                val height = Integer.parseInt(heightstr)
                screenheight = (height / width.toFloat() * screenWidth).toInt()
            }
            imageView.layoutParams = ViewGroup.LayoutParams(screenWidth, screenheight)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            // Loads the text that Document.getElementText extracts from the entry, passed through
            // fitPicUrl.
            Glide.with(imageView.context)
                .load(ZssBitmapUtil.fitPicUrl(Document.getElementText(url).toString()))
                .into(imageView)
            (findCachedView(R.id.ll_pic_container) as LinearLayout?)?.addView(imageView)
        }
    }


    /**
     * Drops every cached view, so lookups after a new view hierarchy go to the new root.
     */
    override fun clearViewCache() {
        if (viewCache != null) viewCache!!.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the guarded register in initEvent.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared together with the view, since its entries point at views of the
        // destroyed hierarchy.
        clearViewCache()
    }

    override fun onPause() {
        // Banner autoplay stops while the fragment is paused and starts again in onResume.
        super.onPause()
        (findCachedView(R.id.banner) as MZBannerView<*>).pause()
    }

    override fun onResume() {
        super.onResume()
        (findCachedView(R.id.banner) as MZBannerView<*>).start()
    }


    /**
     * Lazily created map from view id to looked-up view, with null results stored too.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Before a view exists it returns null without caching anything, so a later call after
     * inflation can still find the view.
     */
    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var res = viewCache!![id]
        if (res == null && view != null) { // Looked up once from the root view, then cached even if not found.
            res = view!!.findViewById(id)
            viewCache!![id] = res
        }
        return res
    }
}
