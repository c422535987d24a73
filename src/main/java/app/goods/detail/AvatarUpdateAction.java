/*
 * Handles the server reply to an avatar change. On success it updates the cached session user,
 * saves it and broadcasts the change; on failure it shows the server message as a toast in the
 * edit-info fragment.
 */
package app.goods.detail;

import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.ModifyUserInfoModel;
import com.evtabex.ruiyu.zss.model.UserInfoModel;

import app.ui.UserSession;
import rx.functions.Action1;
import org.greenrobot.eventbus.EventBus;

public final class AvatarUpdateAction<T> implements Action1<HttpResponseModel<ModifyUserInfoModel>> {
    @Override
    public void call(HttpResponseModel<ModifyUserInfoModel> model) {
        // A code of 1 is the only value treated as success; any other code falls through to the
        // toast.
        if (model.getCode() == 1) {

            UserInfoModel userInfo = UserSession.userInfo;
            userInfo.setAvatar(model.getData().getAvatar());
            // The session copy is updated and saved before the event is posted, so the avatar is
            // stored by the time the event goes out.
            UserSession.saveUserInfo(userInfo);
            EventBus.getDefault().post(new ZssMessageEvent("zy_modify_avatar"));

        } else {
            this.fragment.showToast(model.getMsg());
        }
    }

    public final EditInfoFragment fragment;

    public AvatarUpdateAction(EditInfoFragment fragment) {
        this.fragment = fragment;
    }
}
