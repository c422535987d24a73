/*
 * Maps each of OrderTypeMenuDialog's seven click targets to an action by index. Index 0, the
 * background, toggles the list's status icon and dismisses. Indices 1 to 6 call applyOrderType
 * with -1, 0, 1, 2, 4 and 3 in that order.
 */
package app.ui.dialog;

import android.view.View;

public final class OrderTypeClickListener implements View.OnClickListener {

    public final int index;
    public final Object owner;


    public OrderTypeClickListener(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                OrderTypeMenuDialog menuDialog = (OrderTypeMenuDialog) this.owner;
                menuDialog.dialogFragment.toggleStatusIcon();
                menuDialog.dismiss();
                return;
            case 1:
                OrderTypeMenuDialog.applyOrderType((OrderTypeMenuDialog) this.owner, -1);
                return;
            case 2:
                OrderTypeMenuDialog.applyOrderType((OrderTypeMenuDialog) this.owner, 0);
                return;
            case 3:
                OrderTypeMenuDialog.applyOrderType((OrderTypeMenuDialog) this.owner, 1);
                return;
            case 4:
                OrderTypeMenuDialog.applyOrderType((OrderTypeMenuDialog) this.owner, 2);
                return;
            // Indices 5 and 6 map to types 4 and 3, not 5 and 6. This matches the menu, where type
            // 4 highlights tv_order_mt and type 3 highlights tv_order_elm.
            case 5:
                OrderTypeMenuDialog.applyOrderType((OrderTypeMenuDialog) this.owner, 4);
                return;
            case 6:
                OrderTypeMenuDialog.applyOrderType((OrderTypeMenuDialog) this.owner, 3);
                return;
            default:
                throw null;
        }
    }
}
