package app.mall.banner;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.util.ItemTagUtil;
import com.idlefish.flutterboost.FlutterBoost;

public final class TeamPageClickListener implements View.OnClickListener {
    public final SelfCenterFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ItemTagUtil.execute(this.fragment.getHostActivity(), new Function0<Unit>() {

            @Override // kotlin.jvm.functions.Function0
            public Unit invoke() {
                if (FlutterBoost.instance() == null) {
                    throw null;
                }
                // The context is read with requireContext when the callback runs, which throws if
                // the fragment has been detached by then.
                FlutterBoost.instance().platform().openContainer(TeamPageClickListener.this.fragment.requireContext(), "zhuanyu://team-page", null, 0, null);
                return Unit.INSTANCE;
            }
        });
    }

    public TeamPageClickListener(SelfCenterFragment fragment) {
        this.fragment = fragment;
    }
}
