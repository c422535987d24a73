/*
 * On a click on the personal-center page, gives ItemTagUtil.execute the host activity and a
 * callback. The callback shows an OrderListFragment2 dialog on the fragment's child fragment
 * manager.
 */
package app.mall.banner;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.goods.detail.OrderListFragment2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import app.util.ItemTagUtil;

public final class InfoDialogClickListener implements View.OnClickListener {
    public final SelfCenterFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ItemTagUtil.execute(this.fragment.getHostActivity(), new Function0<Unit>() {

            @Override // kotlin.jvm.functions.Function0
            public Unit invoke() {
                FragmentManager childFragmentManager = InfoDialogClickListener.this.fragment.getChildFragmentManager();
                // The dialog is tagged with its class's simple name, "OrderListFragment2", so the
                // child fragment manager can find it by that tag.
                new OrderListFragment2().show(childFragmentManager, Reflection.getOrCreateKotlinClass(OrderListFragment2.class).getSimpleName());
                return Unit.INSTANCE;
            }
        });
    }

    public InfoDialogClickListener(SelfCenterFragment fragment) {
        this.fragment = fragment;
    }
}
