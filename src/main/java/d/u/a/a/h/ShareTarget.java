/*
 * Turns the three outcomes the Tencent SDK reports for a QQ or Qzone share into short toasts on
 * the stored Activity.
 */
package d.u.a.a.h;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 分享到 QQ / QQ 空间的结果提示
 */
public final class ShareTarget implements IUiListener {
    private final Activity activity;

    public ShareTarget(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(UiError error) {
        // The SDK's errorMessage is shown as it is, after the failure prefix.
        Toast.makeText(activity, "分享失败：" + error.errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, "取消分享", Toast.LENGTH_SHORT).show();
    }
}
