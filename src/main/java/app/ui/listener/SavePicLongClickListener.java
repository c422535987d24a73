/*
 * Long-press listener on a preview image that opens a save dialog for the bitmap it was created
 * with. It inflates the save layout and builds a SavePicDialog from that view, the preview
 * activity and the bitmap. The dialog is then shown as cancelable, so a back press or an outside
 * tap can dismiss it.
 */
package app.ui.listener;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import app.login.onekey.SavePicDialog;
import com.evtabex.ruiyu.zhuanyu.R;

/**
 * 图片保存长按监听
 * 预览界面需要保存图片
 */
public final class SavePicLongClickListener implements View.OnLongClickListener
{
    public final PhotoLoadTarget host;
    public final Bitmap bitmap;

    public SavePicLongClickListener(PhotoLoadTarget host, Bitmap bitmap)
    {
        this.host = host;
        this.bitmap = bitmap;
    }

    @Override
    public final boolean onLongClick(View v)
    {
        Activity activity = host.owner.activity;
        Bitmap resource = bitmap;

        View view = View.inflate(activity, R.layout.zss_pop_view_save_pic, null);
        SavePicDialog dialog = new SavePicDialog(
            view, activity, resource, activity, com.evtabex.ruiyu.zss.R.style.dialog_vChat
        );
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();

        // Returning false reports the long press to the view as not consumed.
        return false;
    }
}
