/*
 * Forwards the WeChat button's id to ShareHelper.share, which maps it to the chat-session scene;
 * the WeChat route does not take a listener, so null is passed.
 */
package d.r.b.j;

import android.view.View;

import com.evtabex.ruiyu.zhuanyu.R;

import d.u.a.a.h.ShareHelper;

/**
 * 分享面板的“微信好友”
 */
public final class WechatClickListener implements View.OnClickListener {
    private final ShareHelper shareHelper;

    public WechatClickListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onClick(View v) {
        shareHelper.share(R.id.ll_live_shar_wechat, null);
    }
}
