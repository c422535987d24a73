/*
 * Shows a title, a single input field and two buttons in a dialog, then reports the user's choice
 * to a listener. The caller sets the arguments before showing and calls setOnclick. The view reads
 * the arguments once, and each button calls the listener, if one is set, before dismissing.
 */
package com.evtabex.ruiyu.zss.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evtabex.ruiyu.zhuanyu.R;

/**
 * 单行输入框（如修改昵称）：参数 TITLE、HINT；取消回调 onLeftBtnClicked，确定把输入的内容交给
 * onRightBtnClicked，随后关闭
 */
public class ZssEditInfoDialogFragment extends DialogFragment {

    /**
     * Held only in memory, so a fragment that the system recreates starts with null, and its
     * buttons then just dismiss.
     */
    public ZssEditInfoDialogFragmentClickListener listener;

    public void setOnclick(ZssEditInfoDialogFragmentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog_vChat);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zss_df_edit_info, container, false);
        // requireArguments throws IllegalStateException when no Bundle was set; a missing key
        // gives null, which leaves the title or hint empty.
        Bundle arguments = requireArguments();
        ((TextView) view.findViewById(R.id.tv_title)).setText(arguments.getString("TITLE"));
        EditText etContent = view.findViewById(R.id.et_content);
        etContent.setHint(arguments.getString("HINT"));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftBtnClicked();
            }
            dismiss();
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (listener != null) {
                // The text is trimmed first, so "  Tom " arrives as "Tom" and blank input arrives
                // as an empty string.
                listener.onRightBtnClicked(etContent.getText().toString().trim());
            }
            dismiss();
        });
        return view;
    }

    public interface ZssEditInfoDialogFragmentClickListener {
        void onLeftBtnClicked();

        void onRightBtnClicked(String etContent);
    }
}
