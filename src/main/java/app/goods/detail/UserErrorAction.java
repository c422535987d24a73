/*
 * Reports an Rx error from the edit-info fragment's request through ErrorHandler, using
 * getActivity as the context.
 */
package app.goods.detail;

import app.login.onekey.ErrorHandler;
import rx.functions.Action1;

public final class UserErrorAction<T> implements Action1<Throwable> {
    @Override
    public void call(Throwable it) {
        ErrorHandler.getInstance().handleError(it, this.fragment.getActivity());
    }

    public final EditInfoFragment fragment;

    public UserErrorAction(EditInfoFragment fragment) {
        this.fragment = fragment;
    }
}
