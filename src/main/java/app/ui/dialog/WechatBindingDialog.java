/*
 * A plain Dialog, not a fragment, that keeps the given mobile number and shows the WeChat binding
 * layout. Its close icon and binding button get listeners tagged 0 and 1 that hold this dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import unnamed.WeChatLoginClickListener;

public final class WechatBindingDialog extends Dialog {
    public final String mobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views below are looked up only after this call, because findViewById searches the
        // content set here.
        setContentView(R.layout.dialog_wechat_binding);
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(new WeChatLoginClickListener(0, this));
        ((TextView) findViewById(R.id.tv_binding_button)).setOnClickListener(new WeChatLoginClickListener(1, this));
    }

    public WechatBindingDialog(Context context, String mobile) {
        super(context, R.style.Dialog_bocop);
        this.mobile = mobile;
    }
}
