/*
 * Each of the three entry points shows a BuyNowDialog built from the amount, goods url, item id
 * and coupon action. showCouponDialog and show only forward to openCoupon. @JvmStatic lets Java
 * call them without going through INSTANCE.
 */
package app.login.onekey

import androidx.fragment.app.FragmentManager
import app.ui.dialog.BuyNowDialog
import app.ui.dialog.CouponAction

/**
 * 淘宝商品的领券 / 购买：弹出 BuyNowDialog，由它转到淘宝
 */
object CouponHelper {
    private const val PLATFORM_TAOBAO = 1

    @JvmStatic
    fun openCoupon(fm: FragmentManager, money: Number, shareGoodsUrl: String?, itemId: String?, couponAction: CouponAction) {
        BuyNowDialog(money.toDouble(), shareGoodsUrl, itemId, couponAction, PLATFORM_TAOBAO)
            .show(fm, BuyNowDialog::class.java.simpleName)
    }

    @JvmStatic
    fun showCouponDialog(fm: FragmentManager, money: Number, shareGoodsUrl: String?, itemId: String?, couponAction: CouponAction) =
        openCoupon(fm, money, shareGoodsUrl, itemId, couponAction)

    @JvmStatic
    fun show(fm: FragmentManager, money: Number, shareGoodsUrl: String?, itemId: String?, couponAction: CouponAction) =
        openCoupon(fm, money, shareGoodsUrl, itemId, couponAction)
}
