/*
 * Handles the reply to binding a phone-number account to WeChat. On code 1 it passes the returned
 * user model, the activity and true to ZYApplication.handleLoginSuccess. On any other code it
 * shows the server message and finishes the activity.
 */
package app.ui.wechat;

import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zhuanyu.wxapi.WXEntryActivity;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.UserInfoModel;
import com.evtabex.ruiyu.zss.utils.ToastUtil;

import rx.functions.Action1;

/**
 * 手机号绑定微信的结果：成功时按登录成功处理返回的用户信息（保存、通知各页面），失败提示原因；都关闭微信回调页
 */
public final class OneKeyBindSuccessCallback implements Action1<HttpResponseModel<UserInfoModel>> {
    public final WXEntryActivity activity;

    public OneKeyBindSuccessCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(HttpResponseModel<UserInfoModel> response) {
        if (response.getCode() == 1) {
            ToastUtil.show(ZYApplication.getContext(), "绑定成功");
            // Unlike the failure branch, nothing in this class finishes the activity on success.
            ZYApplication.getInstance().handleLoginSuccess(activity, response.getData(), true);
        } else {
            ToastUtil.show(activity, response.getMsg());
            activity.finish();
        }
    }
}
