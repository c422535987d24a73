/*
 * Lists the user's orders under four status tabs, loaded from the network and shown with a
 * per-order card adapter. The order role and an optional platform filter come from the arguments
 * written by newInstance, and bindViews reads them back before it builds the adapter. bindViews
 * then wires the tab clicks and starts the first load for all statuses. loadOrders replaces the
 * adapter's data when the response comes back, and onDestroyView cancels the pending request and
 * empties the view cache. All view lookups go through a lazy id-to-view map that is only valid
 * while the fragment has a view.
 */
package app.mall.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.login.onekey.ErrorHandler;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.MyOrderModel;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.ruiyu.zss.utils.ZssBitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

@Metadata
public final class MyOrderFragment extends BaseFragment {
    /**
     * Maps view ids to views found in the current root view; it is cleared whenever the view is
     * destroyed.
     */
    public HashMap _$_findViewCache;
    public MyOrderAdapter mAdapter;
    public List<MyOrderModel.Result> mOrderList;
    /**
     * The order role from the "type" argument; it is sent with each request and passed to the
     * adapter to choose which fee is shown.
     */
    public int mType;
    /**
     * Null when newInstance got -1; the adapter then uses each order's own type for its logo.
     */
    public String platformType;
    /**
     * Holds the most recent order request so onDestroyView can cancel it.
     */
    private Subscription mOrderSubscription;

    @Override
    public int getContentLayoutId() {
        return R.layout.zy_fragment_my_order_child;
    }

    @Override
    public void bindViews(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        // requireArguments throws if no bundle was set, so the fragment must be created through
        // newInstance or be given arguments some other way.
        Bundle _savedInstanceState = requireArguments();

        mType = _savedInstanceState.getInt("type", 0);

        platformType = _savedInstanceState.getString("platformType");

        TextView tv_all = (TextView) _$_findCachedViewById(R.id.tv_all);

        tv_all.setSelected(true);

        // The "to get" tab is only visible when this config flag is set; its listener is still
        // wired below either way.
        if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) {
            TextView tv_toget = (TextView) _$_findCachedViewById(R.id.tv_toget);

            tv_toget.setVisibility(View.VISIBLE);
        } else {
            TextView tv_toget = (TextView) _$_findCachedViewById(R.id.tv_toget);

            tv_toget.setVisibility(View.GONE);
        }

        mOrderList = new ArrayList<>();

        // The adapter starts with a null list, so it shows only the empty view until the first
        // response arrives.
        mAdapter = new MyOrderAdapter(null, mType, platformType);

        RecyclerView recy_content = (RecyclerView) _$_findCachedViewById(R.id.recy_content);
        recy_content.setAdapter(mAdapter);

        RecyclerView recy_content2 = (RecyclerView) _$_findCachedViewById(R.id.recy_content);
        recy_content2.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        MyOrderAdapter adapter = mAdapter;

        RecyclerView recyContent = (RecyclerView) _$_findCachedViewById(R.id.recy_content);

        // Inflated with the list as parent but not attached, so its layout params are filled in
        // from the layout XML.
        View emptyView = LayoutInflater.from(recyContent.getContext()).inflate(R.layout.zy_empty_view_no_order, recyContent, false);

        // Install the empty view, creating its container on first use
        int oldItemCount = adapter.getItemCount();

        // Tracks whether the empty-view container was created in this call, because only a new
        // container changes the item count.
        boolean firstInserted = false;

        if (adapter.mEmptyLayout == null) {
            adapter.mEmptyLayout = new FrameLayout(emptyView.getContext());

            // -1 is MATCH_PARENT, so the container fills the list unless the empty view declares
            // its own size.
            ViewGroup.LayoutParams params = new RecyclerView.LayoutParams(-1, -1);

            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();

            if (lp != null) {
                params.width = lp.width;
                params.height = lp.height;
            }

            adapter.mEmptyLayout.setLayoutParams(params);

            firstInserted = true;
        }

