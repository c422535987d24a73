/*
 * Two coupon actions; BuyNowDialog branches on their ordinals, so the order of the constants
 * matters.
 */
package app.ui.dialog;

public enum CouponAction {
    GetCoupon,
    Buy
}
