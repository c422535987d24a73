/*
 * Rx error callback for BindMobileFragment that casts the emitted object to a Throwable and hands
 * it, with the host activity, to the shared ErrorHandler.
 */
package app.goods.detail;

import app.login.onekey.ErrorHandler;
import rx.functions.Action1;

public final class DialogErrorConsumer<T> implements Action1 {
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
