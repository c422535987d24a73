/*
 * Handles a successful modifyUserInfo response. A response with code 1 shows a toast, and for the
 * keys "sex" and "nickname" copies the server's value into the session user, saves it and posts an
 * event. EditInfoFragment.event then refreshes that view; any other code shows the server's
 * message.
 */
package app.goods.detail;

import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.ModifyUserInfoModel;
import com.evtabex.ruiyu.zss.model.UserInfoModel;

import org.greenrobot.eventbus.EventBus;

import app.ui.UserSession;
import rx.functions.Action1;

public final class ModifyInfoCallback<T> implements Action1 {
    public final EditInfoFragment editFragment;
    /**
     * The field name that was sent, which decides which session field is updated.
     */
    public final String key;

    public ModifyInfoCallback(EditInfoFragment editInfoFragment, String str) {
        this.editFragment = editInfoFragment;
        this.key = str;
    }

    @Override
    public void call(Object response) {
        HttpResponseModel httpResponseModel = (HttpResponseModel) response;
        // Only code 1 counts as success.
        if (httpResponseModel.getCode() == 1) {
            this.editFragment.showToast("修改成功！");
            if ("sex".equals(this.key)) {
                UserInfoModel userInfo = UserSession.userInfoModel;
                // Stores the value that the server returned, not the one that was sent, so the
                // display matches the server.
                userInfo.setSex(((ModifyUserInfoModel) httpResponseModel.getData()).getSex());
                UserSession.saveUserInfo(userInfo);
                // Posted after saving, because the event handler reads the new value from
                // UserSession.
                EventBus.getDefault().post(new ZssMessageEvent("zy_modify_gender"));
            }
            if ("nickname".equals(this.key)) {
                UserInfoModel userInfo2 = UserSession.userInfoModel;
                userInfo2.setNickname(((ModifyUserInfoModel) httpResponseModel.getData()).getNickname());
                UserSession.saveUserInfo(userInfo2);
                EventBus.getDefault().post(new ZssMessageEvent("zy_modify_nickname"));
                return;
            }
            return;
        }
        this.editFragment.showToast(httpResponseModel.getMsg());
    }
}
