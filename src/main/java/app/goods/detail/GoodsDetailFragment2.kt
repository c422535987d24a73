/*
 * Shows one product's detail page as a two-column RecyclerView of recommended items under a large
 * header view. The header holds a banner, prices, coupon rows and a container of detail images.
 * initView reads the item from the "model" argument, builds the list and header, and requests
 * recommended items; initEvent wires the buttons and the scroll listener; loadData starts the
 * detail, seller and collect-status requests, whose results go to separate action classes.
 * bindHeaderData fills the header and needs detailImages assigned first; it also computes
 * detailsTop and recommendTop once. The scroll listener compares the running totalScrollY with
 * those offsets to switch title bars and move the tab indicator. EventBus is registered in
 * initEvent and unregistered in onDestroy, and a login event re-runs initView and the header
 * binding.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.asset.AssetPlugin
import app.base.BaseFragment
import app.login.onekey.CouponHelper
import app.login.onekey.ErrorHandler
import app.mall.banner.MallChildNormalFragment
import app.mall.item.MallGridAdapter
import app.ui.UserSession
import app.ui.dialog.CouponAction
import app.util.ItemTagUtil
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.idlefish.flutterboost.FlutterBoost
import com.tendcloud.tenddata.TCAgent
import com.zhouwei.mzbanner.MZBannerView
import com.zhouwei.mzbanner.holder.MZViewHolder
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zhuanyu.ZYApplication
import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity
import com.evtabex.ruiyu.zss.config.ZssConfig
import com.evtabex.ruiyu.zss.message.ZssMessageEvent
import com.evtabex.ruiyu.zss.model.CollectingBean
import com.evtabex.ruiyu.zss.model.CollectionModel
import com.evtabex.ruiyu.zss.model.HttpResponseModel
import com.evtabex.ruiyu.zss.model.MallItemsModel
import com.evtabex.ruiyu.zss.net.NetClient
import com.evtabex.ruiyu.zss.utils.Document
import com.evtabex.ruiyu.zss.utils.DoubleUtil
import com.evtabex.ruiyu.zss.utils.ZssBitmapUtil
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper
import com.evtabex.ruiyu.zss.utils.ZssStatusBarUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers

/**
 * 商品详情
 */
class GoodsDetailFragment2: BaseFragment() {

    /**
     * Scroll offsets where the detail and recommend sections begin; both stay 0 until
     * bindHeaderData computes them once.
     */
    private var detailsTop: Int = 0
    private var recommendTop: Int = 0
    /**
     * Overwritten at the end of initView with the layout height of cl_title_bottom; it marks where
     * the scroll listener switches from the top title bar to the bottom one.
     */
    private var titleBarHeight = 200      // 标题栏高度，默认 200
    /**
     * Running sum of every dy seen by recommendScrollListener; scrollRecommendTo scrolls by the
     * difference from this value.
     */
    private var totalScrollY = 0
    /**
     * Inflated in initView and added as the adapter's header, so its height is part of the scroll
     * distance counted in totalScrollY.
     */
    lateinit var headerView: View

    private var imageUrls: List<String>? = null
    /**
     * Each entry is expected to begin with "<img " and may carry "size=WxH>"; it must be assigned
     * before bindHeaderData runs, since reading an unassigned lateinit throws.
     */
    lateinit var detailImages: List<String>
    lateinit var goodsItem: MallItemsModel
    @JvmField var isCollected: Boolean = false

    /**
     * Layout inflated for this fragment; every requireView().findViewById below looks up views in
     * it.
     */
    override fun getContentLayoutId(): Int = R.layout.zy_df_goods_detail

    /**
     * Also called again from event() after login, so every step here runs once more on that path.
     */
    override fun initView() {
        // Needs a Serializable MallItemsModel under "model"; a missing bundle or key makes this
        // line throw.
        goodsItem = requireArguments().getSerializable("model") as MallItemsModel

        // 奖励按钮的文案，动态配置
        requireView().findViewById<TextView>(R.id.tv_earn_num).text =
                StringBuilder().append(if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) "赚" else "奖").append(goodsItem.commission_fee).toString()

