/*
 * Interprets the server reply to a WeChat login. It keeps the openid so that a follow-up phone
 * binding can be tied to the same WeChat account.
 */
package app.ui.wechat;

import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zhuanyu.wxapi.WXEntryActivity;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.LoginModel;
import com.evtabex.ruiyu.zss.utils.ToastUtil;

import app.goods.detail.BindMobileFragment;
import rx.functions.Action1;

/**
 * 微信登录的结果：code 1 用返回的 token 登录；code 2 表示这个微信还没绑定手机号，打开绑定手机号页；
 * 其他提示原因并关闭微信回调页
 */
public final class LoginSuccessCallback implements Action1<HttpResponseModel<LoginModel>> {
    public final WXEntryActivity activity;
    public final String openid;

    public LoginSuccessCallback(WXEntryActivity activity, String openid) {
        this.activity = activity;
        this.openid = openid;
    }

    @Override
    public void call(HttpResponseModel<LoginModel> response) {
        // A code of 1 with no data or no token is not treated as success. It falls through to the
        // final toast branch, not the code 2 branch.
        if (response.getCode() == 1 && response.getData() != null && response.getData().getToken() != null) {
            ZYApplication.getInstance().loginWithToken(activity, response.getData().getToken());
        } else if (response.getCode() == 2) {
            // The activity stays open here because the bind dialog is shown on its fragment
            // manager; finishing the activity would tear the dialog down too.
            new BindMobileFragment(openid).show(activity.getSupportFragmentManager(), BindMobileFragment.class.getSimpleName());
        } else {
            ToastUtil.show(activity, response.getMsg());
            activity.finish();
        }
    }
}
