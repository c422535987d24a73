package app.goods.detail;

import app.login.onekey.ErrorHandler;

/**
 * 错误信息处理
 */
public final class DetailErrorAction2<T> implements g0.q.b<Throwable> {
    public final GoodsDetailFragment detailFragment;

    @Override
    public void call(Throwable it) {
        ErrorHandler.getInstance().handleError(it, this.detailFragment.getActivity());
    }

    public DetailErrorAction2(GoodsDetailFragment goodsDetailFragment) {
        this.detailFragment = goodsDetailFragment;
    }
}
