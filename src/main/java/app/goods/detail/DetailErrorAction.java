/*
 * On a failed detail request it reports the error through ErrorHandler and switches the goods
 * detail fragment's load service to the error page.
 */
package app.goods.detail;

import app.login.onekey.ErrorHandler;
import app.base.ErrorCallback;
import rx.functions.Action1;

public final class DetailErrorAction<T> implements Action1<Throwable> {
    @Override
    public void call(Throwable it) {
        ErrorHandler.getInstance().handleError(it, this.fragment.getActivity());
        GoodsDetailFragment2.getLoadService(this.fragment).showCallback(ErrorCallback.class);
    }

    public final GoodsDetailFragment2 fragment;

    public DetailErrorAction(GoodsDetailFragment2 fragment) {
        this.fragment = fragment;
    }
}