        // Removing old children first lets this block run again without stacking empty views.
        adapter.mEmptyLayout.removeAllViews();

        adapter.mEmptyLayout.addView(emptyView);

        adapter.mIsUseEmpty = true;

        // The item count is compared with the count before installing, so it grows from 0 to 1
        // when there is no data and the single new row is announced as an insert at 0; otherwise
        // the whole list is refreshed.
        if (firstInserted && adapter.getEmptyViewCount() == 1) {
            if (adapter.getItemCount() > oldItemCount) {
                adapter.notifyItemInserted(0);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        ((TextView) _$_findCachedViewById(R.id.tv_all)).setBackgroundResource(R.drawable.zy_bg_my_order_btn_with_shape);
        ((TextView) _$_findCachedViewById(R.id.tv_already_get)).setBackgroundResource(0);
        ((TextView) _$_findCachedViewById(R.id.tv_failed)).setBackgroundResource(0);
        ((TextView) _$_findCachedViewById(R.id.tv_toget)).setBackgroundResource(0);

        TextView tv_all2 = (TextView) _$_findCachedViewById(R.id.tv_all);

        // Each tab gets its own index, 0 to 3 in the order all, to get, already get, failed, along
        // with its view and this fragment.
        tv_all2.setOnClickListener(new unnamed.IndexedClickListener(0, tv_all2, this));

        TextView tv_toget2 = (TextView) _$_findCachedViewById(R.id.tv_toget);

        tv_toget2.setOnClickListener(new unnamed.IndexedClickListener(1, tv_toget2, this));

        TextView tv_already_get = (TextView) _$_findCachedViewById(R.id.tv_already_get);

        tv_already_get.setOnClickListener(new unnamed.IndexedClickListener(2, tv_already_get, this));

        TextView tv_failed = (TextView) _$_findCachedViewById(R.id.tv_failed);

        tv_failed.setOnClickListener(new unnamed.IndexedClickListener(3, tv_failed, this));

        // The first load asks for every status, matching the "all" tab, which is preselected and
        // highlighted above.
        loadOrders(ZssConfig.ORDER_STATUS_ALL);
    }

    @Override
    public void onDestroyView() {
        // The super call runs first, and the request and cache are cleared after it.
        super.onDestroyView();

        // Cancelling stops a late response from writing into an adapter whose views are gone.
        if (mOrderSubscription != null) {
            mOrderSubscription.unsubscribe();
        }

        HashMap findViewCache = this._$_findViewCache;
        if (findViewCache != null) {
            // Cached views belong to the destroyed view tree, so keeping them would hand stale
            // views to the next bindViews.
            findViewCache.clear();
        }
    }

    public static final MyOrderFragment newInstance(int type, int platformType) {
        MyOrderFragment fragment = new MyOrderFragment();

        Bundle bundle = new Bundle();

        bundle.putInt("type", type);

        // -1 means no platform filter, and the key is then left out. For example, newInstance(1,
        // 2) stores type 1 and platformType "2", while newInstance(1, -1) stores only type 1.
        if (platformType != -1) {
            bundle.putString("platformType", String.valueOf(platformType));
        }

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void clearResources() {
        HashMap findViewCache = this._$_findViewCache;
        if (findViewCache != null) {
            findViewCache.clear();
        }
    }

    /**
     * Looks up the id in the cache, then in the current root view, and stores what it finds. It
     * returns null when the fragment has no view, and callers here cast and use the result without
     * checking it.
     */
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }

        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }

