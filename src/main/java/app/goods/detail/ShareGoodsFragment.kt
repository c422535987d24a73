/*
 * Shows a share dialog for one item. initView reads the item and share type from the arguments,
 * fills the text views, and sets up the picture strip with a poster header. It then takes the
 * share URL directly (types 3 and 4) or requests a keyword from the server (types 0 and 1), and
 * after that calls refreshShareContent. refreshShareContent writes the keyword, link and comment
 * lines, builds a QR code, and renders an offscreen poster layout around the first image into
 * firstBitmap, which the header then shows. initEvent wires the copy and toggle buttons to
 * ShareGoodsClickListener and the extension button to the share flow. The extension button saves
 * the poster and the selected pictures, then opens the community share popup once every URI has
 * arrived.
 */
package app.goods.detail

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.login.onekey.ShareDialog as CommunitySharePopup
import app.login.onekey.InviteShareHelper
// 同包里另有一个 ShareClickListener（推广分享框用），本页的九个按钮用 ShareGoodsClickListener
import app.goods.detail.ShareGoodsClickListener as ShareClickListener
import app.ui.UserSession

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zhuanyu.ZYApplication
import com.evtabex.ruiyu.zhuanyu.ui.activity.QuickLoginActivity
import com.evtabex.ruiyu.zss.config.ZssConfig
import com.evtabex.ruiyu.zss.message.ZssMessageEvent
import com.evtabex.ruiyu.zss.model.MallItemsModel
import com.evtabex.ruiyu.zss.model.ShareUrlTaoBaoBean
import com.evtabex.ruiyu.zss.net.NetClient
import com.evtabex.ruiyu.zss.utils.DoubleUtil
import com.evtabex.ruiyu.zss.utils.ZssBitmapUtil
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper
import com.evtabex.ruiyu.zss.utils.toPx
import com.evtabex.ruiyu.zss.widget.ZssTitleView

import app.util.ItemTagUtil as PlatformTextHelper

import org.greenrobot.eventbus.EventBus

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 商品分享弹窗：生成分享海报、口令和分享文案
 */

class ShareGoodsFragment : BaseDialog() {
    /**
     * Set in refreshShareContent to a file in the external cache dir named after the poster's
     * timestamp. The extension button shares this path alone when no picture is selected.
     */
    var shareImagePath = ""
    /**
     * The text encoded into the QR code. It is assigned before each refreshShareContent call,
     * which reads it.
     */
    @JvmField var qrContent = ""
    lateinit var itemModel: MallItemsModel
    private val picAdapter = PicAdapter()
    private lateinit var headerView: View
    /**
     * Defaults to 1 when the argument is absent. Types 0 and 1 use the keyword request and choose
     * between two platform names in the texts, while types 3 and 4 use the item's own share URL.
     */
    private var shareType = 1
    /**
     * Filled from itemModel.images in initView. refreshShareContent reads index 0, so an item
     * without images throws there.
     */
    var imageUrls = arrayListOf<String>()
    /**
     * Adapter positions of the pictures chosen for sharing. The extension button loads and saves
     * one picture per entry.
     */
    var selectedPositions = mutableSetOf<Int>()
    /**
     * Set from the keyword response. It is a public JvmField so that ShareGoodsClickListener can
     * copy it.
     */
    @JvmField var orderMethod = ""
    @JvmField var buyUrl = ""
    /**
     * The rendered poster. It is lateinit, so the extension button checks isInitialized before
     * using it.
     */
    private lateinit var firstBitmap: Bitmap
    /**
     * Rebuilt on each refreshShareContent call and captured by that call's poster callback.
     */
    lateinit var qrCodeBitmap: Bitmap


