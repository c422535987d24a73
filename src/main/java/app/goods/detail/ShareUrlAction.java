/*
 * Handles the share-link reply for the share dialog. On code 1 it stores the returned tpwd as
 * orderMethod and short_url as buyUrl. It then builds qrContent from click_url plus query
 * parameters for the coupon amount, the encoded tpwd, the invite code, the commission and the item
 * id, and refreshes the dialog. Any other code shows the reply's message in a short toast.
 */
package app.goods.detail;

import android.net.Uri;
import android.widget.Toast;

import app.ui.UserSession;

import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.ShareUrlTaoBaoModel;

import kotlin.jvm.internal.Intrinsics;
import rx.functions.Action1;

public final class ShareUrlAction<T> implements Action1<HttpResponseModel<ShareUrlTaoBaoModel>> {
    public final ShareGoodsFragment shareDialog;

    @Override
    public void call(HttpResponseModel<ShareUrlTaoBaoModel> model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        if (model.getCode() == 1) {
            this.shareDialog.orderMethod = model.getData().getTpwd();
            this.shareDialog.buyUrl = model.getData().getShort_url();
            ShareGoodsFragment shareGoodsFragment = this.shareDialog;
            String click_url = model.getData().getClick_url();
            StringBuilder sb = new StringBuilder();
            sb.append(click_url);
            sb.append("?coupon_amount=");
            sb.append(ShareGoodsFragment.getItemModel(this.shareDialog).getCoupon_amount());
            sb.append("&tbWord=");
            // Only the tpwd value is URL-encoded, with Uri.encode; the other values are appended
            // as they are.
            sb.append(Uri.encode(this.shareDialog.orderMethod));
            sb.append("&invite_code=");
            if (this.shareDialog != null) {
                UserSession instance = UserSession.INSTANCE;
                // StringBuilder appends a null invite code as the text "null".
                sb.append(UserSession.userInfoModel.getInvite_code());
                sb.append("&commission_fee=");
                sb.append(ShareGoodsFragment.getItemModel(this.shareDialog).getCommission_fee());
                sb.append("&item_id=");
                sb.append(ShareGoodsFragment.getItemModel(this.shareDialog).getItem_id());
                // Example: click_url "c", coupon_amount 5, tpwd "t", invite code "k",
                // commission_fee 2 and item_id 9 give
                // "c?coupon_amount=5&tbWord=t&invite_code=k&commission_fee=2&item_id=9".
                shareGoodsFragment.qrContent = sb.toString();
                this.shareDialog.refreshShareContent();
                return;
            }
            throw null;
        }
        Toast.makeText(this.shareDialog.getActivity(), model.getMsg(), Toast.LENGTH_SHORT).show();
    }

    public ShareUrlAction(ShareGoodsFragment shareGoodsFragment) {
        this.shareDialog = shareGoodsFragment;
    }
}
