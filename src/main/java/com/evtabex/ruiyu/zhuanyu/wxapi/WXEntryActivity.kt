/*
 * Receives the WeChat SDK callbacks for this app. onCreate and onNewIntent hand each incoming
 * intent to the API object, which then calls onResp. A successful auth response has its code
 * exchanged for an access token, and a share tagged share_goods reports a finished task. Cancels,
 * denials and share responses close the activity. The companion functions pass the open id and
 * access token on to login, bind or one-key-bind requests, whose callbacks receive this activity.
 * Every request runs on a new thread and delivers its result on the main thread.
 */
package com.evtabex.ruiyu.zhuanyu.wxapi

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.evtabex.ruiyu.zss.config.ZssConfig
import com.evtabex.ruiyu.zss.model.HttpResponseModel
import com.evtabex.ruiyu.zss.model.OneKeyBindBean
import com.evtabex.ruiyu.zss.model.ThirdPartyLoginBean
import com.evtabex.ruiyu.zss.net.NetClient
import com.evtabex.ruiyu.zss.utils.ZLog

import app.ui.UserSession
import app.ui.wechat.AccessTokenCallback
import app.ui.wechat.AccessTokenErrorCallback
import app.ui.wechat.BindErrorCallback
import app.ui.wechat.BindSuccessCallback
import app.ui.wechat.LoginErrorCallback
import app.ui.wechat.LoginSuccessCallback
import app.ui.wechat.OneKeyBindErrorCallback
import app.ui.wechat.OneKeyBindSuccessCallback

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    /**
     * Discards the reply; it is used where only sending the request matters.
     */
    object SuccessAction : Action1<HttpResponseModel<*>> {
        override fun call(response: HttpResponseModel<*>?) {
        }
    }

    /**
     * Errors from the task report are only printed to the log, never shown to the user.
     */
    object ErrorAction : Action1<Throwable> {
        override fun call(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // When the 666 request returns with result code 0, the saved token is cleared in both
            // the app config and the in-memory copy, so later requests carry no token. Any result
            // for this request finishes the activity.
            666 -> {
                // Cancelled: drop the stored login token
                if (resultCode == 0) {
                    ZssConfig.getAppConfig(this).set("user.token", "")
                    ZssConfig.TOKEN = ""
                }
                finish()
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResp(baseResp: BaseResp) {
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                ZLog.d("WXEntryActivity 操作取消")
                finish()
            }
            BaseResp.ErrCode.ERR_OK -> {
                // Any successful response that is not a message share is cast to an auth response.
                // Its one-time code goes to the authorization_code token exchange, and its state
                // is passed on to the callback.
                if (baseResp.type != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    val authResp = baseResp as SendAuth.Resp
                    val code = authResp.code
                    val state = authResp.state
                    val appId = "YOUR_WECHAT_APP_ID"
                    val secret = "YOUR_WECHAT_APP_SECRET"
                    NetClient.request.getAccessToken(appid = appId, secret = secret, code = code, grant_type = "authorization_code")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(AccessTokenCallback(this, state), AccessTokenErrorCallback)
                }
                // Shares tagged share_goods mark that task as done on the server, and
                // SuccessAction ignores the reply.
                if (baseResp.transaction == "share_goods") {
                    NetClient.request.finishTask(task = "share_goods")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.newThread())
                            .subscribe(SuccessAction, ErrorAction)
                }
                ZLog.d("WXEntryActivity 请求成功")
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                ZLog.d("WXEntryActivity 请求被拒绝")
                finish()
            }
            else -> {
                ZLog.d("WXEntryActivity 未知操作")

            }
        }
        // Share responses close the activity whatever their error code. A successful auth leaves
        // it open while the token request runs.
        if (baseResp.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun bindThirdParty(activity: WXEntryActivity, openId: String, accessToken: String) {
            // Unlike the login below, this request carries the current ZssConfig.TOKEN alongside
            // the open id and access token.
            NetClient.request.thirdPartyBind("wx", ZssConfig.TOKEN, ThirdPartyLoginBean(openId, accessToken))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(BindSuccessCallback(activity),
                            BindErrorCallback)
        }

        @JvmStatic
        fun oneKeyBind2(activity: WXEntryActivity, open_id: String, access_token: String, device_id: String) {
            // Sends the device id along with the WeChat credentials, and both callbacks get the
            // activity.
            NetClient.request.oneKeyBind(OneKeyBindBean(open_id, access_token, device_id))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(OneKeyBindSuccessCallback(activity),
                            OneKeyBindErrorCallback(activity))
        }

        @JvmStatic
        fun loginThirdParty(activity: WXEntryActivity, openId: String, accessToken: String) {
            // The access token is also handed to the success callback.
            NetClient.request.thirdPartyLogin("wx", ThirdPartyLoginBean(openId, accessToken))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(LoginSuccessCallback(activity, accessToken),
                            LoginErrorCallback(activity))
        }
    }


    override fun onReq(baseReq: BaseReq) {
    }

    var wxApi: IWXAPI? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        wxApi = UserSession.createWxApi()
        // handleIntent parses the SDK intent and calls onResp or onReq on this handler. wxApi is
        // only set here, so the !! in onNewIntent depends on onCreate having run first.
        wxApi!!.handleIntent(intent, this)
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent) {
        // setIntent keeps getIntent in step with the newest SDK callback before it is handled.
        setIntent(intent)
        wxApi!!.handleIntent(intent, this)
        super.onNewIntent(intent)
    }

}
