/*
 * Error callback for requests made from EditInfoFragment that passes any failure, with the
 * fragment's activity as context, to the shared ErrorHandler.
 */
package app.goods.detail;

import app.login.onekey.ErrorHandler;
import rx.functions.Action1;

public final class ErrorLogAction<T> implements Action1<Throwable> {
    public final EditInfoFragment fragment;

    public ErrorLogAction(EditInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable it) {
        ErrorHandler.getInstance().handleError(it, fragment.getActivity());
    }
}
