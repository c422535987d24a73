/*
 * Opens a GoodsDetailFragment2 for the tapped item, passing it as the serializable "model"
 * argument and showing it in the owning fragment's child FragmentManager.
 */
package app.goods.detail;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtabex.ruiyu.zss.model.MallItemsModel;

/**
 * 分类商品列表的点击：以 "model" 传入被点的商品，打开商品详情
 */
public final class CategoryItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final MallCategoryFragment2 fragment;

    public CategoryItemClickListener(MallCategoryFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // BaseQuickAdapter.getItem returns null for an out-of-range position, which ends the click
        // here. The cast assumes the adapter holds MallItemsModel items.
        MallItemsModel item = (MallItemsModel) adapter.getItem(position);
        if (item == null) {
            return;
        }
        GoodsDetailFragment2 detail = new GoodsDetailFragment2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", item);
        detail.setArguments(bundle);
        detail.show(fragment.getChildFragmentManager(), GoodsDetailFragment2.class.getSimpleName());
    }
}
