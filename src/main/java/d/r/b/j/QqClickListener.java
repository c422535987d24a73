/*
 * Forwards the QQ button's id to ShareHelper.share; the null listener makes ShareHelper fall back
 * to a ShareTarget, which toasts the result.
 */
package d.r.b.j;

import android.view.View;

import com.evtabex.ruiyu.zhuanyu.R;

import d.u.a.a.h.ShareHelper;

/**
 * 分享面板的“QQ 好友”
 */
public final class QqClickListener implements View.OnClickListener {
    private final ShareHelper shareHelper;

    public QqClickListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onClick(View v) {
        shareHelper.share(R.id.ll_live_shar_qq, null);
    }
}
