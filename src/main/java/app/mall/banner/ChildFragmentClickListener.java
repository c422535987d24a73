/*
 * On a click on the personal-center page, passes the host activity and a callback to
 * ItemTagUtil.execute. The callback opens the one-key login on the fragment's child fragment
 * manager; ItemTagUtil.execute decides when that happens.
 */
package app.mall.banner;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.login.onekey.OneKeyLogin;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.util.ItemTagUtil;

public final class ChildFragmentClickListener implements View.OnClickListener {
    public final SelfCenterFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ItemTagUtil.execute(this.fragment.getHostActivity(), new Function0<Unit>() {

            @Override // kotlin.jvm.functions.Function0
            public Unit invoke() {
                // The child fragment manager is read when the callback runs, not at click time.
                FragmentManager childFragmentManager = ChildFragmentClickListener.this.fragment.getChildFragmentManager();
                OneKeyLogin.openLogin(childFragmentManager);
                return Unit.INSTANCE;
            }
        });
    }

    public ChildFragmentClickListener(SelfCenterFragment fragment) {
        this.fragment = fragment;
    }
}
