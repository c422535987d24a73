/*
 * Click handler shared by the two buttons of the extension dialog; the mode chosen at construction
 * decides what a click does, and the fragment is cast to ExtensionFragment on each use. The poster
 * path reads the fragment's adapter, poster list view and selected index, draws the chosen item's
 * poster view into a bitmap, writes it to the album twice under the same timestamp name, and opens
 * a share dialog holding the path returned by the second save.
 */
package app.goods.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.utils.ZssBitmapUtil;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;

import app.login.onekey.InviteShareHelper;
import app.login.onekey.ShareDialog;

import java.util.ArrayList;
import androidx.fragment.app.FragmentManager;

public final class ExtensionClickListener implements View.OnClickListener {
  public final int mode;
  /**
   * Held as Object; both mode paths cast it to ExtensionFragment, so passing any other type fails
   * with a ClassCastException on click.
   */
  public final Object fragment;

  public ExtensionClickListener(int mode, Object fragment) {
    this.mode = mode;
    this.fragment = fragment;
  }

  // Mode 0 copies the tao password, mode 1 renders the selected poster and shares it
  @Override
  public final void onClick(View view) {
    int i = this.mode;
    if (i != 0) {
      if (i != 1) {
        // Any mode other than 0 or 1 ends here; throwing null raises a NullPointerException.
        throw null;
      }

      // One timestamp string names both album saves below.
      String fileName = String.valueOf(System.currentTimeMillis());
      ExtensionFragment extensionFragment = ((ExtensionFragment) this.fragment);
      ExtensionFragment.PosterAdapter posterAdapter =
              extensionFragment.posterAdapter;
      RecyclerView recyclerView = (RecyclerView)
              extensionFragment._$_findCachedViewById(R.id.recy_pics);
      int position = extensionFragment.selectedIndex;

      // Null when no view is found for the selected position; then no bitmap is made and the toast
      // at the end is shown.
      View posterView = posterAdapter.getViewByPosition(recyclerView, position, R.id.fl_pic);
      Bitmap bitmap;
      if (posterView != null) {
        // The bitmap takes the view's measured size, so the view must already be laid out; a zero
        // width or height makes createBitmap throw.
        bitmap = Bitmap.createBitmap(posterView.getMeasuredWidth(), posterView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Clears the new bitmap to colour 0, which is fully transparent, before the view draws
        // onto it.
        canvas.drawColor(0);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, new Paint());
        posterView.draw(canvas);
        ZssBitmapUtil zssBitmapUtil = ZssBitmapUtil.INSTANCE;
        // This first save uses the app context and false, and its result is ignored; only the
        // second save's returned path is shared.
        zssBitmapUtil.saveBitmapToAlbum(bitmap, fileName, extensionFragment.getAppContext(), false);
      } else {
        bitmap = null;
      }

      if (bitmap != null) {
        ZssBitmapUtil zssBitmapUtil2 = ZssBitmapUtil.INSTANCE;
        Context requireContext = extensionFragment.requireContext();
        String saveBitmapToAlbum = zssBitmapUtil2.saveBitmapToAlbum(bitmap, fileName, requireContext, true);

        ArrayList arrayList = new ArrayList();
        // A null path from the save shows neither the dialog nor a message.
        if (saveBitmapToAlbum != null) {
          arrayList.add(saveBitmapToAlbum);
          FragmentManager childFragmentManager = extensionFragment.getChildFragmentManager();
          FragmentActivity requireActivity = extensionFragment.requireActivity();
          View contentView = View.inflate(requireActivity, R.layout.zss_pop_view_share_lyg, null);
          InviteShareHelper shareHelper = new InviteShareHelper(requireActivity);
          ShareDialog shareDialog = new ShareDialog(contentView, shareHelper, arrayList, requireActivity,
                  childFragmentManager, requireActivity, com.evtabex.ruiyu.zss.R.style.dialog_vChat);
          shareDialog.setContentView(contentView);
          shareDialog.setCancelable(true);
          shareDialog.show();
        }
      } else {
        extensionFragment.showToast("未获取到海报信息，请稍后再试！");
      }
    } else {
      // Copies the fragment's taoPassword, which the constructor sets or onCreate restores from
      // saved state.
      ZssDeviceHelper.copyToClipboard(((ExtensionFragment) this.fragment).requireContext(), ((ExtensionFragment) this.fragment).taoPassword);
      ((ExtensionFragment) this.fragment).showToast("复制成功");
    }
  }
}
