/*
 * Opens a goods detail screen for a tapped product in the recommend list, choosing the screen by
 * the item's user_type: 0 or 1 opens GoodsDetailFragment2 with the model in its arguments, 3 or 4
 * constructs GoodsDetailFragment3 with the model, and other values show a toast. Items are read
 * from the fragment's own adapter via MallRecommendFragment.getAdapter, not from the adapter
 * passed in.
 */
package app.mall.banner

import android.os.Bundle
import android.view.View
import app.goods.detail.GoodsDetailFragment2
import app.goods.detail.GoodsDetailFragment3
import com.evtabex.ruiyu.zss.model.MallItemsModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
class MallItemClickListener2(private val mallRecommendFragment: MallRecommendFragment) :
    OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        pos: Int
    ) {
        val model =
            MallRecommendFragment.getAdapter(mallRecommendFragment).getItem(
                pos
            ) as MallItemsModel?
        if (model?.user_type== 1 || model?.user_type== 0) {
            val fm = mallRecommendFragment.childFragmentManager
            val fragment = GoodsDetailFragment2()
            val mModel = MallRecommendFragment.getAdapter(mallRecommendFragment)
                .data[pos] as MallItemsModel
            val bundle = Bundle()
            // The model is stored as a Serializable under the key model, so MallItemsModel must be
            // Serializable.
            bundle.putSerializable("model", mModel)
            fragment.arguments = bundle
            fragment.show(fm, GoodsDetailFragment2::class.simpleName)
        } else if (model?.user_type== 3 || model?.user_type== 4) {
            val fm = mallRecommendFragment.childFragmentManager
            val mModel = MallRecommendFragment.getAdapter(mallRecommendFragment)
                .getItem(pos)!! as MallItemsModel
            val fragment = GoodsDetailFragment3(mModel)
            // Both detail screens are shown through the fragment's child fragment manager, tagged
            // with their class simple name.
            fragment.show(fm, GoodsDetailFragment3::class.simpleName)
        } else {
            // 平台不支持，提示用户
            mallRecommendFragment.showToast(
                "不支持的平台" + MallRecommendFragment.getAdapter(
                    mallRecommendFragment
                ).getItem(pos)?.user_type
            )
        }
    }

}
