/*
 * Serves as the abstract base for the transparent-background dialogs; each subclass supplies its
 * layout through getLayoutId. onCreateView centres the window 100 pixels above the middle and
 * sizes it. It then inflates the layout and runs ButterKnife, which fills the subclass's fields
 * through its generated binding. onStart sets the window's decor flags and makes the status bar
 * and window background transparent.
 */
package com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYBaseDialogFragment;

public abstract class ZYTransBgDialogFragment extends ZYBaseDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // no-title style, default theme
        setStyle(1, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireDialog throws IllegalStateException if the fragment is not being shown as a
        // dialog.
        final Dialog dialog = requireDialog();

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.y = -100;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setLayout(-2, -2);
        View contentView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), container, false);
        // ButterKnife.bind creates the subclass's generated binding, which fills its fields and
        // click listeners; the Unbinder is kept in the unbinder field inherited from
        // ZYBaseDialogFragment so the binding can be undone later.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart, after the dialog's window exists and each time the fragment starts, so
        // the window settings are applied again every time.
        requireDialog().getWindow().getDecorView().setSystemUiVisibility(9216);
        // setStatusBarColor exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireDialog().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // A transparent background replaces the window's default dialog frame, so only the
        // layout's own drawing is visible.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

}
