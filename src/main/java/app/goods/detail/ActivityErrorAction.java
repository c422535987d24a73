/*
 * Reports an Rx error from a ShareExtensionDialog request through the shared ErrorHandler, using
 * the dialog's hosting activity as the context.
 */
package app.goods.detail;

import app.login.onekey.ErrorHandler;
import rx.functions.Action1;

public final class ActivityErrorAction<T> implements Action1<Throwable> {
    @Override
    public void call(Throwable it) {
        ErrorHandler.getInstance().handleError(it, fragment.requireActivity());
    }

    public final ShareExtensionDialog fragment;

    public ActivityErrorAction(ShareExtensionDialog fragment) {
        this.fragment = fragment;
    }
}
