/*
 * On a click on the personal-center page, passes the host activity and a callback to
 * ItemTagUtil.execute. The callback shows an EditInfoFragment dialog on the fragment's child
 * fragment manager.
 */
package app.mall.banner;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.goods.detail.EditInfoFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import app.util.ItemTagUtil;

public final class FilterDialogClickListener implements View.OnClickListener {
    public final SelfCenterFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ItemTagUtil.execute(this.fragment.getHostActivity(), new Function0<Unit>() {

            @Override // kotlin.jvm.functions.Function0
            public Unit invoke() {
                FragmentManager childFragmentManager = FilterDialogClickListener.this.fragment.getChildFragmentManager();
                // The dialog is tagged with its class's simple name, "EditInfoFragment", so it can
                // be found by that tag in the child fragment manager.
                new EditInfoFragment().show(childFragmentManager, Reflection.getOrCreateKotlinClass(EditInfoFragment.class).getSimpleName());
                return Unit.INSTANCE;
            }
        });
    }

    public FilterDialogClickListener(SelfCenterFragment fragment) {
        this.fragment = fragment;
    }
}
