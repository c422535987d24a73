/*
 * Passes a failed request's error, with the fragment's current activity, to the shared
 * ErrorHandler; the page's load state is left unchanged.
 */
package app.goods.detail;

import app.login.onekey.ErrorHandler;
import rx.functions.Action1;

/**
 * 错误信息处理
 */
public final class DetailErrorAction2<T> implements Action1<Throwable> {
    public final GoodsDetailFragment detailFragment;

    @Override
    public void call(Throwable it) {
        ErrorHandler.getInstance().handleError(it, this.detailFragment.getActivity());
    }

    public DetailErrorAction2(GoodsDetailFragment goodsDetailFragment) {
        this.detailFragment = goodsDetailFragment;
    }
}
