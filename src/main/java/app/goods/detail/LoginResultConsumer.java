/*
 * Handles the login response for BindMobileFragment. On code 1 it takes the token from the
 * LoginModel and logs in through ZYApplication with the host activity. Any other code shows the
 * server message in the wrong-code tip view.
 */
package app.goods.detail;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.LoginModel;
import rx.functions.Action1;

public final class LoginResultConsumer<T> implements Action1 {
    public final BindMobileFragment fragment;

    @Override
    public void call(Object o) {
        HttpResponseModel model = (HttpResponseModel) o;
        if (model.getCode() == 1) {
            ZYApplication application = ZYApplication.getInstance();
            FragmentActivity requireActivity = fragment.requireActivity();
            String token = ((LoginModel) model.getData()).getToken();
            // A null token throws a NullPointerException before loginWithToken is reached.
            if (token == null) {
                throw new NullPointerException();
            }
            application.loginWithToken(requireActivity, token);
        } else {
            TextView view = (TextView) fragment.findCachedView(R.id.tv_wrong_code_tips);
            // This consumer only makes the tip visible and never hides it again.
            view.setVisibility(View.VISIBLE);
            view.setText(model.getMsg());
        }
    }

    public LoginResultConsumer(BindMobileFragment fragment) {
        this.fragment = fragment;
    }
}
