/*
 * Runs after WeChat's access_token exchange. It uses the state string the flow was started with to
 * pick one of WXEntryActivity's static login, bind or one-key-bind requests, and passes the token
 * and openid along. An incomplete token response, or a state that matches no branch, ends the flow
 * by finishing the activity.
 */
package app.ui.wechat;

import android.text.TextUtils;

import com.evtabex.ruiyu.zhuanyu.wxapi.WXEntryActivity;
import com.evtabex.ruiyu.zss.model.WXTokenModel;
import com.evtabex.ruiyu.zss.utils.ToastUtil;

import rx.functions.Action1;

/**
 * 微信授权换到 access_token 后按 state 继续：type_login 登录，type_bind 给当前账号绑定微信，
 * type_one_key_bind + 手机号 绑定该手机号的账号。
 * 请求体按位置依次是 access_token、openid（见 ThirdPartyLoginBean、OneKeyBindBean）
 */
public final class AccessTokenCallback implements Action1<WXTokenModel> {
    private static final String ONE_KEY_BIND = "type_one_key_bind";

    public final WXEntryActivity activity;
    public final String state;

    public AccessTokenCallback(WXEntryActivity activity, String state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void call(WXTokenModel token) {
        // Every branch needs both access_token and openid, so a missing one stops here with a
        // toast before any request is made.
        if (token == null || TextUtils.isEmpty(token.getAccess_token()) || TextUtils.isEmpty(token.getOpenid())) {
            ToastUtil.show(activity, "微信授权失败，请重试");
            activity.finish();
            return;
        }
        String accessToken = token.getAccess_token();
        String openid = token.getOpenid();
        if ("type_login".equals(state)) {
            WXEntryActivity.loginThirdParty(activity, accessToken, openid);
        } else if ("type_bind".equals(state)) {
            WXEntryActivity.bindThirdParty(activity, accessToken, openid);
        } else if (state != null && state.startsWith(ONE_KEY_BIND)) {
            // The phone number is whatever follows the prefix. For example, a state of
            // "type_one_key_bind123" passes "123".
            WXEntryActivity.oneKeyBind2(activity, accessToken, openid, state.substring(ONE_KEY_BIND.length()));
        } else {
            activity.finish();
        }
    }
}
