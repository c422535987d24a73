/*
 * Handles a failed request in two steps. The error goes to the shared ErrorHandler with the
 * fragment's activity, and then the fragment's load service shows ErrorCallback in place of the
 * content.
 */
package app.goods.detail;

import app.login.onekey.ErrorHandler;
import app.base.ErrorCallback;
import rx.functions.Action1;

public final class DetailRetryErrorAction<T> implements Action1<Throwable> {
    public final GoodsDetailFragment detailFragment;

    @Override
    public void call(Throwable it) {
        ErrorHandler.getInstance().handleError(it, this.detailFragment.getActivity());
        GoodsDetailFragment.getLoadService(this.detailFragment).showCallback(ErrorCallback.class);
    }

    public DetailRetryErrorAction(GoodsDetailFragment goodsDetailFragment) {
        this.detailFragment = goodsDetailFragment;
    }
}
