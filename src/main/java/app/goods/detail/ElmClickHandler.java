/*
 * Serves two buttons of ElmFragment with one listener class, picked by the id given at
 * construction. Id 0 opens an ExtensionFragment dialog built from the activity's tpwd and QR code
 * URL, and id 1 opens the activity's click URL in a web page. Both branches do nothing while the
 * click URL is empty.
 */
package app.goods.detail;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;

import kotlin.jvm.internal.Reflection;

public final class ElmClickHandler implements View.OnClickListener {
    public final int id;
    public final Object receiver;

    public ElmClickHandler(int i, Object obj) {
        this.id = i;
        this.receiver = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        if (i == 0) {
            // The share dialog is also gated on a non-empty click URL, although the dialog itself
            // receives only tpwd and the QR code URL.
            if (!TextUtils.isEmpty(ElmFragment.getActivityModel((ElmFragment) this.receiver).getClick_url())) {
                FragmentManager childFragmentManager = ((ElmFragment) this.receiver).getChildFragmentManager();
                String tpwd = ElmFragment.getActivityModel((ElmFragment) this.receiver).getTpwd();
                String wx_qrcode_url = ElmFragment.getActivityModel((ElmFragment) this.receiver).getWx_qrcode_url();
                new ExtensionFragment(tpwd, wx_qrcode_url).show(childFragmentManager, Reflection.getOrCreateKotlinClass(ExtensionFragment.class).getSimpleName());
            }
        } else if (i == 1) {
            if (!TextUtils.isEmpty(ElmFragment.getActivityModel((ElmFragment) this.receiver).getClick_url())) {
                WebViewActivity.Launcher.openPage(ElmFragment.getActivityModel((ElmFragment) this.receiver).getClick_url(), false);
            }
        } else {
            throw null;
        }
    }
}
