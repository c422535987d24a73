/*
 * Builds one invite message from inviteCode and guideUrl and sends it through the app-wide SDK
 * objects on MyApplication.instance. share() maps the clicked view id to a channel, and each
 * channel accepts either of two ids. WeChat then gets a webpage message through wxApi, while QQ
 * and Qzone get a parameter Bundle through tencentSdk. All four channels use the same title,
 * summary and link, and an id that matches none of the eight ids is ignored.
 */
package d.u.a.a.h;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.R;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;

import java.util.ArrayList;

/**
 * 分享邀请链接（guideUrl，带上邀请码）到微信好友、朋友圈、QQ 好友或 QQ 空间，
 * 按被点击的分享按钮 id 选择渠道；QQ 的分享结果交给 listener（为空时提示结果）
 */
public final class ShareHelper {
    private final Activity activity;
    private final String inviteCode;
    private final String guideUrl;

    public ShareHelper(Activity activity, String inviteCode, String guideUrl) {
        this.activity = activity;
        this.inviteCode = inviteCode;
        this.guideUrl = guideUrl;
    }

    /**
     * listener is passed on only for QQ and Qzone; the WeChat branches do not take it.
     */
    public void share(int viewId, IUiListener listener) {
        if (viewId == R.id.ll_share_wechat || viewId == R.id.ll_live_shar_wechat) {
            shareToWeChat(SendMessageToWX.Req.WXSceneSession);
        } else if (viewId == R.id.ll_share_wechat_moment || viewId == R.id.ll_live_shar_pyq) {
            shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
        } else if (viewId == R.id.ll_share_qq || viewId == R.id.ll_live_shar_qq) {
            Bundle params = new Bundle();
            // The default QQ type is a link card built from the title, summary and target URL.
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, title());
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary());
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, guideUrl);
            // With orDefault the SDK never receives a null listener, because a missing one becomes
            // a toasting ShareTarget.
            MyApplication.instance.tencentSdk.shareToQQ(activity, params, orDefault(listener));
        } else if (viewId == R.id.ll_share_qzone || viewId == R.id.ll_live_shar_qqzone) {
            Bundle params = new Bundle();
            params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title());
            params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, summary());
            params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, guideUrl);
            // An empty list is put under the image key, so this image-text share carries no image
            // URLs.
            params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, new ArrayList<>());
            MyApplication.instance.tencentSdk.shareToQzone(activity, params, orDefault(listener));
        }
    }

    private void shareToWeChat(int scene) {
        // Without WeChat installed, nothing is built or sent and only the toast appears.
        if (!MyApplication.instance.wxApi.isWXAppInstalled()) {
            Toast.makeText(activity, "您没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = guideUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title();
        msg.description = summary();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share_invite";
        req.message = msg;
        req.scene = scene;
        MyApplication.instance.wxApi.sendReq(req);
    }

    private String title() {
        return "邀请码：" + inviteCode;
    }

    private String summary() {
        return "填写我的邀请码，一起看资讯领赚币";
    }

    private IUiListener orDefault(IUiListener listener) {
        return listener != null ? listener : new ShareTarget(activity);
    }
}
