/*
 * Routes taps on the two images of an icon banner row to
 * MallChildNormalFragment.showIconBannerDialog, sending item.top for ziv_0 and item.bottom for
 * ziv_1.
 */
package app.mall.banner

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zss.model.MallChildNormalIconBannerModel

class IconBannerClickListener2(val owner: MallChildNormalFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val item = adapter.getItem(position) as MallChildNormalIconBannerModel
        // Taps on any other child view are ignored.
        val url = when (view.id) {
            R.id.ziv_0 -> item.top
            R.id.ziv_1 -> item.bottom
            else -> return
        }
        owner.showIconBannerDialog(url)
    }
}
