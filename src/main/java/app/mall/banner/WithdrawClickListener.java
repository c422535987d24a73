package app.mall.banner;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.util.ItemTagUtil;
import com.idlefish.flutterboost.FlutterBoost;

public final class WithdrawClickListener implements View.OnClickListener {
    public final SelfCenterFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ItemTagUtil.execute(this.fragment.getHostActivity(), new Function0<Unit>() {

            @Override // kotlin.jvm.functions.Function0
            public Unit invoke() {
                if (FlutterBoost.instance() == null) {
                    throw null;
                }
                // requireContext is evaluated when the callback runs, not at click time, and
                // throws if the fragment is detached by then.
                FlutterBoost.instance().platform().openContainer(WithdrawClickListener.this.fragment.requireContext(), "zhuanyu://withdraw-page", null, 0, null);
                return Unit.INSTANCE;
            }
        });
    }

    public WithdrawClickListener(SelfCenterFragment fragment) {
        this.fragment = fragment;
    }
}
