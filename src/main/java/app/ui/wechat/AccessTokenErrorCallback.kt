/*
 * Stateless handler for a failed access_token exchange. It reports the error against the activity
 * from ZYApplication.getTopActivity and finishes that activity only if it is a WXEntryActivity.
 */
package app.ui.wechat

import app.login.onekey.ErrorHandler
import com.evtabex.ruiyu.zhuanyu.ZYApplication
import com.evtabex.ruiyu.zhuanyu.wxapi.WXEntryActivity
import rx.functions.Action1

/**
 * 向微信换 access_token 失败：提示错误，关闭微信回调页
 */
object AccessTokenErrorCallback : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        val activity = ZYApplication.getTopActivity()
        ErrorHandler.getInstance().handleError(throwable, activity)
        if (activity is WXEntryActivity) {
            activity.finish()
        }
    }
}
