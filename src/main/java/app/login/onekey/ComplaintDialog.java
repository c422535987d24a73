/*
 * show builds a new app.goods.detail.ComplaintDialog on each call, copies the stored cancelable
 * flag onto it and shows it through the activity's support FragmentManager. The constructor keeps
 * only the FragmentActivity.
 */
package app.login.onekey;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * 素材列表里“投诉”的调用形式（内容视图、上下文、页面、主题）：show() 在页面上打开投诉弹窗
 * app.goods.detail.ComplaintDialog，弹窗用自己的布局 zy_df_complaint，传入的视图和主题不再使用
 */
public class ComplaintDialog {
    private final FragmentActivity activity;
    /**
     * Defaults to true and is read only inside show, so setCancelable must be called before show
     * to take effect.
     */
    private boolean cancelable = true;

    public ComplaintDialog(View contentView, Context context, FragmentActivity activity, int themeResId) {
        this.activity = activity;
    }

    public void setContentView(View view) {
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show() {
        app.goods.detail.ComplaintDialog dialog = new app.goods.detail.ComplaintDialog();
        dialog.setCancelable(cancelable);
        dialog.show(activity.getSupportFragmentManager(), app.goods.detail.ComplaintDialog.class.getSimpleName());
    }
}
