/*
 * Extension dialog that shows a horizontal list of posters, each with one shared QR code, plus
 * buttons to copy a password or share the selected poster. The password and the QR code URL come
 * in through the constructor, are saved to the instance state and are restored from it, since
 * recreation goes through the no-arg constructor. initView sets up the list and starts the
 * extension data request, initEvent wires the back button and the two ExtensionClickListener
 * modes, and onDestroyView cancels the request and clears the view cache.
 */
package app.goods.detail;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.ruiyu.zhuanyu.R;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class ExtensionFragment extends BaseExtensionDialog {
  public PosterAdapter posterAdapter;
  public List<String> pictureUrls;
  /**
   * Position of the poster the share click renders; it starts at 0, the item the adapter marks as
   * checked.
   */
  public int selectedIndex;
  public String shareText;
  public String taoPassword;
  public HashMap _$_findViewCache;
  /**
   * Kept so that onDestroyView can cancel the extension request when the view goes away.
   */
  private Subscription extensionSubscription;

  private static final String KEY_TAO_PASSWORD = "tao_password";
  private static final String KEY_QR_CODE = "qr_code";

  @Override
  public void onDestroyView() {
    // Unsubscribing first stops the request's consumers from running after the views are
    // destroyed.
    if (this.extensionSubscription != null) {
      this.extensionSubscription.unsubscribe();
      this.extensionSubscription = null;
    }
    super.onDestroyView();
    // The cache is cleared because it holds views of the destroyed layout; a new view needs fresh
    // lookups.
    HashMap hashMap = this._$_findViewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  /**
   * Finds a view by id through the root view once and keeps it in the map for later calls. Returns
   * null while there is no root view and caches nothing then; a stored null is looked up again on
   * the next call.
   */
  public View _$_findCachedViewById(int i) {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }
    View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
    if (view == null) {
      View view2 = getView();
      if (view2 == null) {
        return null;
      }
      view = view2.findViewById(i);
      this._$_findViewCache.put(Integer.valueOf(i), view);
    }
    return view;
  }

  @Override
  public int getContentLayoutId() {
    return R.layout.df_meituan_extension;
  }

  @Override
  public void initEvent() {
    ((ZssTitleView) _$_findCachedViewById(R.id.title_view)).setBack(() -> {
      dismiss();
      return Unit.INSTANCE;
    });
    ((TextView) _$_findCachedViewById(R.id.tv_copy_url)).setOnClickListener(new ExtensionClickListener(0, this));
    ((TextView) _$_findCachedViewById(R.id.tv_share_poster)).setOnClickListener(new ExtensionClickListener(1, this));
  }

  @Override
  public void initView() {
    RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recy_pics);
    Context requireContext = requireContext();
    // Orientation 0 is horizontal, so the posters scroll side by side.
    recyclerView.setLayoutManager(new LinearLayoutManager(requireContext, 0, false));
    RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.recy_pics);
    // posterAdapter is made in the constructor or rebuilt in onCreate, so it is set before the
    // list uses it here.
    recyclerView2.setAdapter(this.posterAdapter);
    ((RecyclerView) _$_findCachedViewById(R.id.recy_pics)).addItemDecoration(new HorizontalSpaceDecoration(requireContext()));
    // The request runs on a new thread, and its result and its error are delivered on the main
    // thread to the two consumers.
    this.extensionSubscription = NetClient.Companion
        .getRequest()
        .getExtensionData(3)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.newThread())
        .subscribe(new ShareDataConsumer(this), new ActivityErrorConsumer(this));
  }

  @Override
  public void clearViewCache() {
    HashMap hashMap = this._$_findViewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  /**
   * Binds each poster URL string to an item that shows the poster with rounded corners plus the
   * shared QR code image, and shows the check box only on position 0.
   */
  public static final class PosterAdapter extends BaseQuickAdapter {

    /**
     * One QR code URL used by every item; it is also written to saved state so the adapter can be
     * rebuilt.
     */
    public final String qrCodeUrl;

    @Override
    public void convert(BaseViewHolder helper, Object item) {
      String url = (String) item;

      // A radius of 20 rounds the poster's corners; the same holder drawable is shown while
      // loading and on error, and dontAnimate turns off Glide's transition.
      RequestOptions options = new RequestOptions().transform(new RoundedCorners(20))
          .error(com.evtabex.ruiyu.zss.R.drawable.zy_ic_mall_item_holder)
          .placeholder(com.evtabex.ruiyu.zss.R.drawable.zy_ic_mall_item_holder)
          .dontAnimate();

      RequestBuilder<Drawable> qrRequest =
          Glide.with(mContext).load(ZssBitmapUtil.fitPicUrl(this.qrCodeUrl));

      View itemView = helper.itemView;
      // The QR code request gets none of the options above, so it has no rounding and no
      // placeholder.
      qrRequest.into((ImageView) itemView.findViewById(R.id.iv_qr_code));
      RequestBuilder<Drawable> picRequest =
          Glide.with(mContext).load(ZssBitmapUtil.fitPicUrl(url));
      picRequest.apply(options);

      View itemView2 = helper.itemView;
      picRequest.into((ImageView) itemView2.findViewById(R.id.iv_pic));
      View itemView3 = helper.itemView;
      ((ImageView) itemView3.findViewById(R.id.iv_pic)).setBackgroundResource(com.evtabex.ruiyu.zss.R.drawable.zy_bg_mt_extension_pic_bg);
      View itemView5;
      // Only the first poster shows the check mark
      if (helper.getLayoutPosition() == 0) {
        itemView5 = helper.itemView;
        ImageView imageView = (ImageView) itemView5.findViewById(R.id.iv_check_box);
        imageView.setVisibility(View.VISIBLE);
      } else {
        // Setting INVISIBLE explicitly matters because item views are recycled and may still show
        // the check from position 0.
        itemView5 = helper.itemView;
        ImageView imageView2 = (ImageView) itemView5.findViewById(R.id.iv_check_box);
        imageView2.setVisibility(View.INVISIBLE);
      }
    }

    public PosterAdapter(String qrCodeUrl) {
      // No initial data is passed; each item inflates zy_item_mt_extension.
      super(R.layout.zy_item_mt_extension, null);
      this.qrCodeUrl = qrCodeUrl;
    }

  }

  /**
   * Adds 15 dp on the left and 4 dp on the right of each poster, and nothing above or below; the
   * values go through dp2px.
   */
  public static final class HorizontalSpaceDecoration extends RecyclerView.ItemDecoration {
    public final Context context;

    @Override
    public void getItemOffsets(Rect rect, int i, RecyclerView recyclerView) {
      super.getItemOffsets(rect, i, recyclerView);
      rect.left = ZssDeviceHelper.dp2px(this.context, 15.0f);
      rect.top = ZssDeviceHelper.dp2px(this.context, 0.0f);
      rect.right = ZssDeviceHelper.dp2px(this.context, 4.0f);
      rect.bottom = ZssDeviceHelper.dp2px(this.context, 0.0f);
    }

    public HorizontalSpaceDecoration(Context context) {
      this.context = context;
    }
  }

  /**
   * No-arg constructor for recreation by the system; password and QR code are null until onCreate
   * restores them from saved state.
   */
  public ExtensionFragment() {
    this(null, null);
  }

  public ExtensionFragment(String tpwd, String qrCode) {
    this.taoPassword = tpwd;
    this.shareText = "";
    this.posterAdapter = new PosterAdapter(qrCode);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Restores only on recreation with no password set, and runs before super.onCreate so the
    // restored values are in place before the base class's creation steps.
    if (savedInstanceState != null && this.taoPassword == null) {
      this.taoPassword = savedInstanceState.getString(KEY_TAO_PASSWORD);
      this.posterAdapter = new PosterAdapter(savedInstanceState.getString(KEY_QR_CODE));
    }
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(KEY_TAO_PASSWORD, this.taoPassword);
    // Both values are saved so the recreation path in onCreate can rebuild the password and the
    // adapter.
    outState.putString(KEY_QR_CODE, this.posterAdapter.qrCodeUrl);
  }
}
