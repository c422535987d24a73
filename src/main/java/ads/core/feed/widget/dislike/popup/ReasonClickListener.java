/*
 * Toggles the tapped reason view and copies its new state into DislikeReasons.checked, then
 * refreshes the confirm button label.
 */
package ads.core.feed.widget.dislike.popup;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

/**
 * 点一个理由切换它的勾选
 */
public class ReasonClickListener implements View.OnClickListener {

    private final CheckedTextView[] reasonViews;
    private final Context context;

    public ReasonClickListener(CheckedTextView[] reasonViews, Context context) {
        this.reasonViews = reasonViews;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < reasonViews.length; i++) {
            // Views are matched by identity, and view i stands for reason i. reasonViews must
            // therefore follow the order of DislikeReasons.reasons.
            if (reasonViews[i] == v) {
                reasonViews[i].toggle();
                DislikeReasons.checked[i] = reasonViews[i].isChecked();
            }
        }
        DislikeReasons.refreshConfirmButton(context);
    }
}
