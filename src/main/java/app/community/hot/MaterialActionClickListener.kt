/*
 * Routes taps on child views of a material row in the hot list to one of three actions. Share
 * opens the login screen for signed-out users; otherwise it opens a share dialog. Buy opens a
 * goods detail bottom sheet. The tip view opens a complaint dialog. The share dialog and the
 * bottom sheet get the row's item_data in their arguments and are shown on the fragment's child
 * fragment manager.
 */
package app.community.hot

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zhuanyu.ui.activity.QuickLoginActivity
import com.evtabex.ruiyu.zss.model.CommunityThemeMaterialModel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.ui.UserSession
import app.login.onekey.ComplaintDialog
import app.goods.detail.ShareGoodsFragment
import app.goods.detail.GoodsDetailFragment2

class MaterialActionClickListener (private val fragment:CommunityHotFragment): BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // Every adapter item must be a CommunityThemeMaterialModel.Result, or this cast throws
        // before any branch runs.
        val item= adapter.getItem(position) as CommunityThemeMaterialModel.Result
        val itemData = item.item_data
        when(view.id){
            R.id.iv_share->{
                // Signed-out users only get the login screen; no dialog is shown, so the share has
                // to be tapped again after signing in.
                if (!UserSession.userIsLogin(fragment.requireContext())) {
                    fragment.startActivity(
                        Intent(
                            fragment.requireActivity(),
                            QuickLoginActivity::class.java
                        )
                    )
                } else {
                    // Using childFragmentManager ties the dialog's lifecycle to the hosting
                    // fragment rather than to the activity.
                    val supportFragmentManager = fragment.childFragmentManager
                    // 创建对话框实例
                    val dialog = ShareGoodsFragment().apply {
                        arguments = Bundle().apply {
                            // The item data goes in under the "data" key with type 1, while the
                            // buy branch below uses the "model" key.
                            putSerializable("data", itemData)
                            putInt("type", 1)
                        }
                    }

                    // 使用 childFragmentManager 显示对话框
                    dialog.show(supportFragmentManager, ShareGoodsFragment::class.simpleName)
                }
            }
            // Unlike share, opening the goods detail sheet does not check the login state.
            R.id.cl_buy_goods->{
                val fragmentManager = fragment.childFragmentManager
                // 创建对话框实例
                val bottomSheetDialogFragment = GoodsDetailFragment2().apply {
                    arguments = Bundle().apply {
                        putSerializable("model", itemData)
                    }
                }

                // 使用 fragmentManager 显示对话框
                bottomSheetDialogFragment.show(fragmentManager, GoodsDetailFragment2::class.simpleName)

            }

            R.id.tv_tip->{
                val activity = fragment.requireActivity()
                val view = View.inflate(activity, R.layout.zss_pop_view_complaint, null)
                // The activity is passed twice along with the dialog style, and the inflated
                // complaint layout is set as the content before showing.
                val pop = ComplaintDialog(view, activity,activity,com.evtabex.ruiyu.zss.R.style.dialog_vChat)
                pop.setContentView(view)
                pop.setCancelable(true)
                pop.show()
            }
        }
    }
}
