/*
 * On a failed goods request for GoodsDetailFragment3, passes the error and the fragment's activity
 * to the shared ErrorHandler, then switches the fragment's load service to the error layout.
 */
package app.goods.detail;

import app.login.onekey.ErrorHandler;
import app.base.ErrorCallback;
import rx.functions.Action1;

public final class ItemDetailsErrorAction implements Action1<Throwable> {
    public final GoodsDetailFragment3 goodsDetailFragment;

    @Override
    public void call(Throwable it) {
        ErrorHandler.getInstance().handleError(it, this.goodsDetailFragment.getActivity());
        this.goodsDetailFragment.getLoadService().showCallback(ErrorCallback.class);
    }

    public ItemDetailsErrorAction(GoodsDetailFragment3 goodsDetailFragment3) {
        this.goodsDetailFragment = goodsDetailFragment3;
    }
}
