/*
 * Dialog that shows a share text and a horizontal list of poster pictures, each overlaid with a QR
 * code of the share url passed in the arguments. initView reads the url, builds the QR bitmap,
 * sets up the list and requests the share data. applyShareModel fills the text and loads the
 * poster urls into the lazily built adapter. initEvent wires the back action and the copy and
 * poster buttons. Views come from findCachedView, whose cache and pending request are released
 * when the view is destroyed.
 */
package app.goods.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.ShareExstentionModel;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZssBitmapUtil;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class ShareExtensionDialog extends BaseExtensionDialog {
    /**
     * Picture urls split from posterUrl; null until applyShareModel runs.
     */
    public List<String> picList;
    /**
     * Url from the "url" argument. It is encoded in the QR code, copied by the copy button and put
     * into the share text.
     */
    public String shareUrl = "";
    public String posterUrl = "";
    /**
     * Built in initView and read once by PicAdapterFactory when the adapter is first requested.
     */
    public Bitmap qrCodeBitmap;
    // The adapter is created on first use, after initView() has built the QR code bitmap
    public final Lazy picAdapter$delegate = LazyKt.lazy(new PicAdapterFactory());
    /**
     * Index of the poster that ShareClickListener renders; it starts at 0, which matches the first
     * item that is checked at bind time.
     */
    public int selectedPosition;
    /**
     * Maps view ids to views for findCachedView; cleared when the view is destroyed.
     */
    public HashMap viewCache;
    /**
     * Pending share-data request, kept so onDestroyView can unsubscribe it.
     */
    private Subscription extensionSubscription;

    /**
     * Returns the view with the given id from the cache, or on a miss finds it in the root view
     * and stores it. Before the root view exists it returns null. An id that finds no view is
     * stored as null, which reads as a miss, so it is looked up again on the next call.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    @Override
    public int getContentLayoutId() {
        return com.evtabex.ruiyu.zhuanyu.R.layout.df_meituan_extension;
    }

    /**
     * Gives each list item 15dp of space on the left and 4dp on the right, with no vertical
     * spacing.
     */
    public static final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public final Context context;

        @Override
        public void getItemOffsets(Rect rect, int position, RecyclerView recyclerView) {
            super.getItemOffsets(rect, position, recyclerView);
            rect.left = ZssDeviceHelper.dp2px(this.context, 15.0f);
            rect.top = ZssDeviceHelper.dp2px(this.context, 0.0f);
            rect.right = ZssDeviceHelper.dp2px(this.context, 4.0f);
            rect.bottom = ZssDeviceHelper.dp2px(this.context, 0.0f);
        }

        public SpaceItemDecoration(Context context) {
            this.context = context;
        }
    }

    /**
     * Binds one poster url per item. It loads the shared QR bitmap into iv_qr_code, and loads the
     * url, passed through fitPicUrl, into iv_pic with 20-pixel rounded corners and a holder image
     * for loading and errors.
     */
    public static final class PicAdapter extends BaseQuickAdapter {
        public final Bitmap qrBitmap;

        @Override
        public void convert(BaseViewHolder helper, Object obj) {
            String str = (String) obj;
            RequestOptions diskCacheStrategy = new RequestOptions().transform(new RoundedCorners(20)).error(com.evtabex.ruiyu.zss.R.drawable.zy_ic_mall_item_holder).placeholder(com.evtabex.ruiyu.zss.R.drawable.zy_ic_mall_item_holder).dontAnimate();
            RequestBuilder<Drawable> diskCacheStrategy2 = Glide.with(mContext).load(qrBitmap);
            View view = helper.itemView;
            diskCacheStrategy2.into((ImageView) view.findViewById(R.id.iv_qr_code));
            RequestBuilder<Drawable> apply = Glide.with(mContext).load(ZssBitmapUtil.fitPicUrl(str));
            apply.apply(diskCacheStrategy);
            View view2 = helper.itemView;
            apply.into((ImageView) view2.findViewById(R.id.iv_pic));
            View view3 = helper.itemView;
            ((ImageView) view3.findViewById(R.id.iv_pic)).setBackgroundResource(com.evtabex.ruiyu.zss.R.drawable.zy_bg_mt_extension_pic_bg);
            // Only the first picture starts out checked
            if (helper.getLayoutPosition() == 0) {
                View view4 = helper.itemView;
                ImageView imageView = (ImageView) view4.findViewById(R.id.iv_check_box);
                imageView.setVisibility(View.VISIBLE);
                return;
            }
            // Every other position hides the check box, which also resets a recycled holder that
            // was bound at position 0.
            View view5 = helper.itemView;
            ImageView imageView2 = (ImageView) view5.findViewById(R.id.iv_check_box);
            imageView2.setVisibility(View.INVISIBLE);
        }

        public PicAdapter(Bitmap bitmap) {
            super(R.layout.zy_item_mt_extension, null);
            this.qrBitmap = bitmap;
        }
    }

    public final PicAdapter getPicAdapter() {
        return (PicAdapter) this.picAdapter$delegate.getValue();
    }

    /**
     * Fills the dialog from share data: the share text with its placeholder phrase replaced by
     * shareUrl, and the picture list split from the poster url. setNewData replaces any earlier
     * list, and each call sets a new PicPageChangeListener.
     */
    public static final void applyShareModel(ShareExtensionDialog shareExtensionDialog, ShareExstentionModel shareExstentionModel) {
        String shareCopy = shareExstentionModel.getShare_wen_an().replace("红包领取链接", shareExtensionDialog.shareUrl);
        TextView textView = (TextView) shareExtensionDialog.findCachedView(R.id.tv_share_wen_an);
        textView.setText(shareCopy);
        shareExtensionDialog.posterUrl = shareExstentionModel.getPoster_url();
        // The poster url holds several picture urls joined by '&'
        shareExtensionDialog.picList = StringsKt.split(shareExtensionDialog.posterUrl, new String[]{"&"}, false, 0);
        BaseQuickAdapter picAdapter = shareExtensionDialog.getPicAdapter();
        List<String> list = shareExtensionDialog.picList;
        // For example, "p1&p2&p3" gives three items, and an empty poster url gives one item
        // holding an empty string.
        picAdapter.setNewData(list);
        shareExtensionDialog.getPicAdapter().setOnItemClickListener(new PicPageChangeListener(shareExtensionDialog));
    }

    /**
     * Wires the title back button to dismiss, and the copy and poster buttons to
     * ShareClickListener types 0 and 1. The views must already exist, because findCachedView
     * returns null otherwise.
     */
    @Override
    public void initEvent() {
        ((ZssTitleView) findCachedView(R.id.title_view)).setBack(new BackAction());
        ((TextView) findCachedView(R.id.tv_copy_url)).setOnClickListener(new ShareClickListener(0, this));
        ((TextView) findCachedView(R.id.tv_share_poster)).setOnClickListener(new ShareClickListener(1, this));
    }

    @Override
    public void initView() {
        // String.valueOf turns a missing "url" argument into the text "null", so shareUrl is never
        // null here; requireArguments throws if the dialog has no arguments at all.
        this.shareUrl = String.valueOf(requireArguments().getString("url"));
        // QR code 75dp on each side encoding shareUrl. It must exist before getPicAdapter is first
        // called, because the adapter keeps the bitmap it sees at creation.
        this.qrCodeBitmap = ZssBitmapUtil.INSTANCE.createQRCodeBitmap(this.shareUrl, ZssDeviceHelper.dp2px(requireContext(), 75.0f), ZssDeviceHelper.dp2px(requireContext(), 75.0f), "UTF-8", "H", "1", -16777216, -1);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recy_pics);
        Context requireContext = requireContext();
        // Orientation 0 is horizontal, and the layout is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext, 0, false));
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.recy_pics);
        // This is the first getPicAdapter call, so the adapter captures the qrCodeBitmap built
        // above.
        recyclerView2.setAdapter(getPicAdapter());
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.recy_pics);
        Context requireContext2 = requireContext();
        recyclerView3.addItemDecoration(new SpaceItemDecoration(requireContext2));
        // Requests the share data on a new thread and delivers the result on the main thread.
        // Success goes to ShareInfoAction and errors go to ActivityErrorAction. The subscription
        // is stored so onDestroyView can cancel it.
        this.extensionSubscription = NetClient.Companion.getRequest().getExtensionData(4).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new ShareInfoAction(this), new ActivityErrorAction(this));
    }

    /**
     * Unsubscribes before the parent teardown, so a late response is no longer delivered once the
     * views are gone.
     */
    @Override
    public void onDestroyView() {
        if (this.extensionSubscription != null) {
            this.extensionSubscription.unsubscribe();
            this.extensionSubscription = null;
        }
        super.onDestroyView();
        // Cleared again after the parent's clearViewCache call, because cached views belong to the
        // destroyed view tree.
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Lazy initializer for the adapter. It reads qrCodeBitmap at the moment of first access, so a
     * null bitmap at that moment stays in the adapter.
     */
    public final class PicAdapterFactory extends Lambda<PicAdapter> implements Function0<PicAdapter> {
        @Override
        public PicAdapter invoke() {
            return new PicAdapter(qrCodeBitmap);
        }

        public PicAdapterFactory() {
            super(0);
        }
    }

    /**
     * Title back action that dismisses the dialog and returns Unit.
     */
    public final class BackAction extends Lambda<Unit> implements Function0<Unit> {
        @Override
        public Unit invoke() {
            dismiss();
            return Unit.INSTANCE;
        }

        public BackAction() {
            super(0);
        }
    }
}
