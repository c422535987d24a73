/*
 * Handles a failed goods request by passing the error to the shared ErrorHandler and then
 * switching the fragment's load service to the error layout.
 */
package app.goods.detail;

import app.login.onekey.ErrorHandler;
import app.base.ErrorCallback;
import rx.functions.Action1;

/**
 * 商品接口返回错误处理
 */
public final class DetailLoadErrorAction<T> implements Action1<Throwable> {
    public final GoodsDetailFragment detailFragment;

    @Override
    public void call(Throwable it) {
        ErrorHandler.getInstance().handleError(it, this.detailFragment.getActivity());
        // The error layout is shown after the handler runs and takes the place of the loading or
        // content view.
        GoodsDetailFragment.getLoadService(this.detailFragment).showCallback(ErrorCallback.class);
    }

    public DetailLoadErrorAction(GoodsDetailFragment goodsDetailFragment) {
        this.detailFragment = goodsDetailFragment;
    }
}
