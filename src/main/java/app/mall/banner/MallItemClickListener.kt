/*
 * Forwards a tapped list item to CategoryTabFragment.itemClickListener. It passes that fragment's
 * child FragmentManager and the MallItemsModel at the tapped position, read through an unchecked
 * cast of the adapter's data.
 */
package app.mall.banner

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evtabex.ruiyu.zss.model.MallItemsModel

class MallItemClickListener(private val fragment: CategoryTabFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        fragment.itemClickListener(fragment.childFragmentManager, (adapter as BaseQuickAdapter<MallItemsModel, BaseViewHolder>).data[position])
    }
}
