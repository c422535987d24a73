/*
 * Error callback for GoodsDetailFragment2 requests. It reports the failure through ErrorHandler,
 * then switches the fragment's load service to the ErrorCallback state so that the page shows its
 * error layout.
 */
package app.goods.detail;

import app.base.ErrorCallback;
import app.login.onekey.ErrorHandler;
import rx.functions.Action1;

public final class LoadErrorAction<T> implements Action1<Throwable> {
    public final GoodsDetailFragment2 fragment;

    public LoadErrorAction(GoodsDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        ErrorHandler.getInstance().handleError(throwable, fragment.getActivity());
        GoodsDetailFragment2.loadServiceOf(fragment).showCallback(ErrorCallback.class);
    }
}
