/*
 * Reports an Rx error through ErrorHandler with the goods detail fragment's activity, which is
 * null if the fragment is detached.
 */
package app.goods.detail;

import app.login.onekey.ErrorHandler;
import rx.functions.Action1;

public final class ErrorToastAction implements Action1<Throwable> {
    @Override
    public final void call(Throwable it) {
        ErrorHandler errorHandler = ErrorHandler.getInstance();
        errorHandler.handleError(it, fragment.getActivity());
    }

    public final GoodsDetailFragment2 fragment;

    public ErrorToastAction(GoodsDetailFragment2 fragment) {
        this.fragment = fragment;
    }
}
