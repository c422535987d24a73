/*
 * Handles a tap on an item in FreeBuyFragment's list. When the user's isIs_tlj flag is set, it
 * shows a toast if fragment.isEndedCoupon is true; otherwise it shows an invite dialog whose
 * invite action opens the fragment's share dialog. When the flag is clear, it shows a GetCoupon
 * coupon dialog for the tapped item inside the block passed to requestPermission.
 */
package app.goods.detail

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evtabex.ruiyu.zhuanyu.ZYApplication
import com.evtabex.ruiyu.zss.model.TaoLiJinModel
import com.evtabex.ruiyu.zss.utils.ToastUtil
import app.login.onekey.CouponHelper
import app.ui.dialog.CouponAction
import app.ui.dialog.InviteRequiredDialog
import app.ui.UserSession

class TaoLiJinItemClickListener(private val fragment: FreeBuyFragment) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (UserSession.userInfo.isIs_tlj) {
            if (fragment.isEndedCoupon) {
                ToastUtil.show(
                    ZYApplication.getTopActivity(),
                    "淘礼金补贴机会已用完，试试购物返现吧~"
                )
            } else {
                val invite = object : InviteRequiredDialog.InviteListener {
                    override fun onInvite() {
                        fragment.showShareDialog()
                    }
                }
                InviteRequiredDialog(invite).show(
                    fragment.childFragmentManager,
                    InviteRequiredDialog::class.simpleName
                )
            }
        } else {
            fragment.requestPermission {
                // The item is looked up by position when the block runs, and the cast throws
                // ClassCastException if the item is not a TaoLiJinModel.
                val item = fragment.tljAdapter.getItem(position)
                val model = item as TaoLiJinModel
                CouponHelper.show(
                    fragment.childFragmentManager,
                    model.coupon_amount,
                    model.send_url,
                    null,
                    CouponAction.GetCoupon
                )
            }
        }
    }

}
