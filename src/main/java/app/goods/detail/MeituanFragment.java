/*
 * Shows an activity page whose data is requested in loadData through getMetTuanActivity with the
 * global token. QrCodeLoadAction and QrCodeErrorAction receive this fragment and handle the
 * outcome. Views come from an id cache that is cleared in onDestroyView, where the request is also
 * unsubscribed. initEvent wires back navigation and two MeituanClickHandler buttons that read
 * h5Url. initView sizes the header to the screen width and swaps texts and the header image when
 * ZssConfig.APP_STATUS_IS_UPPER_SHELF is false.
 */
package app.goods.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kingja.loadsir.core.LoadService;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

import java.util.HashMap;

import app.base.BaseFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class MeituanFragment extends BaseFragment {
    /**
     * Null until assigned; both click handlers act only when it is non-empty.
     */
    public String h5Url;
    public String imgUrl;
    public String text;
    public HashMap viewCache;
    private Subscription qrCodeSubscription;

    public static final String getH5Url(MeituanFragment fragment) {
        return fragment.h5Url;
    }

    public static final LoadService loadServiceOf(MeituanFragment fragment) {
        return fragment.getLoadService();
    }

    /**
     * Returns the cached view for an id, or else finds it under getView() and caches it. Returns
     * null without caching when there is no root view. Ids whose lookup gave null are cached as
     * null and searched again on the next call.
     */
    public View findView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        View foundView = rootView.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), foundView);
        return foundView;
    }

    @Override
    public void clearViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.df_meituan;
    }

    @Override
    public void initEvent() {
        final class BackAction extends Lambda<Unit> implements Function0<Unit> {
            BackAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                MeituanFragment.this.dismiss();
                return Unit.INSTANCE;
            }
        }
        ((ZssTitleView) findView(R.id.title_view)).setBack(new BackAction());
        ((TextView) findView(R.id.tv_extension)).setOnClickListener(new MeituanClickHandler(0, this));
        ((TextView) findView(R.id.tv_order)).setOnClickListener(new MeituanClickHandler(1, this));
    }

    @Override
    public void initView() {
        // The header height is 0.424 of the screen width: a 720 px wide screen gives 305.28, which
        // the int cast cuts down to 305.
        double headerHeight = ZssDeviceHelper.getScreenWidth(requireContext()) * 0.424;
        ImageView imageView = (ImageView) findView(R.id.iv_header_bg);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ZssDeviceHelper.getScreenWidth(requireContext()), (int) headerHeight));
        if (!ZssConfig.APP_STATUS_IS_UPPER_SHELF) {
            TextView stepRewardView = (TextView) findView(R.id.tv_step_reward);
            stepRewardView.setText("等奖励");
            TextView extensionView = (TextView) findView(R.id.tv_extension);
            extensionView.setText("分享活动");
            TextView attentionView = (TextView) findView(R.id.tv_mt_attention1);
            attentionView.setText(getMContext().getResources().getString(R.string.df_mt_attention1_shield));
            ((ImageView) findView(R.id.iv_header_bg)).setImageResource(R.drawable.zy_bg_meituan_shield);
        }
    }

    @Override
    public void loadData() {
        // subscribeOn applies to the whole chain wherever it sits, so the request runs on a new
        // thread while the results are delivered on the main thread.
        this.qrCodeSubscription = NetClient.Companion.getRequest().getMetTuanActivity(ZssConfig.TOKEN)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new QrCodeLoadAction(this), new QrCodeErrorAction(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before the cache is cleared keeps a late response from reaching views that
        // are being torn down.
        if (this.qrCodeSubscription != null) {
            this.qrCodeSubscription.unsubscribe();
        }
        clearViews();
    }
}
