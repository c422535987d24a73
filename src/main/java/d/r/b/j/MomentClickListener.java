/*
 * Click handler that forwards the moment button's id to ShareHelper.share, which maps it to the
 * WeChat timeline scene, and passes a new ShareTarget built on the stored Activity on each click.
 */
package d.r.b.j;

import android.app.Activity;
import android.view.View;

import com.evtabex.ruiyu.zhuanyu.R;

import d.u.a.a.h.ShareHelper;
import d.u.a.a.h.ShareTarget;

/**
 * 分享面板的“朋友圈”
 */
public final class MomentClickListener implements View.OnClickListener {
    private final ShareHelper shareHelper;
    private final Activity activity;

    public MomentClickListener(ShareHelper shareHelper, Activity activity) {
        this.shareHelper = shareHelper;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        shareHelper.share(R.id.ll_live_shar_pyq, new ShareTarget(activity));
    }
}
