/*
 * Shows a dialog with two vertical product lists. One is a paged list of favorites whose responses
 * also start a poster image load for each item. The other is a TaoLiJin list filled by its own
 * request. Header, list and bottom invite button are sized from the screen width in initView.
 * RxJava requests go into one CompositeSubscription that is cleared when the view is destroyed,
 * and the refresh and loadMore flags tell each favorites response whether to replace or append.
 * EventBus is registered in initEvent and unregistered in onDestroy, and a "action_quit_lyg"
 * message closes the dialog.
 */
package app.goods.detail

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.text.Html
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.UserSession
import app.mall.item.FreeBuyAdapter
import app.base.BaseFragment
import app.base.ErrorCallback
import app.ui.dialog.InviteBonusDialog
import app.login.onekey.ErrorHandler
import app.login.onekey.InviteShareHelper
import app.login.onekey.ShareDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity
import com.evtabex.ruiyu.zss.config.ZssConfig
import com.evtabex.ruiyu.zss.message.ZssMessageEvent
import com.evtabex.ruiyu.zss.model.MallItemsModel
import com.evtabex.ruiyu.zss.model.TaoLiJinModel
import com.evtabex.ruiyu.zss.net.NetClient
import com.evtabex.ruiyu.zss.utils.DoubleUtil
import com.evtabex.ruiyu.zss.utils.ZLog
import com.evtabex.ruiyu.zss.utils.ZssBitmapUtil
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper
import com.evtabex.ruiyu.zss.widget.ZssTitleView
import kotlinx.android.synthetic.main.zy_df_free_buy.*
import lib.util.CommonUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Uses dialog!! and dismiss() from BaseFragment, so the key handling in initEvent needs a dialog
 * to exist by then.
 */
