/*
 * Opens a product detail dialog for a tapped item in the recommend list, passing its
 * MallItemsModel under the "model" key and showing the dialog on the recommend fragment's child
 * fragment manager, tagged with the dialog's simple class name.
 */
package app.mall.banner

import android.os.Bundle
import android.view.View
import app.goods.detail.GoodsDetailFragment2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evtabex.ruiyu.zss.model.MallItemsModel
import app.mall.banner.MallRecommendFragment as MallChildRecommendFragment

class RecommendItemClickListener(val fragment: MallChildRecommendFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // The position indexes the adapter's data list directly.
        val model = (adapter as BaseQuickAdapter<MallItemsModel, BaseViewHolder>).data[position]
        GoodsDetailFragment2().apply {
            arguments = Bundle().apply {
                putSerializable("model", model)
            }
        }.show(fragment.childFragmentManager, GoodsDetailFragment2::class.java.simpleName)
    }
}
