/*
 * Handles a click on an order tab: index picks the status string passed to
 * MyOrderFragment.loadOrders. On each click all four tab backgrounds are cleared before the stored
 * tab view is highlighted. tab and host are untyped and are cast only when clicked.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import app.mall.banner.MyOrderFragment;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.config.ZssConfig;

// Order status tabs: 0 all, 1 to-get (paid, tk_status 12), 2 already-got (settled, 3), 3 failed (13).
public final class IndexedClickListener implements View.OnClickListener {
    /**
     * Values outside 0-3 make onClick throw a NullPointerException.
     */
    public final int index;
    /**
     * The clicked tab's own TextView; the cast fails if another view type is stored.
     */
    public final Object tab;
    public final Object host;

    public IndexedClickListener(final int index, final Object tab2, final Object host2) {
        this.index = index;
        this.tab = tab2;
        this.host = host2;
    }

    @Override
    public final void onClick(final View view) {
        // status is final, and every case either assigns it or throws, so it is set before the
        // fragment is touched.
        final String status;
        switch (this.index) {
            case 0:
                status = ZssConfig.ORDER_STATUS_ALL;
                break;
            case 1:
                status = "12";
                break;
            case 2:
                status = "3";
                break;
            case 3:
                status = "13";
                break;
            default:
                throw null;
        }
        // The cast follows the switch, so an unknown index throws before any background changes.
        final MyOrderFragment fragment = (MyOrderFragment) this.host;
        // Only the selected tab keeps the highlighted background.
        ((TextView) fragment._$_findCachedViewById(R.id.tv_all)).setBackgroundResource(0);
        ((TextView) fragment._$_findCachedViewById(R.id.tv_toget)).setBackgroundResource(0);
        ((TextView) fragment._$_findCachedViewById(R.id.tv_already_get)).setBackgroundResource(0);
        ((TextView) fragment._$_findCachedViewById(R.id.tv_failed)).setBackgroundResource(0);
        ((TextView) this.tab).setBackgroundResource(R.drawable.zy_bg_my_order_btn_with_shape);
        fragment.loadOrders(status);
    }
}
