/*
 * Reports an Rx error through ErrorHandler with the goods detail fragment's activity;
 * requireActivity throws if the fragment is not attached.
 */
package app.goods.detail;

import app.login.onekey.ErrorHandler;
import rx.functions.Action1;

public final class RequireActivityErrorAction<T> implements Action1<Throwable> {
    @Override
    public void call(Throwable it) {
        ErrorHandler.getInstance().handleError(it, fragment.requireActivity());
    }

    public final GoodsDetailFragment2 fragment;

    public RequireActivityErrorAction(GoodsDetailFragment2 fragment) {
        this.fragment = fragment;
    }
}
