/*
 * Builds an invite poster and shares it to WeChat chat or Moments. shareInvitePoster makes a QR
 * code bitmap, puts it and the user's invite code into an inflated layout, renders that layout
 * off-screen into a bitmap, saves it to the album and passes the saved path to shareImages.
 * shareImages picks chat or Moments from shareType. For several paths it sends a system share
 * intent aimed at WeChat and reports the share task. For one path it lets sendImageToWeChat build
 * a request into the shared `request` field, then sets the scene and sends that request through
 * the WeChat SDK.
 */
package app.login.onekey

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.UserSession
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity
import com.evtabex.ruiyu.zss.model.HttpResponseModel
import com.evtabex.ruiyu.zss.net.NetClient
import com.evtabex.ruiyu.zss.utils.ToastUtil
import com.evtabex.ruiyu.zss.utils.ZssBitmapUtil
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * 邀请好友分享图片到微信好友/微信朋友圈
 */
class InviteShareHelper(val activity: Activity) {

    fun shareInvitePoster(activity: WebViewActivity, scene: Int) {
        // The timestamp serves only as the file name given to both saveBitmapToAlbum calls.
        val transaction: String = System.currentTimeMillis().toString()
        //构造二维码
        val qrCodeBitmap = ZssBitmapUtil.createQRCodeBitmap(
            "http://www.invite.example",
            ZssDeviceHelper.dp2px(activity, 162f),
            ZssDeviceHelper.dp2px(activity, 162f),
            "UTF-8",
            "H",
            "1",
            Color.BLACK,
            Color.WHITE
        )

        val invitationCode = UserSession.user.invite_code
        // The null parent means the view is never attached to a window; it exists only to be
        // measured, laid out and drawn into a bitmap.
        val inflate =
            LayoutInflater.from(activity).inflate(R.layout.zy_share_sign, null)
        inflate.findViewById<TextView>(R.id.tv_invitation_code).text = invitationCode
        inflate.findViewById<ImageView>(R.id.iv_qr_code).setImageBitmap(qrCodeBitmap)
        // An UNSPECIFIED spec of 0 lets the layout take whatever size its content asks for, and
        // that size becomes the poster bitmap size.
        val specW = View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED)
        val specH = View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED)
        // Measuring must come before createBitmap, because measuredWidth and measuredHeight are 0
        // until then and createBitmap throws on a zero width or height.
        inflate.measure(specW, specH)
        val bitmap = Bitmap.createBitmap(inflate.measuredWidth,
            inflate.measuredHeight,
            Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        canvas.drawColor(Color.TRANSPARENT)

        canvas.drawBitmap(bitmap, 0f, 0f, Paint())
        inflate.layout(0, 0, inflate.measuredWidth, inflate.measuredHeight)
        // 调用layout()方法后，该控件以及它的子控件的大小和位置就确定了，并且layout()是先于draw()调用的，
        // 而我们自己定义的绘制逻辑一般是在draw()方法中实现的，说明了在调用layout()方法的时候，其实该控件的大小值已经确定了。
        inflate.draw(canvas)
        ZssBitmapUtil.saveBitmapToAlbum(bitmap, transaction, activity, false)
        // Only this returned path is shared; when it is null, nothing is shared and no message is
        // shown.
        val saveBitmapToAlbum = ZssBitmapUtil.saveBitmapToAlbum(bitmap, transaction, activity, false)
        val mutableListOf = ArrayList<String>()
        saveBitmapToAlbum?.let {
            mutableListOf.add(it)
            WebViewActivity.authPending = true
            // The scene is passed on unchanged as shareType, so callers pass either 0/1 or one of
            // the two button ids.
            InviteShareHelper(activity).shareImages(
                scene,
                mutableListOf,
                activity
            )
        }
    }

    /**
     * sendImageToWeChat writes this field and shareImages reads it right afterwards; it stays null
     * until a bitmap has been prepared at least once.
     */
    var request: SendMessageToWX.Req? = null

    /**
     * shareType 0 or ll_live_shar_wechat selects chat, 1 or ll_live_shar_pyq selects Moments, and
     * any other value does nothing. The single-image paths read imagePaths[0], so an empty list
     * throws IndexOutOfBoundsException.
     */
    fun shareImages(shareType: Int, imagePaths: ArrayList<String>, context: Context) {
        if (shareType == 0 || shareType == R.id.ll_live_shar_wechat) {
            //微信好友
            if (!UserSession.wxApi().isWXAppInstalled) {
                ToastUtil.show(activity, "您没有安装微信")
                return
            }
            // Each path is turned into a Uri with Uri.parse, so the entries must already be URI
            // strings that WeChat's share screen can open.
            if (imagePaths.size > 1) {
                //微信好友 多张图片
                val data = ArrayList(imagePaths.map { Uri.parse(it) })
                Intent().apply {
                    //多图分享
                    action = Intent.ACTION_SEND_MULTIPLE
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putParcelableArrayListExtra(Intent.EXTRA_STREAM, data)
                    type = "image/*"
                    component =
                        ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
                }.also { context.startActivity(Intent.createChooser(it, "分享图片")) }
                //分享接口
                NetClient.request.finishTask(taskType = "share_goods")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(shareResposeAction, shareErrorAction)
                // Only this multi-image branch reports the share task, and it does so as soon as
                // the chooser is launched, without waiting for WeChat to confirm.
                return
            }
            //单张图片通过微信SDK发送
            val localBitmap: Bitmap? =
                ZssBitmapUtil.getLocalBitmap(context, imagePaths[0])
            // This call fills `request` as a side effect and recycles the decoded bitmap.
            sendImageToWeChat(context, localBitmap)
            // sessionReq is the same object as `request`, so setting its scene changes the request
            // that sendReq sends next.
            val sessionReq = request ?: return
            sessionReq.scene = SendMessageToWX.Req.WXSceneSession
            //调用api接口，发送数据到微信
            UserSession.wxApi().sendReq(request)
        } else if (shareType == 1 || shareType == R.id.ll_live_shar_pyq) {
            //微信朋友圈
            if (!UserSession.wxApi().isWXAppInstalled) {
                ToastUtil.show(activity, "您没有安装微信")
                return
            }
            val localBitmap: Bitmap? =
                ZssBitmapUtil.getLocalBitmap(context, imagePaths[0])
            sendImageToWeChat(context, localBitmap)
            val timelineReq = request ?: return
            timelineReq.scene = SendMessageToWX.Req.WXSceneTimeline
            //调用api接口，发送数据到微信
            UserSession.wxApi().sendReq(request)
        }
    }

    /**
     * The full bitmap goes into WXImageObject and a thumbnail a tenth of its size per side goes
     * into thumbData; for example, 1080x1920 gives a 108x192 thumbnail. A side under 10 px becomes
     * 0 after integer division, and createScaledBitmap throws on that. The bitmap is recycled at
     * the end, so callers must not use it afterwards.
     */
    fun sendImageToWeChat(context: Context, bitmap: Bitmap?) {
        if (bitmap != null) {
            val wxGoodsBitmap = Bitmap.createScaledBitmap(
                bitmap,
                bitmap.width / 10,
                bitmap.height / 10, true
            )
            //初始化 WXImageObject 和 WXMediaMessage 对象
            val imgObj = WXImageObject(bitmap)
            val msg = WXMediaMessage()
            msg.mediaObject = imgObj
            //设置缩略图
            msg.thumbData = ZssBitmapUtil.bitmap2Bytes(wxGoodsBitmap, 32)
            val req = SendMessageToWX.Req()
            req.transaction = "share_goods"
            req.message = msg
            request = req
            bitmap.recycle()
        } else ToastUtil.show(context, "图片处理失败")
    }

    /**
     * The casts expect an HttpResponseModel; a null or a value of another type fails the cast.
     */
    private object shareResposeAction : Action1<Any?> {
        override fun call(t: Any?) {
            val resp = t as HttpResponseModel<*>
        }
    }

    /**
     * Network errors are only printed, and the user sees nothing.
     */
    private object shareErrorAction : Action1<Throwable> {
        override fun call(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
