/*
 * Holds one ad's dislike popup: its Context and AdData, a FeedbackInfo snapshot, the PopupWindow,
 * the mask view and the listeners. feedbackListener turns a confirm into onReasonSelected calls
 * built from the shared DislikeReasons state, and turns a dismiss into clearMask. reasonListener
 * is read only when confirm happens, so it can be assigned after construction. Without it, confirm
 * does nothing.
 */
package ads.core.feed.widget.dislike.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.wellatro.newssdk.R;

import java.util.List;

import ads.core.model.entity.AdData;

/**
 * 一条广告的“不感兴趣”弹窗的数据与回调（弹窗由卡片构建）；确认时把勾选的理由交给 reasonListener，
 * 没有勾选时交出“不感兴趣”本身
 */
public class DislikePopup {

    public final Context context;
    public final AdData adData;
    public final FeedbackInfo feedbackInfo;
    public PopupWindow popupWindow;
    /** 弹窗下面盖在界面上的遮罩 */
    public View maskView;
    public OnDislikeListener dislikeListener;
    public OnReasonListener reasonListener;
    public final DislikeReasons.FeedbackListener feedbackListener;

    public DislikePopup(Context context, AdData adData) {
        this.context = context;
        this.adData = adData;
        this.feedbackInfo = new FeedbackInfo(adData);
        this.feedbackListener = new DislikeReasons.FeedbackListener() {
            @Override
            public void onConfirm() {
                if (reasonListener == null) {
                    return;
                }
                boolean anyChecked = false;
                // Walks only indices present in both reasons and checked. Each checked reason gets
                // its own callback, so checked[0] and checked[2] give two onReasonSelected calls
                // in that order.
                for (int i = 0; i < DislikeReasons.reasons.size() && i < DislikeReasons.checked.length; i++) {
                    if (DislikeReasons.checked[i]) {
                        anyChecked = true;
                        select(DislikeReasons.reasons.get(i));
                    }
                }
                if (!anyChecked) {
                    // With nothing checked, exactly one call is made, with the ydsdk_ad_dislike
                    // text as the reason.
                    select(DislikePopup.this.context.getString(R.string.ydsdk_ad_dislike));
                }
            }

            @Override
            public void onDismiss() {
                clearMask();
            }
        };
    }

    private void select(String reason) {
        // 服务器给出的额外理由没有理由码
        Integer code = DislikeReasons.reasonCodes.get(reason);
        // A reason text missing from reasonCodes is passed with an empty code rather than null.
        reasonListener.onReasonSelected(reason, code != null ? String.valueOf(code) : "");
    }

    public void clearMask() {
        // Removes the mask only while it is attached to a ViewGroup. The field is cleared either
        // way, so a second call does nothing.
        if (maskView != null && maskView.getParent() instanceof ViewGroup) {
            ((ViewGroup) maskView.getParent()).removeView(maskView);
        }
        maskView = null;
    }

    public interface OnDislikeListener {
    }

    public interface OnReasonListener {

        void onReasonSelected(String reason, String reasonCode);
    }

    /**
     * 弹窗用到的广告信息：id、来源（可屏蔽）、额外理由
     */
    public static class FeedbackInfo {

        public String id;
        public String source;
        public List<String> reasons;

        public FeedbackInfo(AdData adData) {
            if (adData != null) {
                // aid becomes its decimal text, e.g. 42 gives "42".
                id = String.valueOf(adData.aid);
                // 空白来源不能屏蔽
                source = adData.source == null || TextUtils.isEmpty(adData.source.trim()) ? null : adData.source.trim();
                // This is the same list object as adData.dislikeReasons. With a null adData, id,
                // source and reasons all stay null.
                reasons = adData.dislikeReasons;
            }
        }
    }
}
