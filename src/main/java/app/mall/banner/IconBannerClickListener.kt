/*
 * Routes clicks inside a paired icon banner item to the fragment's banner click handler: the
 * adapter item at the position holds a top and a bottom banner, and the clicked child view chooses
 * which one.
 */
package app.mall.banner

import android.view.View
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zss.model.MallChildRecommendIconBannerModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.chad.library.adapter.base.BaseViewHolder
import java.util.ArrayList

/**icon banner条目中top和bottom两个位置的点击处理*/
class IconBannerClickListener(
    private val _fragment: MallRecommendFragment,
    bannerList : ArrayList<*>
) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
        // 每个条目包含top和bottom两个banner
        val model =
            adapter.getItem(i) as MallChildRecommendIconBannerModel
        // Only ziv_0 and ziv_1 are handled; a click on any other child view returns without
        // calling onBannerClick.
        val bannerModel = when (view.id) {
            R.id.ziv_0 -> model.top
            R.id.ziv_1 -> model.bottom
            else -> return
        }
        MallRecommendFragment.onBannerClick(_fragment,bannerModel)
    }
}
