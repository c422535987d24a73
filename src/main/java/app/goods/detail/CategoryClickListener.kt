/*
 * Opens a product detail dialog when a cell of the category grid is tapped. It passes that cell's
 * MallItemsModel to a new GoodsDetailFragment2 under the "model" argument key.
 */
package app.goods.detail

import android.os.Bundle
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evtabex.ruiyu.zss.model.MallItemsModel

class CategoryClickListener(private val category: MallCategoryFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        category.childFragmentManager.run {
            (adapter as BaseQuickAdapter<MallItemsModel, BaseViewHolder>).data[position].let {
                GoodsDetailFragment2().apply {
                    arguments = Bundle().apply { putSerializable("model", it) }
                }.show(this, GoodsDetailFragment2::class.java.simpleName)
            }

        }
    }
}
