/*
 * Stores each hot-item bitmap from Glide in the fragment's shared hotBitmaps list; that list ties
 * the separate per-position loads together. Once slots 0 to 2 are filled, it inflates the poster
 * layout into rl_share_root_view. It then fills in the invite code, the optional QR image and the
 * first three items, and measures and lays out the view off screen. Finally it draws the view into
 * a new ARGB bitmap and keeps the bitmap on the fragment as shareBitmap and the view as shareView.
 */
package app.goods.detail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.UserSession;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.utils.ZLog;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Receives one loaded bitmap per hot item. When the bitmaps for positions 0 to 2 have all arrived, it renders the
 * share poster into shareBitmap.
 */
public final class SharePosterTarget extends SimpleTarget<Bitmap> {
    /**
     * The fragment's item list; only its first three entries go into the poster.
     */
    public final List itemList;
    /**
     * The slot in hotBitmaps that this target's bitmap fills.
     */
    public final int position;
    public final FreeBuyFragment mallListFragment;
    /**
     * The QR image for the poster; when it is null, the layout's own QR image stays.
     */
    public final Bitmap qrBitmap;

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Intrinsics.checkParameterIsNotNull(resource, "resource");
        Bitmap resource2 = (Bitmap) resource;
        // Every loaded bitmap is stored at its own position, whatever the arrival order.
        ArrayList<Bitmap> loaded = this.mallListFragment.hotBitmaps;
        // Pads the list with nulls so set() never indexes past the end; position 2 arriving first
        // on an empty list gives [null, null, bitmap].
        while (loaded.size() <= this.position) {
            loaded.add(null);
        }
        loaded.set(this.position, resource2);
        // The poster is built by whichever of the first three targets completes that set, and only
        // when mallItems holds at least three items.
        if (this.mallListFragment.mallItems.size() > 2 && this.position <= 2 && loaded.size() > 2
                && loaded.get(0) != null && loaded.get(1) != null && loaded.get(2) != null) {
            FreeBuyFragment fragment = this.mallListFragment;
            List data = this.itemList;
            if (fragment == null) {
                throw null;
            }
            UserSession instance = UserSession.INSTANCE;
            // A null invite code throws at the next check, before any view is inflated.
            String invitationCode = UserSession.userInfoModel.getInvite_code();
            Intrinsics.checkExpressionValueIsNotNull((Object) invitationCode, "userInfoModel.invite_code");
            Bitmap qrBitmap2 = this.qrBitmap;
            ArrayList<Bitmap> hotBitmaps = fragment.hotBitmaps;
            Intrinsics.checkParameterIsNotNull(data, "data");
            Intrinsics.checkParameterIsNotNull(invitationCode, "invitationCode");
            Intrinsics.checkParameterIsNotNull(hotBitmaps, "hotBitmaps");
            // With a non-null root and attachToRoot true, inflate returns the root itself. So v is
            // rl_share_root_view with the poster appended, and the later lookups and the
            // measurement run on that container.
            View v = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.zy_lyg_share_pic_view, (RelativeLayout) fragment.findCachedView(R.id.rl_share_root_view), true);
            // The adapter is built over hotBitmaps, the same list filled above.
            BaseQuickAdapter mallItemAdapter = new FreeBuyFragment.MallItemAdapter(hotBitmaps);
            List mallData = new ArrayList();
            // With fewer than three data items the adapter gets no rows and only an error is
            // logged; the poster is still drawn.
            if (data.size() >= 3) {
                mallData.add(data.get(0));
                mallData.add(data.get(1));
                mallData.add(data.get(2));
                mallItemAdapter.setNewData(mallData);
            } else {
                ZLog.e("零元购商品获取失败");
            }
            ((TextView) v.findViewById(R.id.tv_qr_code)).setText(invitationCode);
            if (qrBitmap2 != null) {
                ((ImageView) v.findViewById(R.id.iv_qr_code)).setImageBitmap(qrBitmap2);
            }
            RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.rv_content);
            FragmentActivity context = fragment.getActivity();
            recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
            recyclerView.setAdapter(mallItemAdapter);
            // Mode 0 is MeasureSpec.UNSPECIFIED, so the view is measured at its natural size with
            // no width or height limit.
            v.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            Intrinsics.checkExpressionValueIsNotNull((Object) v, "v");
            fragment.shareView = v;
            FreeBuyFragment fragment2 = this.mallListFragment;
            // The bitmap matches the measured size; a measured width or height of 0 makes
            // createBitmap throw IllegalArgumentException.
            Bitmap createBitmap = Bitmap.createBitmap(FreeBuyFragment.getShareView(fragment2).getMeasuredWidth(), FreeBuyFragment.getShareView(this.mallListFragment).getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Intrinsics.checkExpressionValueIsNotNull((Object) createBitmap, "Bitmap.createBitmap(view\u2026 Bitmap.Config.ARGB_8888)");
            fragment2.shareBitmap = createBitmap;
            Bitmap shareBitmap = this.mallListFragment.shareBitmap;
            if (shareBitmap == null) {
                Intrinsics.throwUninitializedPropertyAccessException("shareBitmap");
                throw null;
            }
            Canvas canvas = new Canvas(shareBitmap);
            // Colour 0 clears the new bitmap to fully transparent.
            canvas.drawColor(0);
            Paint paint = new Paint();
            Canvas canvas2 = canvas;
            Bitmap bitmap = this.mallListFragment.shareBitmap;
            if (bitmap != null) {
                canvas2.drawBitmap(bitmap, 0.0f, 0.0f, paint);
                // The view has only been measured so far, so it is laid out at that size here;
                // draw then renders it into shareBitmap through the canvas.
                FreeBuyFragment.getShareView(this.mallListFragment).layout(0, 0, FreeBuyFragment.getShareView(this.mallListFragment).getMeasuredWidth(), FreeBuyFragment.getShareView(this.mallListFragment).getMeasuredHeight());
                FreeBuyFragment.getShareView(this.mallListFragment).draw(canvas2);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("shareBitmap");
                throw null;
            }
        }
    }

    public SharePosterTarget(FreeBuyFragment freeBuyFragment, int i, List list, Bitmap bitmap) {
        this.mallListFragment = freeBuyFragment;
        this.position = i;
        this.itemList = list;
        this.qrBitmap = bitmap;
    }
}
