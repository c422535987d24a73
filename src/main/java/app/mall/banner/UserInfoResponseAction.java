package app.mall.banner;

import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.UserInfoModel;

import app.ui.UserSession;
import rx.functions.Action1;

public final class UserInfoResponseAction implements Action1<HttpResponseModel<UserInfoModel>> {
    public final SelfCenterFragment fragment;

    @Override // rx.functions.Action1
    public void call(HttpResponseModel<UserInfoModel> httpResponseModel) {
        HttpResponseModel<UserInfoModel> httpResponseModel2 = httpResponseModel;
        // Updates the session, then the stored copy, then (while the page has a view) calls
        // updateUiOf, so the refresh runs after both hold the new data. A failed response changes
        // nothing.
        if (httpResponseModel2.isSucceed()) {
            UserSession session = UserSession.instance;
            UserSession.updateUserInfo(httpResponseModel2.getData());
            UserSession.userStore.saveUserInfo(httpResponseModel2.getData());
            if (this.fragment.getView() != null) {
                this.fragment.updateUi();
            }
        }
    }

    public UserInfoResponseAction(SelfCenterFragment fragment) {
        this.fragment = fragment;
    }
}
