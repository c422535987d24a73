/*
 * Prompt shown before sharing, with a title chosen by mode. Its continue and cancel buttons go to
 * ShareDialogClickListener with indices 0 and 1.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import kotlin.jvm.internal.Intrinsics;

public final class ShareToMomentsDialog extends BaseDialogFragment {

    /**
     * Not saved in state, so a recreated dialog gets 0. A value of 0 shows the 去朋友圈分享 title, and
     * any non-zero value shows 去微信分享.
     */
    public final int mode;

    public ShareToMomentsDialog() {
        this.mode = 0;
    }

    public ShareToMomentsDialog(int mode) {
        this.mode = mode;
    }

    @Override
    public void initViews(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Intrinsics.checkExpressionValueIsNotNull(tv_title, "view.tv_title");
        tv_title.setText(this.mode != 0 ? "去微信分享" : "去朋友圈分享");
        ((TextView) view.findViewById(R.id.tv_continue)).setOnClickListener(new ShareDialogClickListener(0, this));
        ((TextView) view.findViewById(R.id.tv_cancel)).setOnClickListener(new ShareDialogClickListener(1, this));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.zy_df_goto_pyq_to_share;
    }

    @Override
    public void release() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
