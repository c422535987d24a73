/*
 * Handles the recommended-items reply for GoodsDetailFragment2. It loads the list into the
 * recommend adapter and hides header parts that do not apply to the current goods item. Nothing
 * changes when the code is not 1.
 */
package app.goods.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.MallItemsModel;

import java.util.List;

import rx.functions.Action1;

public final class MallItemsAction<T> implements Action1<HttpResponseModel<List<MallItemsModel>>> {
    @Override
    public void call(HttpResponseModel<List<MallItemsModel>> model) {
        if (model.getCode() == 1) {

            fragment.recommendAdapter.setNewData(model.getData());

            MallItemsModel item = fragment.goodsItem;

            // A commission of 0.01 or less hides the award arrow, the coupon frame and the earn
            // count. For example, 0.01 hides them and 0.02 leaves them visible; views are only
            // ever hidden here, never shown again.
            if (item.getCommission_fee() <= 0.01D) {
                ImageView arrowView = (ImageView) fragment.headerView.findViewById(R.id.iv_award_bar_arrow);
                arrowView.setVisibility(View.GONE);
                FrameLayout couponLayout = (FrameLayout) fragment.headerView.findViewById(R.id.fl_coupon);
                couponLayout.setVisibility(View.GONE);

                // Unlike the other views, the earn count is found through the fragment's view
                // cache rather than the header view.
                TextView earnView = (TextView) fragment.findCachedView(R.id.tv_earn_num);
                earnView.setVisibility(View.GONE);
            }

            item = fragment.goodsItem;

            // With no coupon amount, the get-coupon row, its divider, the tv4 label and the
            // pre-coupon price are all hidden.
            if (item.getCoupon_amount() == 0) {

                ConstraintLayout getCouponLayout = (ConstraintLayout) fragment.headerView.findViewById(R.id.rl_get_coupon);
                getCouponLayout.setVisibility(View.GONE);
                View lineView = fragment.headerView.findViewById(R.id.viewline0);
                lineView.setVisibility(View.GONE);

                TextView textView = (TextView) fragment.headerView.findViewById(R.id.tv4);
                textView.setVisibility(View.GONE);

                textView = (TextView) fragment.headerView.findViewById(R.id.tv_price_before);
                textView.setVisibility(View.GONE);
            }
        }

    }

    public final GoodsDetailFragment2 fragment;

    public MallItemsAction(GoodsDetailFragment2 fragment) {
        this.fragment = fragment;
    }
}
