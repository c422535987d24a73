/*
 * Kotlin no-argument function object. When invoked, it shows AuthDialogModel's dialog on the
 * FreeBuyFragment's child fragment manager and hands over the stored block; it returns Unit.
 */
package app.goods.detail;

import app.login.onekey.AuthDialogModel;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import androidx.fragment.app.FragmentManager;

public final class PosterFragmentLauncher extends Lambda<Unit> implements Function0<Unit> {
    public final FreeBuyFragment fragment;
    public final Function0 block;

    @Override
    public Unit invoke() {
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        AuthDialogModel.showDialog(childFragmentManager, block);
        return Unit.INSTANCE;
    }

    public PosterFragmentLauncher(FreeBuyFragment fragment, Function0 block) {
        // Arity 0 matches the Function0 interface this lambda implements.
        super(0);
        this.fragment = fragment;
        this.block = block;
    }
}
