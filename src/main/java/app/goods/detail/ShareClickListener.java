/*
 * Click listener shared by two buttons of ShareExtensionDialog and chosen by type. Type 0 copies
 * the dialog's share url to the clipboard and shows a toast. Type 1 draws the selected poster item
 * into a bitmap, saves it through ZssBitmapUtil, and opens a ShareDialog with the saved image
 * path. If the poster item cannot be found, it shows a toast instead.
 */
package app.goods.detail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.login.onekey.InviteShareHelper;
import app.login.onekey.ShareDialog;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.utils.ZssBitmapUtil;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;

import java.util.ArrayList;
import androidx.fragment.app.FragmentManager;

public final class ShareClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Held as Object and cast to ShareExtensionDialog at each use, so any other dialog type fails
     * with ClassCastException.
     */
    public final Object dialog;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ZssDeviceHelper.copyToClipboard(((ShareExtensionDialog) this.dialog).requireContext(), ((ShareExtensionDialog) this.dialog).shareUrl);
                ((ShareExtensionDialog) this.dialog).showToast("复制成功");
                break;

            case 1:
                // The current time in milliseconds becomes the image name, so the name changes
                // from one click to the next.
                String name = String.valueOf(System.currentTimeMillis());
                // The fl_pic view of the item at selectedPosition is the poster to render; it is
                // null when that item is not laid out.
                View it = ((ShareExtensionDialog) this.dialog).getPicAdapter().getViewByPosition((RecyclerView) ((ShareExtensionDialog) this.dialog).findCachedView(R.id.recy_pics), ((ShareExtensionDialog) this.dialog).selectedPosition, R.id.fl_pic);
                Bitmap result;
                if (it != null) {
                    // The bitmap takes the view's measured size, so the view must already be
                    // measured; a zero width or height makes createBitmap throw.
                    BaseExtensionDialog bd = (BaseExtensionDialog) ((ShareExtensionDialog) this.dialog);
                    // Render the selected poster view into a bitmap
                    result = Bitmap.createBitmap(it.getMeasuredWidth(), it.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(result);
                    canvas.drawColor(0);
                    canvas.drawBitmap(result, 0.0F, 0.0F, new Paint());
                    it.draw(canvas);
                    // This first save passes false and ignores its result. Only the later save,
                    // which passes true, yields the path used for sharing.
                    ZssBitmapUtil.INSTANCE.saveBitmapToAlbum(result, name, bd.getAppContext(), false);
                } else {
                    result = null;
                }
                if (result != null) {
                    String url;
                    // A null path from this save skips the share dialog without any toast.
                    if ((url = ZssBitmapUtil.INSTANCE.saveBitmapToAlbum(result, name, ((ShareExtensionDialog) this.dialog).requireContext(), true)) != null) {
                        ArrayList imgs = new ArrayList();
                        imgs.add(url);
                        FragmentManager childFragmentManager = ((ShareExtensionDialog) this.dialog).getChildFragmentManager();
                        FragmentActivity requireActivity = ((ShareExtensionDialog) this.dialog).requireActivity();
                        View contentView = View.inflate(requireActivity, R.layout.zss_pop_view_share_lyg, null);
                        InviteShareHelper shareHelper = new InviteShareHelper(requireActivity);
                        ShareDialog shareW = new ShareDialog(contentView, shareHelper, imgs, requireActivity, childFragmentManager, requireActivity, com.evtabex.ruiyu.zss.R.style.dialog_vChat);
                        shareW.setContentView(contentView);
                        shareW.setCancelable(true);
                        shareW.show();
                    }
                } else {
                    ((ShareExtensionDialog) this.dialog).showToast("未获取到海报信息，请稍后再试！");
                }
                break;
            default:
                // A type other than 0 or 1 throws a NullPointerException, because that is what
                // throw null does.
                throw null;
        }

    }

    public ShareClickListener(int type, Object dialog) {
        this.type = type;
        this.dialog = dialog;
    }
}
