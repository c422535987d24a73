/*
 * A shared Action1 instance for the one-key login response. It looks up the token in the response
 * data. It then either calls loginWithToken with the current top activity or toasts the server
 * message.
 */
package app.login.onekey;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.utils.ToastUtil;

import java.util.Map;

import rx.functions.Action1;

/**
 * 一键登录的服务端结果：code 1 时用返回的 token 登录（取用户信息、关闭登录页），否则提示原因
 */
public final class LoginSuccessAction implements Action1<HttpResponseModel<Object>> {
    public static final LoginSuccessAction INSTANCE = new LoginSuccessAction();

    private LoginSuccessAction() {
    }

    @Override
    public void call(HttpResponseModel<Object> response) {
        Activity activity = ZYApplication.getTopActivity();
        // The token is read only when data is a Map. Any other data shape, or a missing token key,
        // leaves token null and takes the toast branch even when code is 1.
        Object token = response.getData() instanceof Map ? ((Map<?, ?>) response.getData()).get("token") : null;
        if (response.getCode() == 1 && token != null) {
            ZYApplication.getInstance().loginWithToken((FragmentActivity) activity, token.toString());
        } else {
            ToastUtil.show(ZYApplication.getContext(), response.getMsg());
        }
    }
}