        adapter.setNewData(null)
        // Clicks on recommended items go through GoodsDetailClickListener2 to DetailClickListener.
        adapter.recommendClickListener = GoodsDetailClickListener2(this)
        // Two columns per row for the recommended items.
        val manager = GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.recy_recommend).layoutManager = manager
        // RecyclerView 添加分割线
        requireView().findViewById<RecyclerView>(R.id.recy_recommend).addItemDecoration(MallChildNormalFragment.GridSpacingDecoration(requireContext()))
        requireView().findViewById<RecyclerView>(R.id.recy_recommend).adapter = adapter

        // The RecyclerView is passed as parent only for layout params; attachToRoot is false
        // because the adapter attaches the header itself.
        headerView = LayoutInflater.from(requireView().findViewById<RecyclerView>(R.id.recy_recommend).context).inflate(R.layout.item_goods_detail_headerview, requireView().findViewById<RecyclerView>(R.id.recy_recommend), false)
        adapter.addHeaderView(headerView, 0, 1)

        // The divider, reward row and coupon frame appear only when APP_STATUS_IS_UPPER_SHELF is
        // set.
        if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) {
            headerView.findViewById<View>(R.id.viewline1).visibility = View.VISIBLE
            headerView.findViewById<LinearLayout>(R.id.ll_reward).visibility = View.VISIBLE
            headerView.findViewById<FrameLayout>(R.id.fl_coupon).visibility = View.VISIBLE
        } else {
            headerView.findViewById<View>(R.id.viewline1).visibility = View.GONE
            headerView.findViewById<LinearLayout>(R.id.ll_reward).visibility = View.GONE
            headerView.findViewById<FrameLayout>(R.id.fl_coupon).visibility = View.GONE
            headerView.findViewById<ImageView>(R.id.iv_award_bar_arrow).visibility = View.GONE
        }

        headerView.findViewById<ImageView>(R.id.iv_award_bar_arrow).visibility = if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) View.VISIBLE else View.GONE

        // 修改平台角标
        ItemTagUtil.setPlatformTag(headerView.findViewById<TextView>(R.id.tv_platform_tag),
                goodsItem.user_type ?: 1)
        // A long press on the title is handled by TitleCopyListener.
        headerView.findViewById<TextView>(R.id.tv_goods_title).setOnLongClickListener(TitleCopyListener(headerView, this))

        // 将数据放在这里
        imageUrls = goodsItem.images

        // 给Banner设置正方形宽高，然后赋值图片
        val banner = headerView.findViewById<View>(R.id.banner) as MZBannerView<String>
        // Square banner: width and height both equal the screen width, e.g. 1080 x 1080 on a
        // 1080-pixel-wide screen.
        banner.layoutParams = ConstraintLayout.LayoutParams(
                ZssDeviceHelper.getScreenWidth(context), ZssDeviceHelper.getScreenWidth(context))
        // Each banner page gets a new BannerViewHolder2 bound to one URL from imageUrls.
        banner.setPages(imageUrls) {
            BannerViewHolder2(banner)
        }
        banner.setIndicatorRes(R.drawable.mzbanner_unselected, com.evtabex.ruiyu.zss.R.drawable.indicator_selected)
        // A missing or zero self_purchase_rate is sent as null; e.g. 0 becomes null and 15 stays
        // 15.
        val selfPurchaseRate: Int? = UserSession.userInfoModel.grade?.self_purchase_rate.takeUnless {
            it == null || it == 0
        }
        // Requests page 1 of items for this item_id; the work runs on a new thread and results
        // arrive on the main thread.
        NetClient.getRequest().getItems(1, UserSession.userInfoModel.relation_id,
                selfPurchaseRate, null, goodsItem.item_id).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe({
                    loadSuccess(it)
                }, {
                    loadError(it)
                })
        // 为顶部布局设置状态栏高度的padding
        ZssStatusBarUtil.setPaddingForTopLayout(
            view,
            R.id.cl_title_top,
            this.requireActivity()
        )
        // Both title bars get status-bar padding; titleBarHeight is read only after these calls.
        ZssStatusBarUtil.setPaddingForTopLayout(
            view,
            R.id.cl_title_bottom,
            this.requireActivity()
        )
        titleBarHeight = requireView().findViewById<ConstraintLayout>(R.id.cl_title_bottom).layoutParams.height
    }

    @SuppressLint("SetTextI18n")
    override fun initEvent() {
        // 注册 EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The guard matters because EventBus throws when the same subscriber registers twice.
            EventBus.getDefault().register(this)
        }
        // Reports the view with the price after coupon in hundredths, truncated: 19.9 - 5 = 14.9
        // gives 1490.
        TCAgent.onViewItem(goodsItem.item_id, "", goodsItem.title, DoubleUtil.mul(DoubleUtil.sub(goodsItem.zk_final_price, goodsItem.coupon_amount), 100.0).toInt())
        // 返回
        requireView().findViewById<ImageView>(R.id.iv_back_top).setOnClickListener(GoodsDetailClickListener(3, this))
        requireView().findViewById<ImageView>(R.id.iv_back_bottom).setOnClickListener(GoodsDetailClickListener(4, this))
        // 分享
        requireView().findViewById<ImageView>(R.id.iv_share_top).setOnClickListener {
            // Sharing runs only through requireLogin, so a user who is not logged in is first
            // routed to the login check.
            requireLogin {
                showShareDialog()
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_share_bottom).setOnClickListener {
            requireLogin {
                showShareDialog()
            }
        }
        // 收藏
        requireView().findViewById<ImageView>(R.id.iv_collect_status).setOnClickListener(GoodsDetailClickListener(5, this))
        requireView().findViewById<TextView>(R.id.tv_collect_status).setOnClickListener(GoodsDetailClickListener(6, this))
        // Opens the rebate-rule web page through the shared companion listener.
        headerView.findViewById<LinearLayout>(R.id.ll_reward).setOnClickListener(RebateRuleClickListener)
        headerView.findViewById<LinearLayout>(R.id.ll_coupon).setOnClickListener(GoodsDetailClickListener(7, this))
        headerView.findViewById<ConstraintLayout>(R.id.rl_get_coupon).setOnClickListener {
            requireLogin {
                // The coupon dialog gets only the coupon amount, unlike the buy button below.
                CouponHelper.openCoupon(fm = childFragmentManager,
                        money = goodsItem.coupon_amount,
                        shareGoodsUrl = goodsItem.coupon_share_url,
                        itemId = goodsItem.item_id,
                        couponAction = CouponAction.GetCoupon)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_share).setOnClickListener {
            requireLogin {
                showShareDialog()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_buy).setOnClickListener {
            requireLogin {
                // For buying, the amount shown is coupon plus commission, e.g. 5 + 1.2 = 6.2.
                CouponHelper.openCoupon(
                        fm = childFragmentManager,
                        money = DoubleUtil.add(goodsItem.coupon_amount, goodsItem.commission_fee),
                        shareGoodsUrl = goodsItem.coupon_share_url,
                        itemId = goodsItem.item_id,
                        couponAction =
                                CouponAction.Buy
                )

            }
        }
        // 选项卡
        requireView().findViewById<TextView>(R.id.tv_tab_goods).setOnClickListener(
            GoodsDetailClickListener(0, this)
        )
        requireView().findViewById<TextView>(R.id.tv_tab_detail).setOnClickListener(
            GoodsDetailClickListener(1, this)
        )
        requireView().findViewById<TextView>(R.id.tv_tab_recommend).setOnClickListener(
            GoodsDetailClickListener(2, this)
        )
        // 添加滚动监听
        requireView().findViewById<RecyclerView>(R.id.recy_recommend).addOnScrollListener(recommendScrollListener)
    }

    private fun loadError(any: Any?) {
        // The error is cast to Throwable before being handed to RequireActivityErrorAction.
        RequireActivityErrorAction<Any>(this).call(any as Throwable)

    }

    private fun loadSuccess(any: Any?) {
        // Unchecked cast: the response is assumed to be a list of MallItemsModel.
        MallItemsAction<Any>(this).call(any as HttpResponseModel<List<MallItemsModel>>)

    }

    /**
     * "****" in each request URL is replaced with the item id; the two requests run independently
     * and finish in any order.
     */
    override fun loadData() {
        NetClient.getRequest().getItemDetail(
                "http://h5api.m.taobao.com/h5/mtop.taobao.detail.getdesc/6.0/?data=%7B%22id%22%3A%22****%22%2C%22type%22%3A%220%22%2C%22f%22%3A%22TB1AsvbfnqWBKNjSZFx8qwpLpla%22%7D".replace(
                "****",
                goodsItem.item_id
        )).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe({
            // Detail results go to DetailLoadAction and failures to DetailErrorAction.
            DetailLoadAction<Any>(this).call(it)

        }, {
            DetailErrorAction<Any>(this).call(it)

        })
        NetClient.getRequest().getSellerInfo(
                "https://acs.m.taobao.com/h5/mtop.taobao.detail.getdetail/6.0/?data=%7B%22itemNumId%22%3A%22****%22%7D".replace(
                "****",
                goodsItem.item_id
        )).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe({
            // Seller results go to SellerInfoAction; failures only produce a toast through
            // ErrorToastAction.
            SellerInfoAction<Any>(this).call(it)

        }, {
            ErrorToastAction(this).call(it)

        })
        // 已登录、刷新收藏状态
        if (UserSession.isLogin(requireContext())) {
            // Collect status needs a logged-in user; after a later login, event() calls this
            // again.
            refreshCollectStatus()
        }
    }

    /**
     * 更新头部视图数据
     */
    @SuppressLint("SetTextI18n")
    fun bindHeaderData() {
        // 视图还未创建时不处理
        if (view?.findViewById<TextView>(R.id.tv_save_num) == null)
            // Returns early when the view is not yet created or already destroyed, since
            // requireView would throw below.
            return
        // 省 = 券 + 赚
        requireView().findViewById<TextView>(R.id.tv_save_num).text =
                StringBuilder().append('省').append(DoubleUtil.add(goodsItem.coupon_amount, goodsItem.commission_fee)).toString()
        // 合计不大于 0.01 时不显示
        if (DoubleUtil.add(goodsItem.coupon_amount, goodsItem.commission_fee) <= 0.01) {
            requireView().findViewById<TextView>(R.id.tv_save_num).visibility = View.GONE
        }
        // 商品标题
        headerView.findViewById<TextView>(R.id.tv_goods_title).text =
            ItemTagUtil.formatTitle(
                goodsItem.title, hostContext(),
                goodsItem.user_type
            )
        // 销量
        if (goodsItem.formattedVolume != null) {
            headerView.findViewById<TextView>(R.id.tv_sale_num).text = goodsItem.formattedVolume
        } else {
            // Without a formatted volume, the sales text is hidden rather than left empty.
            headerView.findViewById<TextView>(R.id.tv_sale_num).visibility = View.GONE
        }
        // 优惠券金额
        headerView.findViewById<TextView>(R.id.tv_coupon_num).text = goodsItem.coupon_amount.toString()
        headerView.findViewById<TextView>(R.id.tv_coupon_not_login).text = goodsItem.max_commission_fee.toString()
        // 普通用户预估
        headerView.findViewById<TextView>(R.id.tv_award_bar_commission_normal).text = goodsItem.max_commission_fee.toString()
        // 优惠券有效期
        if (!TextUtils.isEmpty(goodsItem.coupon_start_time)) {
            // The period reads "start~end" and is set only when a start time exists; otherwise the
            // layout's text stays.
            headerView.findViewById<TextView>(R.id.tv_coupon_time).text = StringBuilder().append(goodsItem.coupon_start_time).append('~').append(goodsItem.coupon_end_time).toString()
        }
        // 赚/返利
        headerView.findViewById<TextView>(R.id.tv_reward_num).text = goodsItem.commission_fee.toString()
        // 设置原价 划线
        headerView.findViewById<TextView>(R.id.tv_price_before).apply {
            text = StringBuilder().append('￥').append(goodsItem.zk_final_price).toString()
            paint.apply {
                isAntiAlias = true
                // OR keeps the existing paint flags and adds strike-through for the original
                // price.
                flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        }
        // 设置当前价=zk_final_price - coupon
        headerView.findViewById<TextView>(R.id.tv_price_now).text =
                DoubleUtil.sub(goodsItem.zk_final_price, goodsItem.coupon_amount)
                    .toString()
        val award = if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) "佣金" else "奖励"
        headerView.findViewById<TextView>(R.id.tv_award_bar_tip_normal).text = StringBuilder().append("点我最高可得").append(award).toString()

        // 已登录
        if (UserSession.isLogin(ZYApplication.getAppContext())) {
            headerView.findViewById<LinearLayout>(R.id.ll_coupon).visibility = View.VISIBLE
            headerView.findViewById<LinearLayout>(R.id.ll_coupon_not_login).visibility = View.GONE
            // v5 等级展示
            if (UserSession.userInfoModel.grade.name == "v5") {
                headerView.findViewById<TextView>(R.id.tv_award_bar_tip_director).visibility = View.VISIBLE
                headerView.findViewById<TextView>(R.id.tv_award_bar_tip_normal).visibility = View.GONE
                headerView.findViewById<TextView>(R.id.tv_award_bar_commission_normal).visibility = View.GONE
            }


        } else {
            // 未登录
            headerView.findViewById<LinearLayout>(R.id.ll_coupon).visibility = View.GONE
            headerView.findViewById<LinearLayout>(R.id.ll_coupon_not_login).visibility = View.VISIBLE
        }

        // 详情 图片添加填充
        val availWidth = ZssDeviceHelper.getScreenWidth(requireContext())
        // The loop stops at the first entry that does not start with "<img ", so later entries are
        // skipped.
        for (index in detailImages) {
            if (!index.startsWith("<img "))
                break
            val image = ImageView(activity)
            var fillHeight: Int = availWidth
            // Width is read between the first "=" and the first "x", and height between that "x"
            // and ">". For "<img size=750x1000>" on a 1080-pixel screen the height is 1000 / 750 *
            // 1080 = 1440.
            if (index.contains("size")) {
                val parse = index.substring(index.indexOf("=") + 1, index.indexOf("x")).toInt()
                val bitmapHeight =
                    index.substring(index.indexOf("x") + 1, index.indexOf(">")).toInt()
                //计算填充图片高度
                fillHeight = (bitmapHeight / parse.toDouble() * availWidth).toInt()
            }
            // With FIT_XY the image fills exactly the computed box, even when the source has
            // another aspect ratio.
            image.layoutParams = ViewGroup.LayoutParams(availWidth, fillHeight)
            image.scaleType = ImageView.ScaleType.FIT_XY
            val url = Document.getElementText(index).toString()
            // 加载图片
            Glide.with(image.context).load(ZssBitmapUtil.fitPicUrl(url)).into(image)
            // Views are appended, so event() clears this container before calling bindHeaderData
            // again.
            headerView.findViewById<LinearLayout>(R.id.ll_pic_container)
                .addView(image)
        }
        // 初始化选项卡对应的滚动位置
        if (detailsTop == 0 && recommendTop == 0) {
            headerView.findViewById<LinearLayout>(R.id.ll_pic_container).measure(
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                ),
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            )// 非精确测量
            val detailsHeight = headerView.findViewById<LinearLayout>(R.id.ll_pic_container).measuredHeight
            val detailsH = headerView.findViewById<ImageView>(R.id.iv_details)
                .measuredHeight
            val recommendH = headerView.findViewById<ImageView>(R.id.iv_recommend)
                .measuredHeight
            // detailsTop = screen Y of iv_details minus (titleBarHeight + 3 x its height); e.g.
            // 1500 - (200 + 3 x 40) = 1180.
            detailsTop = intArrayOf(0, 0).apply { headerView.findViewById<ImageView>(R.id.iv_details).getLocationOnScreen(this) }[1] - (titleBarHeight + detailsH * 3)
            // The measured image-container height is added on top: e.g. 1560 - (200 + 120) + 3000
            // = 4240.
            recommendTop = intArrayOf(0, 0).apply { headerView.findViewById<ImageView>(R.id.iv_recommend).getLocationOnScreen(this) }[1] - (titleBarHeight + recommendH * 3) + detailsHeight
        }
        // 设置字体
        UserSession.fontHelper.applyFont(requireContext(),
            headerView.findViewById(R.id.tv_coupon_num),
            headerView.findViewById(R.id.tv_coupon_not_login),
            headerView.findViewById(R.id.tv_price_before),
            headerView.findViewById(R.id.tv_price_now),
            headerView.findViewById(R.id.tv_reward_num),
            headerView.findViewById(R.id.tv_sale_num))
    }

    companion object {
        /**
         * Static accessors let Java code reach loadService and headerView.
         */
        @JvmStatic
        fun getLoadService(fragment: GoodsDetailFragment2) = fragment.loadService

        @JvmStatic
        fun loadServiceOf(fragment: GoodsDetailFragment2) = fragment.loadService

        @JvmStatic
        fun headerViewOf(fragment: GoodsDetailFragment2) = fragment.headerView

        /**
         * One shared listener instance; it opens the rebate-rule page without reading any fragment
         * state.
         */
        val RebateRuleClickListener = View.OnClickListener {//打开返利规则的WebView
            WebViewActivity.openPage("http://h5.example/rebaterule", false)
        }
    }

    fun collectGoods() {
        // The request carries a snapshot of the item, including the whole goodsItem as JSON in
        // data.
        val collectModel = CollectingBean(
            image = goodsItem.pict_url,
            title = goodsItem.title,
            money = goodsItem.zk_final_price.toString(),
            item_id = goodsItem.item_id,
            data = Gson().toJson(goodsItem)
        )
        NetClient.getRequest().collectGoods(ZssConfig.TOKEN, collectModel).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe({
                // Each collect click sends this request whatever isCollected holds; the answer
                // goes to CollectToggleAction2.
                CollectToggleAction2<Any>(this).call(it)
            }, {
                ErrorToastAction(this).call(it)

            })
    }

    private val recommendScrollListener = object: RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Adds every dy, so the value is correct only if the listener has seen every scroll
            // since the list was created.
            totalScrollY += dy
            // Indicator x for the first of three tabs: the tab row's left edge plus a sixth of its
            // width, minus half the indicator, minus start padding. Example: 100 + 600 / 6 - 40 /
            // 2 - 0 = 180.
            val offX = requireView().findViewById<LinearLayout>(R.id.ll_tab).left + (requireView().findViewById<LinearLayout>(R.id.ll_tab).width / 6.0) - (requireView().findViewById<TextView>(R.id.tv_indicator).width / 2.0) - requireView().findViewById<ConstraintLayout>(R.id.cl_title_bottom).paddingStart
            when {
                // Below titleBarHeight the top bar shows. Each tab range starts 5 pixels early, so
                // scrolling exactly to detailsTop or recommendTop through a tab lands in that
                // tab's range.
                totalScrollY in -1..(titleBarHeight - 1) -> {
                    // 隐藏底部title，显示顶部title
                    requireView().findViewById<LinearLayout>(R.id.ll_title_top).visibility = View.VISIBLE
                    requireView().findViewById<ConstraintLayout>(R.id.cl_title_bottom).visibility = View.GONE
                }
                // While both offsets are still 0, this range and the next are empty, so any scroll
                // at or past titleBarHeight selects tab 2.
                totalScrollY in titleBarHeight..(detailsTop - 5) -> {
                    hideTopTitle()
                    showBottomTitle()
                    // Posted to the view's queue so the animation runs after this scroll callback
                    // returns.
                    requireView().findViewById<TextView>(R.id.tv_indicator).post(IndicatorScrollRunnable(
                        0,
                        offX, this@GoodsDetailFragment2
                    )
                    )

                }
                totalScrollY in (detailsTop - 5) until (recommendTop - 5) -> {
                    hideTopTitle()
                    showBottomTitle()
                    requireView().findViewById<TextView>(R.id.tv_indicator).post(IndicatorScrollRunnable(1, offX, this@GoodsDetailFragment2))
                }
                totalScrollY in (recommendTop - 5) until Int.MAX_VALUE -> {
                    hideTopTitle()
                    showBottomTitle()
                    requireView().findViewById<TextView>(R.id.tv_indicator).post(IndicatorScrollRunnable(
                        2, offX, this@GoodsDetailFragment2
                    )
                    )
                }
                else -> {

                }
            }
        }

        // Called before showBottomTitle in each tab branch, so only one title bar is visible at a
        // time.
        private fun hideTopTitle() {
            requireView().findViewById<LinearLayout>(R.id.ll_title_top).visibility = View.GONE
        }

        private fun showBottomTitle() {
            requireView().findViewById<ConstraintLayout>(R.id.cl_title_bottom).visibility = View.VISIBLE
        }
    }

    /**
     * createView inflates a page with the banner as parent but not attached, and keeps its
     * ImageView; onBind needs createView to have run first.
     */
    class BannerViewHolder2(private val view: ViewGroup) : MZViewHolder<String> {
        private var imageView: ImageView? = null

        override fun createView(context: Context): View {
            val itemView = LayoutInflater.from(context).inflate(R.layout.goods_detail_banner_item, view, false)
            imageView = itemView.findViewById(R.id.banner_image)
            return itemView
        }

        override fun onBind(context: Context, position: Int, data: String?) {
            // The URL passes through ZssBitmapUtil.fitPicUrl before Glide loads it into the kept
            // ImageView.
            Glide.with(imageView!!.context).load(ZssBitmapUtil.fitPicUrl(data)).into(imageView!!)
            ImageView.ScaleType.FIT_XY
        }
    }

    private class GoodsDetailClickListener2(val fragment: GoodsDetailFragment2): MallGridAdapter.RecommendClickListener {
        /**
         * Adapts the adapter's recommend callback to DetailClickListener.onItemClick, passing the
         * adapter, the clicked view and the position.
         */
        override fun onClick(itemPosition: Int, target: View) = DetailClickListener(fragment).onItemClick(fragment.adapter, target, itemPosition)
    }

    /**
     * 点击事件集合(选项卡)
     */
    private class GoodsDetailClickListener(val id: Int, val fragment: GoodsDetailFragment2) : View.OnClickListener {

        /**
         * Dispatches on the code given at construction, not on the clicked view; codes that are
         * not listed do nothing.
         */
        override fun onClick(v: View) {
            when (id) {
                0 -> fragment.scrollRecommendTo(0)
                // Tabs scroll to the offsets computed in bindHeaderData; with offsets still 0,
                // tabs 1 and 2 both go back to the top.
                1 -> fragment.scrollRecommendTo(fragment.detailsTop)
                2 -> fragment.scrollRecommendTo(fragment.recommendTop)
                // 返回键
                3, 4 -> fragment.dismiss()
                5, 6 -> fragment.collectGoods()
                7 -> {
                    // Opens the privilege page as a Flutter container with its back button shown.
                    FlutterBoost.instance().platform().openContainer(fragment.requireContext(), "zhuanyu://privilege-page",
                            hashMapOf("shouldDisplayBackButton" to "true"), 0, null)
                }

                else -> {
                }
            }
        }
    }

    /**
     * Moves the tab indicator under tab 0, 1 or 2 at once, because the duration is 0.
     */
    class IndicatorScrollRunnable(private val type: Int, private var x: Double, private val fragment: GoodsDetailFragment2) :
        Runnable {

        override fun run() {
            val ll_tab = fragment.requireView().findViewById<LinearLayout>(R.id.ll_tab)
            val tv_indicator = fragment.requireView().findViewById<TextView>(R.id.tv_indicator)
            when (type) {
                0 -> {
                    tv_indicator.run {
                        animate()
                            .translationX(x.toFloat()).setDuration(0).start()
                    }
                }
                1 -> {
                    tv_indicator.run {
                        // Tab 1 adds a third of the tab row width: with width 600 and x 180 it
                        // moves to 380; tab 2 adds two thirds and moves to 580.
                        animate().translationX(
                            (ll_tab.width / 3.0 + x).toFloat()
                        ).setDuration(0).start()
                    }
                }
                2 -> {
                    tv_indicator.run {
                        animate().translationX((ll_tab.width / 3.0 * 2 + x).toFloat())
                            .setDuration(0).start()
                    }
                }
            }
        }
    }


    private fun scrollRecommendTo(y: Int) {
        // Scrolls by the distance from the current position; from 500 to 1180 it scrolls 680.
        // onScrolled then adds the real delta, which is smaller when the list reaches its end.
        requireView().findViewById<RecyclerView>(R.id.recy_recommend).scrollBy(0, (y - totalScrollY))
    }

    private class GoodsDetailLongClick(private val itemView: View, private val fragment: GoodsDetailFragment2) : View.OnLongClickListener {

        override fun onLongClick(v: View): Boolean {
            // Returning false leaves the long press unconsumed.
            return false
        }

    }

    /**
     * Runs on the main thread and receives any posted object; only a ZssMessageEvent with
     * "zy_login" has an effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(msg: Any?) {
        (msg as? ZssMessageEvent)?.run {
            when (message) {
                "zy_login" -> {             // 登录后刷新
                    refreshCollectStatus()                  // - 收藏状态
                    initView()
                    // The header is rebuilt only once detail images exist; clearing the container
                    // first keeps the images from being added twice.
                    if (::detailImages.isInitialized) {
                        headerView.findViewById<LinearLayout>(R.id.ll_pic_container).removeAllViews()
                        bindHeaderData()
                    }
                }
                else -> { }
            }
        }
    }

    fun refreshCollectStatus() {
        // The answer arrives on the main thread; only code 1 changes state, and view?. skips the
        // update when the view is gone.
        NetClient.getRequest().getCollectStatus(ZssConfig.TOKEN, goodsItem.item_id).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe({
                (it as HttpResponseModel<CollectionModel>).run {
                    // - 更新收藏状态icon
                    if (code == 1) {
                        // 显示已收藏
                        if (data.is_collection) {
                            isCollected = true
                            view?.findViewById<ImageView>(R.id.iv_collect_status)
                                ?.setBackgroundResource(com.evtabex.ruiyu.zss.R.drawable.zy_ic_detail_star_red)
                            // Only the collected case sets the label text; the not-collected case
                            // changes the icon only.
                            view?.findViewById<TextView>(R.id.tv_collect_status)?.text = "已收藏"
                        }
                        // 显示未收藏
                        else {
                            isCollected = false
                            view?.findViewById<ImageView>(R.id.iv_collect_status)
                                ?.setBackgroundResource(com.evtabex.ruiyu.zss.R.drawable.zy_ic_detail_star_white)
                        }
                    }
                }
            },
                {
                    (it as Throwable).run {
                        // Request failures go to ErrorHandler with the host activity.
                        ErrorHandler.getInstance().handleError(this, activity)
                    }
                })
    }

    /**
     * 需要登陆
     */
    private fun requireLogin(block: () -> Unit) {
        // block is passed as the callback that ItemTagUtil.checkLogin invokes for the host
        // activity.
        ItemTagUtil.checkLogin(hostActivity()) {
            block()
        }
    }

    /**
     * 推荐商品适配器
     */
    private val adapter = MallGridAdapter()
    /**
     * Property initializers run at construction, so the adapter exists before initView uses it;
     * this field exposes the same instance to Java.
     */
    @JvmField val recommendAdapter = adapter

    override fun onResume() {
        super.onResume()
        // Banner autoplay follows the fragment: it starts in onResume and pauses in onPause.
        headerView.findViewById<MZBannerView<*>>(R.id.banner).start()
    }

    override fun onPause() {
        super.onPause()
        headerView.findViewById<MZBannerView<*>>(R.id.banner).pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters in onDestroy, matching the registration in initEvent.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 显示分享dialog
     */
    private fun showShareDialog() {
        val dialog = ShareGoodsFragment()
        val bundle = Bundle()
        // The share dialog gets the item under "data" and type 1, and is shown with the class's
        // simple name as its tag.
        bundle.putSerializable("data", goodsItem)
        bundle.putInt("type", 1)
        dialog.arguments = bundle
        dialog.show(childFragmentManager, ShareGoodsFragment::class.simpleName)
    }
}
