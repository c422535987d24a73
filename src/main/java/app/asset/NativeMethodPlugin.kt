/*
 * Bridges calls from Flutter on the "zhuanyu/NativeMethodChannel" channel to native Android
 * actions. These include finishing login, opening web pages, saving images to the album, switching
 * main tabs, showing a dialog, logging analytics events, toasts, system and WeChat sharing, and
 * starting an Alipay payment. onAttachedToEngine must run first: it keeps the application context
 * and registers the handler, and onDetachedFromEngine clears that context. onMethodCall dispatches
 * on the method name, reads call.arguments and answers through result. On normal completion every
 * branch answers before returning except payWithAlipay, which hands result to PayHelper, and
 * unknown names get notImplemented.
 */
package app.asset

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.tendcloud.tenddata.TCAgent
import com.evtabex.ruiyu.zhuanyu.MainActivity
import com.evtabex.ruiyu.zhuanyu.ZYApplication
import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity
import com.evtabex.ruiyu.zss.model.ShareNativeModel
import com.evtabex.ruiyu.zss.model.ShareWechatNativeModel
import com.evtabex.ruiyu.zss.model.UserInfoModel
import com.evtabex.ruiyu.zss.utils.ToastUtil
import com.evtabex.ruiyu.zss.utils.ZssBitmapUtil

