/*
 * Click handler for a WechatBindingDialog. Kind 0 dismisses the dialog. Kind 1 checks whether the
 * "com.tencent.mm" package is installed. If it is, the handler sends a SendAuth request with scope
 * "snsapi_userinfo" through UserSession's WeChat API. If it is not, it shows a short Toast on the
 * top activity and sends nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.ui.UserSession;
import app.ui.dialog.WechatBindingDialog;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;

// Kind 0 closes the dialog; kind 1 starts WeChat authorization for binding the number.
public final class WeChatLoginClickListener implements View.OnClickListener {
    public final int kind;
    public final Object host;

    public WeChatLoginClickListener(final int kind, final Object host2) {
        this.kind = kind;
        this.host = host2;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                ((WechatBindingDialog)this.host).dismiss();
                return;
            }
            case 1: {
                final Activity topActivity = ZYApplication.getTopActivity();
                // The request state is the prefix with the dialog's mobile value appended; for
                // example, mobile "123" gives "type_one_key_bind123", and a null mobile appends
                // "null".
                final String action = "type_one_key_bind" + ((WechatBindingDialog)this.host).mobile;
                if (ZssDeviceHelper.checkAppInstalled(topActivity, "com.tencent.mm")) {
                    final SendAuth.Req sendAuthReq = new SendAuth.Req();
                    sendAuthReq.scope = "snsapi_userinfo";
                    sendAuthReq.state = action;
                    final UserSession session = UserSession.INSTANCE;
                    UserSession.getWxApi().sendReq(sendAuthReq);
                    return;
                }
                Toast.makeText(topActivity, "\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1", Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                // Other kinds throw NullPointerException.
                throw null;
            }
        }
    }
}
