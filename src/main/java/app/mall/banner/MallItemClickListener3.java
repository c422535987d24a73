/*
 * Opens a goods detail dialog for a tapped search result, chosen by the item's user type. Types 0
 * and 1 open GoodsDetailFragment2, which gets the item as a serializable "model" argument. Types 3
 * and 4 open GoodsDetailFragment3, which gets the item through its constructor. Both are shown in
 * the fragment's child fragment manager, and any other type, or a null type, shows a short toast.
 */
package app.mall.banner;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import app.goods.detail.GoodsDetailFragment2;
import app.goods.detail.GoodsDetailFragment3;

import com.evtabex.ruiyu.zss.model.MallItemsModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import com.chad.library.adapter.base.BaseQuickAdapter;

public final class MallItemClickListener3 implements BaseQuickAdapter.OnItemClickListener {
    public final SearchResultFragment fragment;

    public MallItemClickListener3(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
        // Throws if the child fragment manager is null, so the listener must only fire while the
        // fragment is attached.
        Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
        MallItemsModel item = (MallItemsModel) adapter.getItem(position);
        // A position with no item is ignored without any feedback.
        if (item != null) {
            Integer user_type = item.getUser_type();
            if ((user_type != null && user_type.intValue() == 1) || (user_type != null && user_type.intValue() == 0)) {
                GoodsDetailFragment2 dialog = new GoodsDetailFragment2();
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", item);
                dialog.setArguments(bundle);
                // The Kotlin simple class name serves as the dialog's tag, so each dialog class
                // has one fixed tag.
                dialog.show(childFragmentManager, Reflection.getOrCreateKotlinClass(GoodsDetailFragment2.class).getSimpleName());
            } else if ((user_type != null && user_type.intValue() == 4) || (user_type != null && user_type.intValue() == 3)) {
                new GoodsDetailFragment3(item).show(childFragmentManager,
                        Reflection.getOrCreateKotlinClass(GoodsDetailFragment3.class).getSimpleName());
            } else {
                // Reached for a null user type and for any value other than 0, 1, 3 or 4, such as
                // 2.
                Toast.makeText(this.fragment.getActivity(), "暂不支持的平台商品", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
