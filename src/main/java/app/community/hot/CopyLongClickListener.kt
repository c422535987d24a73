/*
 * Long-pressing the copy button, the title or the first-copy text of a material row copies that
 * item's material_copywriter to the clipboard and shows a confirmation toast; long presses on
 * other child views do nothing.
 */
package app.community.hot

import android.view.View
import android.widget.Toast

import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zss.model.CommunityThemeMaterialModel
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
class CopyLongClickListener(private val fragment: CommunityHotFragment) : BaseQuickAdapter.OnItemChildLongClickListener {
    override fun onItemChildLongClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int): Boolean {
        val item = adapter.getItem(position) as CommunityThemeMaterialModel.Result
        when (view.id) {
            R.id.tv_copy, R.id.tv_title, R.id.tv_first_copy -> {
                ZssDeviceHelper.copyToClipboard(fragment.requireContext(), item.material_copywriter)
                Toast.makeText(fragment.activity, "复制成功", Toast.LENGTH_SHORT).show()
            }
        }
        // It returns true for every view id, including unmatched ones, so the adapter treats each
        // long press as handled.
        return true

    }
}