    public final void loadOrders(String type) {
        // The request runs on a new thread and its result is delivered on the main thread, so both
        // callbacks can touch views.
        NetClient.RequestService request = NetClient.Companion.getRequest();

        String token = ZssConfig.TOKEN;
        Intrinsics.checkExpressionValueIsNotNull(token, "ZssConfig.TOKEN");

        mOrderSubscription = request.getMyOrder(token, mType, type, platformType).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1() {
            @Override
            public void call(Object obj) {
                HttpResponseModel httpResponseModel = (HttpResponseModel) obj;
                String str = null;
                if (httpResponseModel.getCode() == 1) {
                    // On code 1 the order list is replaced wholesale and handed to the adapter;
                    // any other code leaves the shown list unchanged and only writes a log line.
                    MyOrderFragment.this.mOrderList = ((MyOrderModel) httpResponseModel.getData()).getResults();

                    BaseQuickAdapter adapter = MyOrderFragment.this.mAdapter;
                    // These checks throw only if bindViews has not run, because it sets both
                    // fields before the first load.
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        throw null;
                    }
                    List<MyOrderModel.Result> newData = MyOrderFragment.this.mOrderList;
                    if (newData == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mOrderList");
                        throw null;
                    }
                    adapter.setNewData(newData);

                    str = ((MyOrderModel) httpResponseModel.getData()).toString();
                } else {
                    str = "获取订单失败！";
                }
                ZLog.e(str);
            }
        }, new Action1() {
            @Override
            public void call(Object obj) {

                Throwable th = (Throwable) obj;

                // getActivity may be null here if the fragment was detached, and it is passed on
                // as is.
                ErrorHandler.getInstance().handleError(th, MyOrderFragment.this.getActivity());
            }
        });
    }

    /**
     * Binds one order into a card with its status, prices, times, order number, fee, platform logo
     * and product image. role picks the fee field, and platformType, when set, overrides each
     * order's own type for choosing the logo.
     */
    public static final class MyOrderAdapter extends BaseQuickAdapter {
        public final int role;

        public final String platformType;

        public MyOrderAdapter(List<MyOrderModel.Result> list, int role, String platformType) {
            super(R.layout.zy_item_my_order, list);
            this.role = role;
            this.platformType = platformType;
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {

            MyOrderModel.Result model = (MyOrderModel.Result) item;
            Intrinsics.checkParameterIsNotNull(helper, "helper");
            int totalAmount = model.getItem_num();

            View tv_earn_time = helper.itemView.findViewById(R.id.tv_earn_time);
            Intrinsics.checkExpressionValueIsNotNull(tv_earn_time, "helper.itemView.findView…tView>(R.id.tv_earn_time)");
            ((TextView) tv_earn_time).setVisibility(View.INVISIBLE);

            String status = "已付款";
            String tk_status = String.valueOf(model.getTk_status());

            // The hash test only narrows the case, and equals decides. "3" and "13" get their own
            // labels, while "12" and any other status keep the default label set above.
            int hashCode = tk_status.hashCode();
            if (hashCode != 51) {
                if (hashCode != 1569) {
                    if (hashCode == 1570 && tk_status.equals("13")) {
                        status = "已失效";
                    }
                } else {
                    tk_status.equals("12");
                }
            } else if (tk_status.equals("3")) {
                status = "已结算";
            }

            helper.setText(R.id.tv_status, status);

            helper.setText(R.id.tv_name, model.getItem_title());

            helper.setText(R.id.tv_total, model.getPay_price());

            helper.setText(R.id.tv_amount, "×" + totalAmount);

            // The unit price is the parsed pay price divided by the item count in double
            // arithmetic. For example, "30.0" and 3 give "10.0", a count of 0 gives Infinity or
            // NaN, and a pay price that is null or not a number throws.
            helper.setText(R.id.tv_unit_price, String.valueOf(Double.parseDouble(model.getPay_price()) / model.getItem_num()));

            // Turns the "T" between date and time into a space so the timestamp reads as plain
            // text.
            helper.setText(R.id.tv_deal_time, model.getTk_paid_time().replace("T", " ") + "付款");

            helper.setText(R.id.tv_earn_time, model.getTk_earning_time().replace("T", " ") + "到账");

            helper.setText(R.id.tv_order_id, "订单编号：" + model.getTrade_parent_id());

            // Role 1 shows the master share fee, and every other role shows the user share fee.
            helper.setText(R.id.tv_award, String.valueOf(role != 1 ? model.getU_pub_share_pre_fee() : model.getMaster_pub_share_pre_fee()));

            Context _Ctx = mContext;
            Intrinsics.checkExpressionValueIsNotNull(_Ctx, "mContext");
            String str = this.platformType;

            // The fragment-level platform type, when present, wins over the order's type.
            // Integer.parseInt throws if that string is not a number.
            int type = str != null ? Integer.parseInt(str) : model.getType();

            int drawableId;
            // Types 1 to 4 each select their own logo drawable, and any other value falls back to
            // the default logo.
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type != 4) {
                            drawableId = com.evtabex.ruiyu.zss.R.drawable.zy_ic_order_item_logo_taobao;
                        } else {
                            drawableId = com.evtabex.ruiyu.zss.R.drawable.zy_ic_order_item_logo_mt;
                        }
                    } else {
                        drawableId = com.evtabex.ruiyu.zss.R.drawable.zy_ic_order_item_logo_elm;
                    }
                } else {
                    drawableId = com.evtabex.ruiyu.zss.R.drawable.zy_ic_order_item_logo_pdd;
                }
            } else {
                drawableId = com.evtabex.ruiyu.zss.R.drawable.zy_ic_order_item_logo_jd;
            }

            Intrinsics.checkParameterIsNotNull(_Ctx, "$this$getCompatDrawable");

            Drawable drawable = ContextCompat.getDrawable(_Ctx, drawableId);

            ((ImageView) helper.getView(R.id.iv_logo)).setImageDrawable(drawable);

            if (Intrinsics.areEqual((Object) String.valueOf(model.getTk_status()), (Object) "3")) {
                View tv_earn_time2 = helper.itemView.findViewById(R.id.tv_earn_time);

                Intrinsics.checkExpressionValueIsNotNull(tv_earn_time2, "helper.itemView.findView…tView>(R.id.tv_earn_time)");
                ((TextView) tv_earn_time2).setVisibility(View.VISIBLE);
            }

            // This uses the order's own type even when a platformType override is set. For types 3
            // and 4 the quantity is hidden and the unit-price field shows the total pay price
            // instead.
            int type2 = model.getType();
            if (type2 == 3 || type2 == 4) {
                View tv_amount = helper.itemView.findViewById(R.id.tv_amount);

                Intrinsics.checkExpressionValueIsNotNull(tv_amount, "helper.itemView.findView…TextView>(R.id.tv_amount)");
                ((TextView) tv_amount).setVisibility(View.INVISIBLE);

                View tv_unit_price = helper.itemView.findViewById(R.id.tv_unit_price);

                Intrinsics.checkExpressionValueIsNotNull(tv_unit_price, "helper.itemView.findView…View>(R.id.tv_unit_price)");
                ((TextView) tv_unit_price).setText(model.getPay_price());
            } else {
                // Views are recycled, so the quantity must be made visible again for other types.
                helper.itemView.findViewById(R.id.tv_amount).setVisibility(View.VISIBLE);
            }

            // Images get 10-pixel rounded corners and no fade, and the same holder drawable is
            // used while loading and on failure.
            RequestOptions defaultRequestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10)).
                    error(com.evtabex.ruiyu.zss.R.drawable.zy_ic_mall_item_holder).
                    placeholder(com.evtabex.ruiyu.zss.R.drawable.zy_ic_mall_item_holder).
                    dontAnimate();

            Intrinsics.checkExpressionValueIsNotNull(defaultRequestOptions, "RequestOptions.bitmapTra…           .dontAnimate()");

            RequestBuilder<Drawable> request = Glide.with(mContext).load(ZssBitmapUtil.fitPicUrl(model.getItem_img()));

            request.apply(defaultRequestOptions);

            request.into((ImageView) helper.itemView.findViewById(R.id.iv_content));
        }
    }
}
