package app.goods.detail;

import app.login.onekey.ErrorHandler;

/**
 * Passes request errors to ErrorHandler. requireActivity() throws IllegalStateException if the
 * fragment is detached.
 */
public final class DialogErrorConsumer<T> implements g0.q.b {
    public final BindMobileFragment fragment;

    @Override
    public void call(Object o) {
        Throwable throwable = (Throwable) o;
        ErrorHandler.getInstance().handleError(throwable, fragment.requireActivity());
    }

    public DialogErrorConsumer(BindMobileFragment fragment) {
        this.fragment = fragment;
    }
}