import app.ui.UserSession
import app.goods.detail.FreeShippingDialog
import app.login.onekey.InviteShareHelper
import app.login.onekey.PayHelper
import app.login.onekey.PayTask2

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class NativeMethodPlugin : MethodChannel.MethodCallHandler, FlutterPlugin {
    private var context: Context? = null

    /**
     * 与Flutter建立连接，应用连接到flutter中的唯一标识叫 Method Channel，接下来我们的调用都是基于 NativeMethodChannel 这个唯一标识的。
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext

        MethodChannel(binding.binaryMessenger, "zhuanyu/NativeMethodChannel").setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "loginWithModel" -> {
                val map = (call.arguments as HashMap<*, *>)
                // The Flutter map is written to JSON text, parsed and rewritten, then bound to
                // UserInfoModel through the TypeReference, so the map's keys must match the
                // model's field names.
                val userInfoModel = JSON.parseObject((JSON.parseObject(JSON.toJSONString(map)).toJSONString()), object : TypeReference<UserInfoModel?>() {})
                ZYApplication.getInstance().handleLoginSuccess(
                    ZYApplication.getTopActivity(),
                    userInfoModel!!,
                    true
                )
                result.success(null)
            }
            "launchWebView" -> {
                val uri = call.arguments as String
                WebViewActivity.openPage(Uri.parse(uri).toString(),false)
                result.success(null)
            }
            "saveFlutterImage" -> {
                try {
                    val uInt8List = call.arguments as ByteArray
                    // BitmapFactory returns null for bytes it cannot decode; Flutter gets true
                    // only when saveBitmapToAlbum returns a non-null path, and any thrown error is
                    // reported as false rather than as a channel error.
                    val bm = BitmapFactory.decodeByteArray(uInt8List, 0, uInt8List.size)
                    val fileUrl = ZssBitmapUtil.saveBitmapToAlbum(bm, System.currentTimeMillis().toString(), context!!)
                    result.success(fileUrl != null)
                } catch (e: Throwable) {
                    result.success(false)
                }
            }
            "switchMainPageIndex" -> {
                val index = call.arguments as Int
                var mainActivity: MainActivity? = null
                // Walks the activity stack from its end toward its start, so the most recently
                // pushed MainActivity is picked; if none is found, no tab changes but the call
                // still answers success.
                val it: ListIterator<Activity> = ZYApplication.getInstance().activityStack.listIterator(ZYApplication.getInstance().activityStack.size)
                while (it.hasPrevious()) {
                    val item = it.previous()
                    if (item is MainActivity) {
                        mainActivity = item
                        break
                    }
                }
                mainActivity?.selectTab(index)
                result.success(null)
            }
            "freeShippingBrowse" -> {
                // Same top-down search for the newest MainActivity; with none on the stack the
                // dialog is simply not shown.
                var mainActivity: MainActivity? = null
                val it: ListIterator<Activity> = ZYApplication.getInstance().activityStack.listIterator(ZYApplication.getInstance().activityStack.size)
                while (it.hasPrevious()) {
                    val item = it.previous()
                    if (item is MainActivity) {
                        mainActivity = item
                        break
                    }
                }
                mainActivity?.let {
                    val freeShippingDialog = FreeShippingDialog("2017019067", true)
                    // The dialog is tagged with its class's simple name in that activity's
                    // fragment manager.
                    it.supportFragmentManager.let { frgmTransaction ->
                        freeShippingDialog.show(frgmTransaction, FreeShippingDialog::class.simpleName)
                    }
                }
                result.success(null)
            }
            "sendTalkingEvent" -> {
                // After detach the context is null, so the event is dropped silently while the
                // call still answers success.
                if (context != null) {
                    val eventName = call.arguments as String
                    TCAgent.onEvent(context!!, eventName)
                }
                result.success(null)
            }
            "showToast" -> {
                val message = call.arguments as String
                ToastUtil.show(context!!, message)
                result.success(null)
            }
            "shareWithNative" -> {
                val helper =
                    InviteShareHelper(ZYApplication.getTopActivity())
                // contentType is required; text is used only for type 0 and data only for type 1.
                val model =
                    ShareNativeModel(
                        contentType = call.argument<Int>("contentType")!!,
                        text = call.argument<String>("text"),
                        data = call.argument<ByteArray>("data")
                    )
                val intent = Intent(Intent.ACTION_SEND)
                // 0: text, 1: image
                when (model.contentType) {
                    // Type 0 shares plain text, so text must be present.
                    0 -> {
                        intent.putExtra(Intent.EXTRA_TEXT, model.text!!)
                        intent.type = "text/plain"
                    }
                    // Type 1 saves the decoded image to the album and shares the returned path as
                    // the stream URI; a null path leaves the stream extra null, and any other
                    // contentType sends an intent with no type or extras.
                    1 -> {
                        val mPushBitmap2 = BitmapFactory.decodeByteArray(model.data!!,0,model.data!!.size)
                        val url = ZssBitmapUtil.saveBitmapToAlbum(
                            bitmap = mPushBitmap2,
                            bitName = System.currentTimeMillis().toString(),
                            context = helper.activity
                        )
                        val uri = url?.let { Uri.parse(it) }
                        // Lets the app picked in the chooser read the shared image URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.putExtra(Intent.EXTRA_STREAM, uri)
                        intent.type = "image/*"
                    }
                }

                helper.activity.startActivity(Intent.createChooser(intent, "示例分享"))
                result.success(null)
            }
            "shareWithWechat" -> {
                val helper =
                    InviteShareHelper(ZYApplication.getTopActivity())
                val model =
                    ShareWechatNativeModel(
                        call.argument<Int>("type")!!,
                        call.argument<Int>("contentType")!!,
                        call.argument<String>("text"),
                        call.argument<ByteArray>("data")
                    )

                // Only the image bytes are used here, so data must be present even though
                // contentType and text are also read.
                helper.sendImageToWeChat(
                    helper.activity,
                    BitmapFactory.decodeByteArray(model.data!!,0,model.data!!.size)
                )
                // When the helper built no request, the call ends with success and nothing is
                // sent.
                if (helper.request == null) return result.success(null)

                // scene 0: chat session, 1: timeline
                when (model.type) {
                    // Type 0 maps to scene 0, type 1 to scene 1, and any other value falls back to
                    // scene 0.
                    0 -> helper.request!!.scene = 0
                    1 -> helper.request!!.scene = 1
                    else -> helper.request!!.scene = 0
                }
                UserSession.wxApi().sendReq(helper.request)
                result.success(null)
            }
            "payWithAlipay" -> {
                val orderString = call.arguments as String
                // the result is answered once the payment task finishes
                PayHelper.pendingResult = result
                // PayTask2 runs on its own thread, so onMethodCall returns without answering;
                // result is held only in PayHelper.pendingResult, which a later payWithAlipay call
                // replaces.
                Thread(PayTask2(orderString)).start()
            }
            else -> result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Dropping the context makes sendTalkingEvent skip its event, and saveFlutterImage catches
        // the resulting error and reports false.
        context = null
    }

}
