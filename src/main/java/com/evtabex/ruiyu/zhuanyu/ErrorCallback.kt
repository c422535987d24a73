/*
 * Logs a failed request's error and sets the stored share fee to "0", so refreshUserInfo returns
 * early.
 */
package com.evtabex.ruiyu.zhuanyu

import com.evtabex.ruiyu.zss.utils.ZLog
import app.ui.UserSession
import rx.functions.Action1

class ErrorCallback<T> : Action1<T> {
    override fun call(t: T) {
        ZLog.e((t as Throwable).toString())
        UserSession.userInfoModel.lyg_pub_share_pre_fee = "0"
    }
}
