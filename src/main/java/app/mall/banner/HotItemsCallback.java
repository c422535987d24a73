/*
 * Fills the horizontal hot-item list when a hot-items response arrives and switches the fragment's
 * load state. A response code of 1 means success. On success the fragment's load service shows its
 * content state, and a fresh adapter, item click listener and horizontal layout manager are
 * attached to the cached list view before the data is set. Any other code shows the error callback
 * instead.
 */
package app.mall.banner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ErrorCallback;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.widget.recyclerView.CustomRecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;
import com.chad.library.adapter.base.BaseQuickAdapter;

public final class HotItemsCallback<T> implements Action1 {
    public final MallRecommendFragment fragment;

    public HotItemsCallback(MallRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object obj) {
        HttpResponseModel httpResponseModel = (HttpResponseModel) obj;
        // Only code 1 counts as success; every other code goes to the error state below.
        if (httpResponseModel.getCode() == 1) {
            this.fragment.getLoadService().showSuccess();

            MallRecommendFragment fragment1 = this.fragment;

            List hotItems = (List) httpResponseModel.getData();

            // If the fragment's view is gone, the lookup yields null and the data is dropped, but
            // the success state set above stays.
            if (((CustomRecyclerView) fragment1.findCachedView(R.id.recy_hot_item)) != null) {

                // Each response builds a new adapter, so items from a previous response are not
                // kept.
                BaseQuickAdapter hotItemAdapter = new MallRecommendFragment.HotItemAdapter();

                hotItemAdapter.setOnItemClickListener(new RecommendItemClickListener(fragment1));

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                        fragment1.getAppContext(), RecyclerView.HORIZONTAL, false
                );

                RecyclerView recy_hot_item2 = (CustomRecyclerView) fragment1.findCachedView(R.id.recy_hot_item);

                Intrinsics.checkExpressionValueIsNotNull(recy_hot_item2, "recy_hot_item");

                recy_hot_item2.setLayoutManager(linearLayoutManager);

                RecyclerView recy_hot_item3 = (CustomRecyclerView) fragment1.findCachedView(R.id.recy_hot_item);

                Intrinsics.checkExpressionValueIsNotNull(recy_hot_item3, "recy_hot_item");

                recy_hot_item3.setAdapter(hotItemAdapter);

                // Data is set after the adapter is attached, so the list renders the new items
                // straight away.
                hotItemAdapter.setNewData(hotItems);
            }
        } else {
            this.fragment.getLoadService().showCallback(ErrorCallback.class);
        }
    }
}
