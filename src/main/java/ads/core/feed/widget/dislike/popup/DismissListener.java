/*
 * Passes PopupWindow's dismiss event on to the FeedbackListener; DislikePopup's listener reacts by
 * removing the mask.
 */
package ads.core.feed.widget.dislike.popup;

import android.widget.PopupWindow;

/**
 * 弹窗关闭时通知 FeedbackListener（去掉遮罩）
 */
public class DismissListener implements PopupWindow.OnDismissListener {

    private final DislikeReasons.FeedbackListener feedbackListener;

    public DismissListener(DislikeReasons.FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    @Override
    public void onDismiss() {
        if (feedbackListener != null) {
            feedbackListener.onDismiss();
        }
    }
}
