/*
 * Handles a user-info response: on success it stores the returned UserInfoModel in UserSession and
 * also passes it to the session's notifying setter; failed responses change nothing.
 */
package com.evtabex.ruiyu.zhuanyu

import com.evtabex.ruiyu.zss.model.HttpResponseModel
import com.evtabex.ruiyu.zss.model.UserInfoModel
import app.ui.UserSession
import rx.functions.Action1

class ZssUserInfoCallback<T> : Action1<T> {
    override fun call(response: T) {
        response as HttpResponseModel<Any?>
        if (response.isSucceed) {
            UserSession.setUserInfo(response.data as UserInfoModel)
            UserSession.userSession.setUserInfoAndNotify(response.data as UserInfoModel)
        }
    }
}
