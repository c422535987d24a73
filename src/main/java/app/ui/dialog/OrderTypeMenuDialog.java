/*
 * Drop-down menu for choosing which type of orders an OrderListFragment2 lists. It colors the
 * current orderType entry with the theme color, positions the container with ZssStatusBarUtil, and
 * wires seven targets to OrderTypeClickListener. Choosing an entry goes through applyOrderType,
 * which writes the new type into the list fragment, rebuilds its title and tabs, toggles its
 * status icon and dismisses. After recreation, the list fragment comes back as the parent fragment
 * and the order type from the saved Bundle.
 */
package app.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.goods.detail.OrderListFragment2;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zss.utils.ZssStatusBarUtil;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public final class OrderTypeMenuDialog extends BaseDialogFragment {

    /**
     * The list fragment this menu updates. It must be non-null for any click, because
     * applyOrderType and the background click both use it.
     */
    public OrderListFragment2 dialogFragment;

    /**
     * May be null. Null, -1 or any unlisted value highlights the all entry, and -1 is the value
     * the all entry writes back.
     */
    public Integer orderType;

    private static final String KEY_ORDER_TYPE = "order_type";

    public OrderTypeMenuDialog() {
        super();
    }

    public OrderTypeMenuDialog(OrderListFragment2 dialogFragment,
            Integer orderType) {
        super();
        Intrinsics.checkParameterIsNotNull(dialogFragment, "dialogFragment");
        this.dialogFragment = dialogFragment;
        this.orderType = orderType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && this.dialogFragment == null) {
            // Shown on the order list's child fragment manager, so the restored list is the parent.
            this.dialogFragment = (OrderListFragment2) getParentFragment();
            // orderType is restored only together with the fragment, which happens only when no
            // constructor set them.
            this.orderType = (Integer) savedInstanceState.getSerializable(KEY_ORDER_TYPE);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_ORDER_TYPE, this.orderType);
    }

    @Override
    public void initViews(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Activity currentActivity = ZYApplication.getCurrentActivity();
        Intrinsics.checkParameterIsNotNull(currentActivity, "$this$getColorInt");
        int color = ContextCompat.getColor(currentActivity, R.color.themeColor);
        // Chooses the TextView to color: 0 gives taobao, 1 jd, 2 pdd, 4 mt and 3 elm, and anything
        // else gives the all entry. Example: orderType 4 colors tv_order_mt, and null or -1 colors
        // tv_order_all.
        Integer num = this.orderType;
        ((TextView) view.findViewById((num != null && num == 0) ? R.id.tv_order_taobao : (num != null && num == 1) ? R.id.tv_order_jd : (num != null && num == 2) ? R.id.tv_order_pdd : (num != null && num == 4) ? R.id.tv_order_mt : (num != null && num == 3) ? R.id.tv_order_elm : R.id.tv_order_all)).setTextColor(color);

        ZssStatusBarUtil.setMarginForTopLayout(view, R.id.ll_order_type_container, requireActivity());
        // 点击空白区域
        ((ConstraintLayout) view.findViewById(R.id.cl_root)).setOnClickListener(
                new OrderTypeClickListener(0, this));
        ((TextView) view.findViewById(R.id.tv_order_all)).setOnClickListener(
                new OrderTypeClickListener(1, this));
        ((TextView) view.findViewById(R.id.tv_order_taobao)).setOnClickListener(
                new OrderTypeClickListener(2, this));
        ((TextView) view.findViewById(R.id.tv_order_jd)).setOnClickListener(
                new OrderTypeClickListener(3, this));
        ((TextView) view.findViewById(R.id.tv_order_pdd)).setOnClickListener(
                new OrderTypeClickListener(4, this));
        ((TextView) view.findViewById(R.id.tv_order_mt)).setOnClickListener(
                new OrderTypeClickListener(5, this));
        ((TextView) view.findViewById(R.id.tv_order_elm)).setOnClickListener(
                new OrderTypeClickListener(6, this));

    }

    /**
     * The type is assigned before bindTitleOrderView(false) and setupTabs are called on the
     * fragment. Then the status icon is toggled and the menu dismissed, which are the same two
     * steps the background click takes without changing the type.
     */
    public static final void applyOrderType(OrderTypeMenuDialog menuDialog, int orderType) {
        OrderListFragment2 dialogFragment = menuDialog.dialogFragment;
        dialogFragment.orderType = orderType;
        dialogFragment.bindTitleOrderView(false);
        dialogFragment.setupTabs();
        menuDialog.dialogFragment.toggleStatusIcon();
        menuDialog.dismiss();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_order_type_menu;
    }


    @Override
    public void release() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
