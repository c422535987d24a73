/*
 * A Function0 that shows a new FreeBuyFragment on the held FragmentManager each time it is
 * invoked. It returns Unit, so it fits any parameter typed Function0<Unit>.
 */
package app.login.onekey;

import androidx.fragment.app.FragmentManager;

import app.goods.detail.FreeBuyFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 登录检查通过后打开 0 元购页
 */
public final class ChildFragmentCallback implements Function0<Unit> {
    public final FragmentManager fragmentManager;

    public ChildFragmentCallback(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Unit invoke() {
        new FreeBuyFragment().show(fragmentManager, FreeBuyFragment.class.getSimpleName());
        return Unit.INSTANCE;
    }
}
