/*
 * Shows clipboard text taken from the "clipboard_text" argument, with three search icons below it.
 * Each icon's listener calls openSearch with type 0, 1 or 2. openSearch opens SearchResultActivity
 * with the text as the "content" extra and the type as the "type" extra, then closes the dialog.
 * initViews must run before any click so that clipboardText is set.
 */
package app.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.SearchResultActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ClipboardSearchDialog extends BaseDialogFragment {

    public String clipboardText;

    /**
     * Requires a non-null dialog whose clipboardText is set; if clipboardText is null, it throws
     * UninitializedPropertyAccessException instead of starting the search.
     */
    public static final void openSearch(ClipboardSearchDialog dialog,
            int type) {
        if (dialog == null) {
            throw null;
        }
        Intent intent = new Intent(dialog.requireActivity(),
                SearchResultActivity.class);
        String str = dialog.clipboardText;
        if (str != null) {
            intent.putExtra("content", str);
            intent.putExtra("type", type);
            dialog.startActivity(intent);
            // Dismissing with state loss allowed avoids the IllegalStateException that dismiss
            // raises if the dialog's state was already saved while the new activity starts.
            dialog.dismissAllowingStateLoss();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("clipboardText");
        throw null;
    }

    @Override
    public void initViews(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Bundle arguments = getArguments();
        String text = arguments != null ? arguments.getString("clipboard_text") : null;
        // A missing arguments Bundle or a missing key gives an empty string, so clipboardText is
        // non-null from here on and the else branch below is not reached.
        this.clipboardText = text != null ? text : "";

        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        Intrinsics.checkExpressionValueIsNotNull(tv_content, "view.tv_content");
        String str = this.clipboardText;
        if (str != null) {
            tv_content.setText(str);
            ((ImageView) view.findViewById(R.id.iv_search_taobao)).setOnClickListener(new ClipboardSearchClickListener(0, this));
            ((ImageView) view.findViewById(R.id.iv_search_jd)).setOnClickListener(new ClipboardSearchClickListener(1, this));
            ((ImageView) view.findViewById(R.id.iv_search_pdd)).setOnClickListener(new ClipboardSearchClickListener(2, this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("clipboardText");
            throw null;
        }
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.zy_show_search_clipboard;
    }

    @Override
    public void release() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
