/*
 * Handles the server reply to a phone-number change made in ModifyTelFragment. On success it
 * stores the typed number as the cached username, swaps in the returned token, broadcasts a
 * zy_modify_tel event and closes the dialog; on failure it shows the server message under the
 * input.
 */
package app.goods.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.model.ChangeMobileModel;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;

import org.greenrobot.eventbus.EventBus;

import app.ui.UserSession;
import rx.functions.Action1;

public final class ChangeMobileAction<T> implements Action1<HttpResponseModel> {
    public final ModifyTelFragment fragment;

    public ChangeMobileAction(ModifyTelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(HttpResponseModel model) {
        // Any code other than 1 counts as failure and leaves the dialog open, with
        // tv_wrong_code_tips made visible and filled with the server message.
        if (model.getCode() == 1) {
            fragment.showToast("修改成功！");
            //保存当前用户信息
            UserSession.userInfoModel.setUsername(((EditText) fragment.findCachedView(R.id.et_tel)).getText().toString());
            // The global token is replaced, with a "JWT " prefix, before the event is posted, so
            // anything reacting to the event already sees the new token.
            ZssConfig.TOKEN = "JWT " + ((ChangeMobileModel) model.getData()).getToken();
            EventBus.getDefault().post(new ZssMessageEvent("zy_modify_tel"));
            fragment.dismiss();
        } else {
            ((TextView) fragment.findCachedView(R.id.tv_wrong_code_tips)).setVisibility(View.VISIBLE);
            ((TextView) fragment.findCachedView(R.id.tv_wrong_code_tips)).setText(model.getMsg());
        }

    }
}
