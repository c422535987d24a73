/*
 * Builds a two-button confirm dialog whose title, message and button labels all come from the
 * arguments Bundle. The caller sets the arguments and a listener before showing. Each button calls
 * its listener method, if a listener is set, and then dismisses, so the listener runs before the
 * dialog closes.
 */
package com.evtabex.ruiyu.zss.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evtabex.ruiyu.zhuanyu.R;

/**
 * 提示确认框：参数 TITLE、MESSAGE、LEFT_BTN、RIGHT_BTN，点左右按钮回调 setOnclick 设的监听后关闭
 */
public class ZssRemindDialogFragment extends DialogFragment {

    /**
     * Kept only in memory; after the system recreates the fragment it is null, and both buttons
     * only dismiss.
     */
    public ZssRemindDialogClickListener listener;

    public void setOnclick(ZssRemindDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog_vChat);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zss_df_remind, container, false);
        // Throws IllegalStateException when no arguments were set; an absent key yields null and
        // an empty text.
        Bundle arguments = requireArguments();
        ((TextView) view.findViewById(R.id.tv_title)).setText(arguments.getString("TITLE"));
        ((TextView) view.findViewById(R.id.tv_content)).setText(arguments.getString("MESSAGE"));
        TextView left = view.findViewById(R.id.tv_cancel);
        TextView right = view.findViewById(R.id.tv_confirm);
        left.setText(arguments.getString("LEFT_BTN"));
        right.setText(arguments.getString("RIGHT_BTN"));
        left.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftBtnClicked();
            }
            dismiss();
        });
        right.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightBtnClicked();
            }
            dismiss();
        });
        return view;
    }

    public interface ZssRemindDialogClickListener {
        void onLeftBtnClicked();

        void onRightBtnClicked();
    }
}
