/*
 * Comparator over MallItemsModel that orders by one of two keys chosen by kind: commission_fee, or
 * the after-coupon price, which DoubleUtil.sub computes as zk_final_price minus coupon_amount.
 * Kinds 2 and 3 reverse the order by swapping o and o2, not by negating the result. Each key is
 * boxed as a Double and compared with ItemTagUtil.compareValues.
 */
package unnamed;

import app.util.ItemTagUtil;

import com.evtabex.ruiyu.zss.model.MallItemsModel;
import com.evtabex.ruiyu.zss.utils.DoubleUtil;

import java.util.Comparator;

// Kinds 0/1 sort ascending by commission/final price, kinds 2/3 descending.
public final class MallItemCommissionComparator implements Comparator<MallItemsModel> {
    public final int kind;

    public MallItemCommissionComparator(final int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(final MallItemsModel o, final MallItemsModel o2) {
        switch (this.kind) {
            case 0: {
                return ItemTagUtil.compareValues(Double.valueOf(((MallItemsModel)o).getCommission_fee()), Double.valueOf(((MallItemsModel)o2).getCommission_fee()));
            }
            case 1: {
                // Example: price 30 with coupon 5 gives a key of 25, and price 28 with coupon 1
                // gives 27, so the compared values are 25 and 27.
                return ItemTagUtil.compareValues(Double.valueOf(DoubleUtil.sub(((MallItemsModel)o).getZk_final_price(), ((MallItemsModel)o).getCoupon_amount())), Double.valueOf(DoubleUtil.sub(((MallItemsModel)o2).getZk_final_price(), ((MallItemsModel)o2).getCoupon_amount())));
            }
            case 2: {
                return ItemTagUtil.compareValues(Double.valueOf(((MallItemsModel)o2).getCommission_fee()), Double.valueOf(((MallItemsModel)o).getCommission_fee()));
            }
            case 3: {
                return ItemTagUtil.compareValues(Double.valueOf(DoubleUtil.sub(((MallItemsModel)o2).getZk_final_price(), ((MallItemsModel)o2).getCoupon_amount())), Double.valueOf(DoubleUtil.sub(((MallItemsModel)o).getZk_final_price(), ((MallItemsModel)o).getCoupon_amount())));
            }
            default: {
                throw null;
            }
        }
    }
}
