package app.mall.banner;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.util.ItemTagUtil;
import com.idlefish.flutterboost.FlutterBoost;

public final class InviteFriendsClickListener implements View.OnClickListener {
    public final SelfCenterFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ItemTagUtil.execute(this.fragment.getHostActivity(), new Function0<Unit>() {

            @Override // kotlin.jvm.functions.Function0
            public Unit invoke() {
                if (FlutterBoost.instance() == null) {
                    throw null;
                }
                // requireContext is called when the callback runs, and it throws if the fragment
                // has been detached by then.
                FlutterBoost.instance().platform().openContainer(InviteFriendsClickListener.this.fragment.requireContext(), "zhuanyu://invite-friends-page", null, 0, null);
                return Unit.INSTANCE;
            }
        });
    }

    public InviteFriendsClickListener(SelfCenterFragment fragment) {
        this.fragment = fragment;
    }
}