class FreeBuyFragment :
    BaseFragment() {
    /**
     * Created in initView, and a favorites response reads it. A response that arrives before
     * initView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mLYGAdapter: FreeBuyAdapter
    /**
     * Exposed as a plain Java field so Java-style helpers can reach the adapter. isEndedCoupon
     * reads its data, and an empty list also counts as ended because none() is true on an empty
     * list.
     */
    @JvmField
    val tljAdapter = TljItemAdapter()

    /** 淘礼金补贴已用完：列表里没有还能领的淘礼金 */
    val isEndedCoupon: Boolean
        get() = tljAdapter.data.none { it.status }
    private lateinit var viewShareView: View
    /**
     * Replaced only by a refresh response, so load-more pages never enter it. The poster loop in
     * requestFavorites walks its indices.
     */
    @JvmField var mallItems: List<MallItemsModel> = ArrayList()
    /**
     * The refresh and loadMore flags are set before a request and reset by the next successful
     * favorites response. A failed response leaves them set.
     */
    private var refresh = false
    private var loadMore = false
    /**
     * Starts at 1. Pull-to-refresh sets it back to 1, load more adds 1, and loadData sends
     * whatever value it currently holds.
     */
    private var pageIndex = 1
    /**
     * Cleared in onDestroyView, which unsubscribes pending requests so their callbacks don't touch
     * destroyed views. The subscription stays usable for later adds.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * Until this is assigned, showShareDialog returns without doing anything.
     */
    lateinit var shareBitmap: Bitmap

    /** 分享海报的视图，由 SharePosterTarget 生成后画到 shareBitmap 上 */
    @JvmField
    var shareView: View? = null

    /**
     * Static entry points for Java callers. getShareView throws a NullPointerException while
     * shareView is still null.
     */
    companion object {
        @JvmStatic
        fun getShareView(fragment: FreeBuyFragment): View = fragment.shareView!!

        @JvmStatic
        fun showShareDialog(fragment: FreeBuyFragment) = fragment.showShareDialog()
    }
    /**
     * MallItemAdapter reads this list by adapter position, so a row shows no picture until its
     * index exists here.
     */
    @JvmField val hotBitmaps = ArrayList<Bitmap>()
    /**
     * initView sets this to false, and swaps the invite button background, only when the user has
     * both the is_tlj and the is_lyg flags.
     */
    @JvmField var showInviteText = true //是否显示分享文案


    /**
     * The isRegistered check lets this run more than once, because EventBus throws if an object
     * registers twice.
     */
    override fun initEvent() {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val titleView: ZssTitleView = title_view
        // The back arrow does not close the dialog. It opens InviteBonusDialog with argument 0
        // instead.
        titleView.setBack {
            InviteBonusDialog(0).show(childFragmentManager, InviteBonusDialog::class.simpleName)
        }
        titleView.setTitleText("0元购")
        val refreshLayout: SmartRefreshLayout = refresh_layout
        // Load more starts off, so the load-more listener below only fires once something enables
        // it.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        refreshLayout.setOnRefreshListener { refreshLayout ->
            refresh = true
            pageIndex = 1
            requestFavorites(pageIndex)
        }
        refreshLayout.setOnLoadMoreListener { refreshLayout ->
            loadMore = true
            pageIndex += 1
            requestFavorites(pageIndex)
        }
        tv_rules.setOnClickListener {
            WebViewActivity.openPage(
                NetClient.getWebDomain() + "/signrule?type=activity",
                false
            )
        }

        // Reacts only to ACTION_UP. Back opens the bonus dialog and is consumed, Menu is consumed
        // with no action, and any other key returns false so default handling goes on.
        dialog!!.setOnKeyListener { _: DialogInterface?, keyCode: Int, event: KeyEvent ->
            if (event.action == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    InviteBonusDialog(0).show(childFragmentManager, InviteBonusDialog::class.simpleName)
                    return@setOnKeyListener true
                } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                    return@setOnKeyListener true
                }
            }
            false
        }

        ll_invite_friends.setOnClickListener {
            showShareDialog()
        }
    }

    /**
     * Passes the callback, wrapped in PosterFragmentLauncher with this fragment, to the storage
     * permission request on the host activity.
     */
    fun requestPermission(function: Function0<Unit>) {
        CommonUtil.requestStoragePermission(getHostActivity(), PosterFragmentLauncher(this, function))
    }

    fun showShareDialog() {
        // Does nothing for a logged-out user or before shareBitmap exists, so a tap can silently
        // do nothing.
        if (!UserSession.isLoggedIn(requireContext())) {
            return
        }
        if (!::shareBitmap.isInitialized) {
            return
        }

        //分享
        val path = ZssBitmapUtil.saveBitmapToAlbum(shareBitmap, System.currentTimeMillis().toString(), getHostContext())
        // If saving the bitmap returns null, the dialog still opens, with an empty path list.
        val list = ArrayList<String>()
        if (path != null) {
            list.add(path)
        }
        // The same inflated view goes into the ShareDialog constructor and then becomes its
        // content view.
        val view = View.inflate(requireActivity(), R.layout.zss_pop_view_share_lyg, null)
        val shareDialog = ShareDialog(
            view, InviteShareHelper(requireActivity())
            , list, requireActivity(), childFragmentManager, requireActivity(), R.style.dialog_vChat
        )
        shareDialog.setContentView(view)
        shareDialog.setCancelable(true)
        shareDialog.show()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.zy_df_free_buy
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        refresh = true
        // showInviteText ends up false only when both flags are true. Either flag false leaves it
        // true.
        if (UserSession.userInfo.isIs_tlj) {
            if (UserSession.userInfo.isIs_lyg) {
                showInviteText = false
            }
        }

        // Each promo line is rewritten only when its own flag is false. Html.fromHtml colours the
        // "1单" part.
        if (!UserSession.userInfo.isIs_tlj) {
            tv_tlj_num.text = Html.fromHtml("您有<font color=#FFF08E>1单</font>淘礼金补贴0元福利")
        }
        if (!UserSession.userInfo.isIs_lyg) {
            tv_lyg_num.text = Html.fromHtml("您有<font color=#FFF08E>1单</font>购物返现0元福利")
        }


        val headerBgView: ImageView = iv_header_bg
        // Header height is the screen width times 0.6293333. For example, a width of 1080 px gives
        // 679.68, which becomes 679 px.
        val bgViewHeight: Double = ZssDeviceHelper.getScreenWidth(requireContext()) * 0.6293333333333333
        headerBgView.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bgViewHeight.toInt())


        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        // The top margin is the header height minus 75/1180 of it. For example, 679.68 − 43.2 =
        // 636.48, which gives 636 px, so the goods area overlaps the bottom of the header.
        layoutParams.setMargins(0, (bgViewHeight - 75.0 / 1180.0 * bgViewHeight).toInt(), 0, 0)
        ll_goods.layoutParams = layoutParams


        mLYGAdapter = FreeBuyAdapter()
        if (!showInviteText) { //福利达成
            ll_invite_friends.background = resources.getDrawable(R.drawable.zy_bg_free_buy_invite_btn_with_text, null)
        }
        mLYGAdapter.onItemClickListener = ItemClickListener(this)
        recy_lyg_item.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recy_lyg_item.adapter = mLYGAdapter

        //淘礼金
        recy_tlj_item.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recy_tlj_item.adapter = tljAdapter

        tljAdapter.onItemClickListener = TaoLiJinItemClickListener(this)

        // The button spans the screen width minus 46dp, with 23dp margins on each side, and its
        // height is that width times 0.1833. For example, at 3 px per dp: (1080 − 138) × 0.1833 ≈
        // 172 px.
        val inviteBtnBgHeight = (ZssDeviceHelper.getScreenWidth(requireContext()) - CommonUtil.dp2px(46f)) * 0.18333333333333332
        val layoutParams1 = RelativeLayout.LayoutParams(ZssDeviceHelper.getScreenWidth(requireContext()) - CommonUtil.dp2px(46f), inviteBtnBgHeight.toInt())
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams1.setMargins(CommonUtil.dp2px(23f), 0, CommonUtil.dp2px(23f), CommonUtil.dp2px(13f))

        ll_invite_friends.layoutParams = layoutParams1

        // The bottom background is the button height plus 20dp. In the same example that is 172 +
        // 60 = 232 px.
        val bottomBgViewParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            (inviteBtnBgHeight.toInt() + CommonUtil.dp2px(20f))
        )
        bottomBgViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        rl_invite_friends_bg.layoutParams = bottomBgViewParams

        // This is two thirds of (width − 25dp), and the 220.0 keeps the division in floating
        // point. For example, (1080 − 75) × 220 / 330 = 670 px, used as the left margin of the go
        // arrow.
        val inviteTextWidth = (ZssDeviceHelper.getScreenWidth(requireContext()) - CommonUtil.dp2px(25f)) * 220.0 / 330
        val goParams = LinearLayout.LayoutParams(CommonUtil.dp2px(31f), CommonUtil.dp2px(32f))
        goParams.gravity = Gravity.CENTER
        goParams.setMargins(inviteTextWidth.toInt(), 0, 0, 0)
        iv_go.layoutParams = goParams
        // Scales the arrow to 0.9 over 500 ms, with ScaleAnimatorListener attached. onDestroyView
        // cancels the animation.
        iv_go?.animate()?.scaleY(0.9f)?.scaleX(0.9f)?.setDuration(500)?.setListener(ScaleAnimatorListener(this))

        val smartRefreshLayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // The bottom margin equals the bottom background height, so the scrolling lists stop above
        // the invite area.
        smartRefreshLayoutParams.setMargins(0, 0, 0, (inviteBtnBgHeight.toInt() + CommonUtil.dp2px(20f)))
        refresh_layout.layoutParams = smartRefreshLayoutParams
    }

    /**
     * Marks refresh so the first favorites page replaces the list, then also starts the TaoLiJin
     * request in parallel.
     */
    override fun loadData() {
        refresh = true
        requestFavorites(pageIndex)

        subscriptions.add(NetClient.request.getTLJGoods(
            ZssConfig.TOKEN,
            if (UserSession.userInfo.grade?.self_purchase_rate == 0) {
                null
            } else {
                UserSession.userInfo.grade?.self_purchase_rate
            }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(MallItemsRefreshAction(this), ShareErrorAction(this)))
    }

    /**
     * subscribeOn runs the call on a new thread, and observeOn delivers the result on the main
     * thread regardless of operator order.
     */
    private fun requestFavorites(pageIndex: Int) {
        subscriptions.add(NetClient.request.getFavorites(ZssConfig.TOKEN, pageIndex)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe({ response ->
                if (response.code == 1) {
                    getLoadService().showSuccess()
                    val finalMallItems: List<MallItemsModel> = response.data as List<MallItemsModel>

                    // One QR bitmap is built per successful response and shared by every poster
                    // target. The !! throws if the utility returns null.
                    val bitmapQRCode: Bitmap = ZssBitmapUtil.createQRCodeBitmap(
                        "http://www.share.example",
                        ZssDeviceHelper.dp2px(requireContext(), 132f),
                        ZssDeviceHelper.dp2px(requireContext(), 132f),
                        "UTF-8", "H", "1",
                        Color.BLACK, Color.WHITE
                    )!!

                    // A refresh replaces both mallItems and the adapter data. finishRefresh(1000)
                    // lets the header stay for up to 1000 ms.
                    if (refresh) {
                        refresh = false
                        mallItems = finalMallItems
                        mLYGAdapter.setNewData(finalMallItems)
                        refresh_layout?.finishRefresh(1000)
                    }
                    // Load more appends to the adapter only, leaving mallItems unchanged.
                    if (loadMore) {
                        loadMore = false
                        refresh_layout?.finishLoadMore(1000)
                        mLYGAdapter.addData(finalMallItems)
                    }

                    // Starts one Glide bitmap load per mallItems entry. Each SharePosterTarget
                    // gets its index, this page's items and the shared QR bitmap.
                    for (index in mallItems.indices) {
                        Glide.with(requireActivity()).asBitmap()
                            .load(ZssBitmapUtil.fitPicUrl(mallItems[index].pict_url))
                            .into(SharePosterTarget(this, index, finalMallItems, bitmapQRCode))
                    }
                } else {
                    getLoadService().showCallback(ErrorCallback::class.java)
                }
            }, { throwable: Throwable ->
                ErrorHandler.getInstance().handleError(throwable, requireActivity())
                getLoadService().showCallback(ErrorCallback::class.java)
            }))
    }

    /**
     * Row binder for MallItemsModel that takes pictures from a shared bitmap list instead of
     * loading URLs.
     */
    class MallItemAdapter(private val hotBitmaps: ArrayList<Bitmap>) :
        BaseQuickAdapter<MallItemsModel, BaseViewHolder>(
            R.layout.zy_item_free_buy,
            null
        ) {
        override fun convert(helper: BaseViewHolder, item: MallItemsModel?) {
            // Price is zk_final_price minus coupon_amount through DoubleUtil.sub. For example,
            // 19.9 − 10 = 9.9.
            val finalPrice =
                item?.let {
                    DoubleUtil.sub(
                        it.zk_final_price,
                        it.coupon_amount.toDouble()
                    )
                }
            helper.setText(R.id.tv_title, item?.title)
            helper.setText(R.id.tv_coupon, item!!.coupon_amount.toString() + "元券")
            // The same value appears after both 付 and 返.
            helper.setText(R.id.tv_lyg_go, "付$finalPrice" + "返" + finalPrice)
            helper.setText(
                R.id.tv_return_num,
                "全额" + (if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) "返" else "奖") + DoubleUtil.sub(
                    item.zk_final_price,
                    item.coupon_amount.toDouble()
                )
            )

            // When hotBitmaps is shorter than the list, the row keeps its old image and only the
            // error is logged.
            try {
                val ivPic: ImageView = helper.itemView.findViewById(R.id.iv_pic)
                ivPic.setImageBitmap(hotBitmaps[helper.adapterPosition])
            } catch (e: IndexOutOfBoundsException) {
                ZLog.e(e.toString())
            }
        }
    }

    /**
     * Reuses the free-buy row layout but shows the TaoLiJin button and hides the other one.
     */
    class TljItemAdapter :
        BaseQuickAdapter<TaoLiJinModel, BaseViewHolder>(
            R.layout.zy_item_free_buy,
            null
        ) {
        override fun convert(helper: BaseViewHolder, item: TaoLiJinModel?) {
            val finalPrice =
                item?.let {
                    DoubleUtil.sub(
                        it.zk_final_price.toDouble(),
                        it.coupon_amount.toDouble()
                    )
                }
            // The shown price also subtracts per_face. For example, 29.9 − 5 coupon = 24.9, then
            // 24.9 − 10 per_face = 14.9.
            val tljPrice =
                finalPrice?.let {
                    DoubleUtil.sub(
                        it,
                        item!!.per_face.toDouble()
                    )
                }
            helper.setText(R.id.tv_title, item?.title)
            helper.setText(R.id.tv_coupon, item!!.coupon_amount.toString() + "元券")
            helper.setText(R.id.tv_final_price, tljPrice.toString())
            helper.setText(
                R.id.tv_return_num,
                "淘礼金" + item.per_face + "元"
            )

            helper.itemView.findViewById<TextView>(R.id.tv_tlj_go).visibility = View.VISIBLE
            // INVISIBLE keeps the hidden button's space, so the row layout doesn't shift.
            helper.itemView.findViewById<TextView>(R.id.tv_lyg_go).visibility = View.INVISIBLE


            // Corners are rounded by 10 px. The same placeholder is used while loading and on
            // error, and dontAnimate skips the crossfade.
            val options = RequestOptions.bitmapTransform(RoundedCorners(10))
                .placeholder(R.drawable.zy_ic_mall_item_holder)
                .error(R.drawable.zy_ic_mall_item_holder)
                .dontAnimate()
            Glide.with(mContext).load(ZssBitmapUtil.fitPicUrl(item.item_img)).apply(options).into(helper.itemView.findViewById<ImageView>(R.id.iv_pic))
        }
    }


    /**
     * Receives any posted object on the main thread. Only a ZssMessageEvent whose message is
     * "action_quit_lyg" closes the dialog, and everything else is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(any: Any?) {
        if (any is ZssMessageEvent) {
            when (any.message) {
                "action_quit_lyg" -> {
                    dismiss()
                }
            }
        }
    }

    /**
     * Unregisters here, pairing with the guarded register in initEvent, so the fragment receives
     * events until it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Stops the arrow animation and drops pending requests once the views are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        iv_go?.animate()?.cancel()
        subscriptions.clear()
    }
}
