/*
 * Confirm-button handler. It calls onConfirm first, so reasons are delivered while the popup is
 * still showing, and then dismisses it. Dismissing fires any OnDismissListener set on the
 * PopupWindow. With a null listener it only dismisses.
 */
package ads.core.feed.widget.dislike.popup;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 确认按钮：提交所选理由并关闭弹窗
 */
public class ConfirmClickListener implements View.OnClickListener {

    private final PopupWindow popupWindow;
    private final DislikeReasons.FeedbackListener feedbackListener;

    public ConfirmClickListener(PopupWindow popupWindow, DislikeReasons.FeedbackListener feedbackListener) {
        this.popupWindow = popupWindow;
        this.feedbackListener = feedbackListener;
    }

    @Override
    public void onClick(View v) {
        if (feedbackListener != null) {
            feedbackListener.onConfirm();
        }
        popupWindow.dismiss();
    }
}
