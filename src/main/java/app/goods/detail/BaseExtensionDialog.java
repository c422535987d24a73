/*
 * Base for dialogs built on BaseDialog. onCreateView inflates the layout id each subclass supplies
 * and hides the soft keyboard. onDestroyView calls the clearViewCache hook after the parent
 * teardown, so subclasses can drop views cached by id. Two helpers expose the host activity and a
 * context.
 */
package app.goods.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zss.utils.ZssInputMethodUtils;

public abstract class BaseExtensionDialog extends BaseDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment framework adds the view to the container and the
        // inflater does not.
        View contentView = inflater.inflate(this.getContentLayoutId(), container, false);
        ZssInputMethodUtils.hideSoftKeyboard(this.requireActivity());
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Empty by default; subclasses that keep views cached by id override it to clear them.
     */
    public void clearViewCache() {
    }

    public final Activity getHostActivity() {
        FragmentActivity activity = this.requireActivity();
        return activity;
    }

    public final Context getAppContext() {
        return ZYApplication.getTopActivity();
    }
}
