/*
 * Forwards a failed request's error on the personal-center page to the shared ErrorHandler.
 * requireActivity throws if the fragment is no longer attached.
 */
package app.mall.banner;

import app.login.onekey.ErrorHandler;
import rx.functions.Action1;

public final class ErrorToastAction implements Action1<Throwable> {
    public final SelfCenterFragment fragment;

    @Override // rx.functions.Action1
    public void call(Throwable th) {
        ErrorHandler.getInstance().handleError(th, this.fragment.requireActivity());
    }

    public ErrorToastAction(SelfCenterFragment fragment) {
        this.fragment = fragment;
    }
}
