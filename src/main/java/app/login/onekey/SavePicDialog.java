/*
 * A Dialog whose buttons live in a view supplied by the caller. The constructor wires tv_save and
 * tv_cancel in that view. save writes the held bitmap to the album and toasts the outcome. show
 * places the window along the bottom at full width.
 */
package app.login.onekey;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.utils.ToastUtil;
import com.evtabex.ruiyu.zss.utils.ZssBitmapUtil;

/**
 * 预览图片长按后底部弹出：保存图片到相册，或取消
 */
public class SavePicDialog extends Dialog {
    public final Activity activity;
    public final Bitmap bitmap;

    public SavePicDialog(View contentView, Activity activity, Bitmap bitmap, Context context, int themeResId) {
        super(context, themeResId);
        this.activity = activity;
        this.bitmap = bitmap;
        contentView.findViewById(R.id.tv_save).setOnClickListener(v -> save());
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    private void save() {
        dismiss();
        // A null bitmap skips saving and is reported exactly like a failed save. The current time
        // in milliseconds is used as the image name.
        String path = bitmap == null ? null
                : ZssBitmapUtil.INSTANCE.saveBitmapToAlbum(bitmap, String.valueOf(System.currentTimeMillis()), activity, true);
        // Success is judged only by saveBitmapToAlbum returning a non-null path.
        ToastUtil.show(activity, path != null ? "图片已保存至相册" : "图片保存失败");
    }

    @Override
    public void show() {
        // Gravity and layout are set after super.show(), once the window has been set up, so the
        // dialog sits at the bottom and spans the full width.
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