    @SuppressLint("SetTextI18n")
    override fun initView() {
        // The cast throws if "data" is missing or holds another type, because the target type is
        // non-null.
        requireArguments().run {
            itemModel = getSerializable("data") as MallItemsModel
            shareType = getInt("type", 1)
        }
        itemModel.images.let {
            for (i in 0 until it.size) {
                imageUrls.add(it[i])
            }
        }
        //0 1 淘口令
        if (shareType == 0 || shareType == 1) {
            // Types 0 and 1 show the keyword action row and hide the other row. Every other type
            // hides the comment block and the link toggle, and shows the other row instead.
            requireView().findViewById<RelativeLayout>(R.id.rl_share_actions).visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.cl_other_share_actions).visibility =
                View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_comment).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.btn_copy_url).visibility =
                View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rl_share_actions).visibility =
                View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cl_other_share_actions).visibility =
                View.VISIBLE
        }
        // The amount is appended as it is, with no formatting.
        requireView().findViewById<TextView>(R.id.tv_income).text =
            StringBuilder().run {
                append("￥")
                append(itemModel.commission_fee)
                toString()
            }
        // A fixed prefix line followed by the item title. ShareGoodsClickListener copies this
        // view's text as its first line.
        requireView().findViewById<TextView>(R.id.tv_goods_title).text =
            StringBuilder().run {
                append("\uD83D\uDC1F\uD83D\uDC1F\uD83D\uDC1F\uD83D\uDC1F")
                append("\n")
                append(itemModel.title)
                toString()
            }
        requireView().findViewById<TextView>(R.id.tv_normal_price).text =
            StringBuilder().run {
                append("[原价] ")
                append(itemModel.zk_final_price)
                append('元')
                toString()
            }
        // Shows whatever DoubleUtil.sub returns for the final price minus the coupon amount.
        requireView().findViewById<TextView>(R.id.tv_sale_price).text =
            StringBuilder().run {
                append("[券后价] ")
                append(DoubleUtil.sub(itemModel.zk_final_price, itemModel.coupon_amount))
                append('元')
                toString()
            }
        requireView().findViewById<TextView>(R.id.tv_invitation_code).text =
            "[注册邀请码] " + UserSession.userInfoModel.invite_code
        // A commission of 0.01 or less hides the income row. For example, 0.01 hides it and 0.02
        // shows it.
        if (itemModel.commission_fee <= 0.01) {
            requireView().findViewById<LinearLayout>(R.id.ll_income).visibility = View.GONE
        }
        // The hidden view keeps its text, and ShareGoodsClickListener still copies it.
        if (itemModel.coupon_amount == 0) {
            requireView().findViewById<TextView>(R.id.tv_sale_price).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tv_other_rewards).text =
            StringBuilder().run {
                append("[下单最高返]")
                append(" ")
                append(itemModel.commission_fee)
                append('元')
                toString()
            }
        // All four toggles start selected, matching their visible lines. Copied text therefore
        // includes the code, link and rewards until a toggle is clicked.
        requireView().findViewById<TextView>(R.id.btn_copy_invitation_code).isSelected = true
        requireView().findViewById<TextView>(R.id.btn_copy_url).isSelected = true
        requireView().findViewById<TextView>(R.id.btn_other_show_invitation_code).isSelected = true
        requireView().findViewById<TextView>(R.id.btn_other_show_rewards).isSelected = true
        requireView().findViewById<RecyclerView>(R.id.recy_pics).run {
            adapter = picAdapter
            layoutManager = LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false)
        }
        picAdapter.setNewData(imageUrls)
        // The header is inflated against the RecyclerView for layout params but not attached to
        // it. addHeaderView then places it ahead of the pictures.
        headerView = LayoutInflater
            .from(requireContext())
            .inflate(R.layout.header_item_share, requireView().findViewById(R.id.recy_pics), false)
        // The header's iv_pic later shows the rendered poster, and tapping it opens
        // ImagePreviewClickListener.
        picAdapter.addHeaderView(headerView, 0, LinearLayout.HORIZONTAL)
        headerView.findViewById<ImageView>(R.id.iv_pic)
            .setOnClickListener(ImagePreviewClickListener(this))
        picAdapter.setOnItemChildClickListener(PicsItemClickListener(this))
        // Type 2, or any value other than 0, 1, 3 and 4, matches no branch. In that case
        // refreshShareContent is never called from here, and the keyword, link, comment and poster
        // stay unset.
        when (shareType) {
            3 -> {
                itemModel.coupon_share_url.apply {
                    buyUrl = this
                    qrContent = this
                    refreshShareContent()
                }
            }
            4 -> {
                itemModel.coupon_share_url.apply {
                    buyUrl = this
                    qrContent = this
                    refreshShareContent()
                }
            }
            // Appends the user's relation_id to the share URL before sending it. The request runs
            // on a new thread and the result arrives on the main thread, where all three fields
            // are set before refreshShareContent reads them. On error, only the stack trace is
            // printed and nothing is rendered.
            0, 1 -> NetClient.getRequest().getTaoKeyword(
                ZssConfig.TOKEN,
                ShareUrlTaoBaoBean(itemModel.coupon_share_url + "&relationId=" + UserSession.userInfoModel.relation_id)
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                    { t ->
                        orderMethod = t.data.tpwd
                        buyUrl = t.data.click_url
                        qrContent = t.data.keywordStr
                        refreshShareContent()
                    },
                    { it.printStackTrace() }
                )
        }
    }

    /**
     * Every findViewById in this class depends on the IDs in this layout.
     */
    override fun getContentLayoutId(): Int {
        return R.layout.df_share_goods
    }

    override fun initEvent() {
        requireView().findViewById<ZssTitleView>(R.id.title_view).setBack { dismiss() }
        // A logged-in user starts the share flow, and anyone else is sent to QuickLoginActivity.
        requireView().findViewById<TextView>(R.id.tv_extension).setOnClickListener {
            if (UserSession.checkLogin(requireContext())) {
                // Receives the poster URI first, then one URI per selected picture as each save
                // completes.
                val uris = arrayListOf<String?>()

                // Opens the popup only when the list holds the poster plus one URI per selected
                // picture. For example, with 2 selected, it opens on the callback that brings the
                // size to 3. If any save fails, the poster's included, the count is never reached
                // and no popup appears.
                fun tryShare() {
                    if (uris.size == selectedPositions.size + 1) {
                        val fm = childFragmentManager
                        val hostActivity = requireActivity()
                        val popupView =
                            View.inflate(hostActivity, R.layout.zss_pop_view_share_community, null)
                        val shareHelper = InviteShareHelper(hostActivity)
                        val popup = CommunitySharePopup(
                            popupView, shareHelper, uris, hostActivity, fm, hostActivity,
                            R.style.dialog_vChat
                        )
                        popup.setContentView(popupView)
                        popup.setCancelable(true)
                        popup.show()
                    }
                }

                // With pictures selected, the poster must be saved first. Clicking before
                // refreshShareContent has produced it shows a toast and stops.
                if (selectedPositions.size > 0 && !::firstBitmap.isInitialized) {
                    showToast("分享图片生成中，请稍候")
                    return@setOnClickListener
                }
                // The poster is saved to the album with isPublic true only when pictures are
                // selected. Otherwise the cached path from refreshShareContent is used as it is.
                val firstUri = if (selectedPositions.size > 0)
                    ZssBitmapUtil.saveBitmapToAlbum(
                        firstBitmap,
                        System.currentTimeMillis().toString(),
                        appContext,
                        isPublic = true
                    )
                else
                    shareImagePath
                if (firstUri != null)
                    uris.add(firstUri)
                // With no selection, the list holds just the poster path, so the popup opens at
                // once with a single URI.
                if (selectedPositions.size == 0 && uris.size == 1) {
                    val fm = childFragmentManager
                    val hostActivity = requireActivity()
                    val popupView =
                        View.inflate(hostActivity, R.layout.zss_pop_view_share_community, null)
                    val shareHelper = InviteShareHelper(hostActivity)
                    val popup = CommunitySharePopup(
                        popupView, shareHelper, uris, hostActivity, fm, hostActivity,
                        R.style.dialog_vChat
                    )
                    popup.setContentView(popupView)
                    popup.setCancelable(true)
                    popup.show()
                } else
                    for (pos in selectedPositions)
                        // Each selected picture is loaded at its fitted URL. getItem's non-null
                        // assertion throws if a position has no item.
                        Glide.with(this@ShareGoodsFragment)
                            .asBitmap()
                            .load(ZssBitmapUtil.fitPicUrl(picAdapter.getItem(pos)!!))
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    // Saves through the top activity. A null result shows a
                                    // failure toast and leaves the URI count short, so tryShare
                                    // never opens the popup.
                                    ZssBitmapUtil.saveBitmapToAlbum(
                                        resource,
                                        System.currentTimeMillis().toString(),
                                        ZYApplication.getTopActivity()
                                    )
                                        .let {
                                            if (it != null) {
                                                uris.add(it)
                                                tryShare()
                                            } else {
                                                showToast("图片转存失败")
                                            }
                                        }
                                }
                            })
            } else {
                startActivity(Intent(requireActivity(), QuickLoginActivity::class.java))
            }
        }
        // The action codes passed here must match the branches in ShareGoodsClickListener: 2 to 5
        // are toggles, and 6, 7, 8, 0 and 1 copy text.
        requireView().findViewById<TextView>(R.id.btn_copy_invitation_code)
            .setOnClickListener(ShareClickListener(2, this))
        requireView().findViewById<TextView>(R.id.btn_copy_url)
            .setOnClickListener(ShareClickListener(3, this))
        requireView().findViewById<TextView>(R.id.btn_other_show_invitation_code)
            .setOnClickListener(ShareClickListener(4, this))
        requireView().findViewById<TextView>(R.id.btn_other_show_rewards)
            .setOnClickListener(ShareClickListener(5, this))
        requireView().findViewById<TextView>(R.id.tv_copy_key)
            .setOnClickListener(ShareClickListener(6, this))
        requireView().findViewById<TextView>(R.id.tv_copy_content)
            .setOnClickListener(ShareClickListener(7, this))
        requireView().findViewById<TextView>(R.id.tv_other_copy_link)
            .setOnClickListener(ShareClickListener(8, this))
        requireView().findViewById<TextView>(R.id.tv_other_copy_content)
            .setOnClickListener(ShareClickListener(0, this))
        requireView().findViewById<TextView>(R.id.tv_copy_comment)
            .setOnClickListener(ShareClickListener(1, this))
        // A long press copies the comment just as tv_copy_comment does. Returning false reports
        // the long click as not consumed.
        requireView().findViewById<TextView>(R.id.tv_comment).setOnLongClickListener {
            ZssDeviceHelper.copyToClipboard(
                appContext,
                requireView().findViewById<TextView>(R.id.tv_comment).text.toString()
            )
            showToast("复制成功")
            false
        }
    }

    /**
     * Posts the refresh event for the mine screen first, then unregisters from EventBus only if
     * this fragment is registered.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        EventBus.getDefault().run {
            post(ZssMessageEvent("zy_update_mine_fragment"))
            if (isRegistered(this@ShareGoodsFragment)) {
                unregister(this@ShareGoodsFragment)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun refreshShareContent() {
        // Types 0 and 1 wrap the keyword in a fixed instruction sentence, and other types hide the
        // keyword line and its divider.
        if (shareType == 0 || shareType == 1) {
            requireView().findViewById<TextView>(R.id.tv_keyword).text =
                StringBuilder().run {
                    append("请完整复制这条信息" + "$")
                    append(orderMethod)
                    append("$" + "到")
                    append("[手机")
                    // Type 0 picks the first platform name and type 1 the second. The comment text
                    // below makes the same choice.
                    append(if (shareType == 0) "天猫" else "淘宝")
                    append(']')
                    append("即可查看")
                    toString()
                }
        } else {
            requireView().findViewById<View>(R.id.v_keyword_line).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_keyword).visibility = View.GONE
        }
        // ShareGoodsClickListener copies this full text, label included, when the link toggle is
        // on.
        requireView().findViewById<TextView>(R.id.tv_buy_url).text =
            "[商品链接]\n" + buyUrl
        requireView().findViewById<TextView>(R.id.tv_comment).text =
            StringBuilder().run {
                append("\uD83D\uDC1F\uD83D\uDC1F\uD83D\uDC1F\uD83D\uDC1F")
                append("\n")
                append("[下单方式：] ￥")
                append(orderMethod)
                append("￥长按复制此条信息♆☸打开手机${if (shareType == 0) "天貓" else "淘寶"}领券并下单\uD83C\uDF4C")
                toString()
            }
        //二维码图片
        qrCodeBitmap = ZssBitmapUtil.createQRCodeBitmapWithLogo(
            qrContent,
            toPx(appContext, 80f),
            toPx(appContext, 80f),
            BitmapFactory.decodeResource(this.resources, R.drawable.zy_logo)
        )!!
        // The image loads through the application context, so the request outlives the fragment.
        // The isAdded check in the callback stops rendering after the fragment has been detached.
        Glide.with(appContext).asBitmap().load(
            ZssBitmapUtil.fitPicUrl(imageUrls[0])
        ).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                if (!isAdded) return
                // The same timestamp names both the album copy and the file that shareImagePath
                // points to.
                System.currentTimeMillis().toString().let {
                    val model = itemModel
                    val invitationCode = UserSession.userInfoModel.invite_code
                    val qrBitmap = qrCodeBitmap
                    // Inflated with no parent and never attached. It exists only to be measured,
                    // laid out and drawn into a bitmap.
                    val shareView = LayoutInflater.from(activity).inflate(
                        R.layout.zy_share_goods,
                        null
                    )
                    val typeface =
                        UserSession.assetPlugin.loadFont(appContext)
                    // With no coupon, the price label changes and the coupon and original-price
                    // rows are hidden.
                    if (model.coupon_amount <= 0.00) {
                        shareView.findViewById<TextView>(R.id.tv0).text = "优惠价"
                        shareView.findViewById<LinearLayout>(R.id.ll_coupon).visibility =
                            View.GONE
                        shareView.findViewById<LinearLayout>(R.id.ll_original_price).visibility =
                            View.GONE
                    }
                    shareView
                        .findViewById<TextView>(R.id.tv_invitation_code)
                        .text = invitationCode
                    shareView
                        .findViewById<TextView>(R.id.tv_final_price)
                        .text =
                        DoubleUtil.sub(model.zk_final_price, model.coupon_amount).toString()
                    shareView
                        .findViewById<TextView>(R.id.tv_origin_price)
                        .apply {
                            // OR-ing the flag keeps the paint's other flags while adding the
                            // strike-through.
                            text = StringBuilder().append('￥').append(model.zk_final_price).toString()
                            this.typeface = typeface
                            // Strike-through is added to the existing paint flags.
                            paint.flags = paint.flags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
                        }
                    shareView
                        .findViewById<TextView>(R.id.tv_child_price)
                        .apply {
                            text = model.coupon_amount.toString()
                            this.typeface = typeface
                        }
                    shareView
                        .findViewById<TextView>(R.id.tv_title)
                        .text = PlatformTextHelper.buildTitle(model.title, appContext, shareType)

                    // Both the title and the platform tag depend on shareType through ItemTagUtil.
                    PlatformTextHelper.bindPlatformTag(
                        shareView.findViewById(R.id.tv_platform_tag),
                        shareType
                    )
                    shareView
                        .findViewById<ImageView>(R.id.iv_pic)
                        .setImageBitmap(resource)
                    shareView
                        .findViewById<ImageView>(R.id.iv_qrcode)
                        .setImageBitmap(qrBitmap)

                    // UNSPECIFIED on both axes lets the poster take its own preferred size. The
                    // bitmap is created at exactly that size, so a layout measuring 750 by 1200
                    // gives a 750 by 1200 ARGB_8888 bitmap of about 3.6 MB.
                    shareView.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    val b = Bitmap.createBitmap(
                        shareView.measuredWidth, shareView.measuredHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val c = Canvas(b)
                    c.drawColor(Color.TRANSPARENT)
                    c.drawBitmap(b, 0f, 0f, Paint())

                    // layout has to run after measure and before draw, otherwise the children have
                    // no positions or sizes to draw at.
                    shareView.layout(
                        0,
                        0,
                        shareView.measuredWidth,
                        shareView.measuredHeight
                    )
                    shareView.draw(c)

                    ZssBitmapUtil.saveBitmapToAlbum(b, it, appContext, false)
                    // Assigning firstBitmap is what lets the extension button go ahead when
                    // pictures are selected.
                    firstBitmap = b

                    // The non-null assertion throws when external storage is unavailable, because
                    // externalCacheDir is then null.
                    shareImagePath = appContext.externalCacheDir!!.path + '/' + it + ".jpg"
                    // Shows the poster in the strip's header with 4 px rounded corners.
                    Glide
                        .with(headerView.context)
                        .load(firstBitmap)
                        .apply(
                            RequestOptions.bitmapTransform(
                                RoundedCorners(4)
                            )
                        )
                        .into(
                            headerView.findViewById<ImageView>(R.id.iv_pic)
                        )
                }
            }
        })
    }

    companion object {
        /**
         * Static access for Java callers. It throws if called before initView assigns the lateinit
         * itemModel.
         */
        @JvmStatic
        fun getItemModel(fragment: ShareGoodsFragment) = fragment.itemModel
    }

    /**
     * Binds one image URL per row to a rounded thumbnail with a placeholder shown while loading
     * and on error.
     */
    class PicAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.zy_item_share_df_pic_adapter, null) {
        /**
         * item!! throws on a null entry. The two child views are registered so that
         * PicsItemClickListener, set in initView, receives their taps.
         */
        override fun convert(helper: BaseViewHolder, item: String?) {
            val options = RequestOptions
                .bitmapTransform(
                    RoundedCorners(4)
                ).placeholder(R.drawable.zy_ic_mall_item_holder)
                .error(R.drawable.zy_ic_mall_item_holder).dontAnimate()
            Glide.with(mContext)
                .load(ZssBitmapUtil.fitPicUrl(item!!))
                .apply(options)
                .into(helper.itemView.findViewById<ImageView>(R.id.iv_pic))
            helper.addOnClickListener(R.id.iv_check)
            helper.addOnClickListener(R.id.iv_pic)
        }

    }
}
