/*
 * Serves MeituanFragment's two buttons with one listener class, selected by the id passed in. Id 0
 * opens a ShareExtensionDialog with the fragment's h5Url in its arguments, and id 1 opens that URL
 * in a web page. Both branches do nothing while h5Url is null or empty.
 */
package app.goods.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;

import kotlin.jvm.internal.Reflection;

public final class MeituanClickHandler implements View.OnClickListener {
    public final int id;
    public final Object receiver;

    public MeituanClickHandler(int i, Object obj) {
        this.id = i;
        this.receiver = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        if (i == 0) {
            if (!TextUtils.isEmpty(MeituanFragment.getH5Url((MeituanFragment) this.receiver))) {
                FragmentManager childFragmentManager = ((MeituanFragment) this.receiver).getChildFragmentManager();
                String h5Url = MeituanFragment.getH5Url((MeituanFragment) this.receiver);
                ShareExtensionDialog materialFragment = new ShareExtensionDialog();
                Bundle bundle = new Bundle();
                // The URL travels in the dialog's arguments under the key url, which the fragment
                // manager keeps if it recreates the dialog.
                bundle.putString("url", h5Url);
                materialFragment.setArguments(bundle);
                materialFragment.show(childFragmentManager, Reflection.getOrCreateKotlinClass(ShareExtensionDialog.class).getSimpleName());
            }
        } else if (i == 1) {
            if (!TextUtils.isEmpty(MeituanFragment.getH5Url((MeituanFragment) this.receiver))) {
                WebViewActivity.Launcher.openPage(MeituanFragment.getH5Url((MeituanFragment) this.receiver), false);
            }
        } else {
            throw null;
        }
    }
}
