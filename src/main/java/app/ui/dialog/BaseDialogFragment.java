/*
 * Builds every subclass dialog the same way: onCreateDialog creates an AppCompatDialog with the
 * fragment's theme and inflates the layout id the subclass returns. It then sizes the window from
 * the screen height, gives the window and status bar a transparent background, wires the optional
 * close views, and finally passes the inflated view to the subclass's initViews. Subclasses supply
 * the layout and the view setup, and release is a cleanup hook that onDestroyView calls after the
 * base teardown.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;
import unnamed.DismissClickListener;

abstract public class BaseDialogFragment extends AppCompatDialogFragment {
    @SuppressLint("InlinedApi")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppCompatDialog dialog = new AppCompatDialog(requireContext(), getTheme());
        View contentView = dialog.getLayoutInflater().inflate(getContentLayoutId(), null, false);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (window != null) {
            // Height is read through the top activity tracked by the application, not through this
            // fragment's own context.
            window.setLayout(-1, ZssDeviceHelper.getScreenHeight(ZYApplication.getTopActivity()));
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View decorView = window.getDecorView();
            // layout behind the status bar, with dark status bar icons
            decorView.setSystemUiVisibility(9216);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Both close views are optional: a layout without iv_dismiss or iv_cancel gets no
        // listener, and each view that is found gets a listener holding a distinct index and this
        // fragment.
        View find1 = contentView.findViewById(R.id.iv_dismiss);
        if (find1 != null) {
            find1.setOnClickListener(new DismissClickListener(0, this));
        }
        View find2 = contentView.findViewById(R.id.iv_cancel);
        if (find2 != null) {
            find2.setOnClickListener(new DismissClickListener(1, this));
        }
        // initViews runs last, once the content view is attached and the window is configured; a
        // listener a subclass sets on iv_dismiss or iv_cancel replaces the one set above.
        initViews(contentView);
        return dialog;
    }

    public abstract void initViews(View view);

    public abstract int getContentLayoutId();

    /**
     * Empty cleanup hook for subclasses, called from onDestroyView.
     */
    public void release() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // release runs after the framework's onDestroyView handling, so subclass cleanup comes
        // after the base teardown.
        release();
    }
}
