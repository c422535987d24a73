/*
 * Rx error callback for GoodsDetailFragment3. It reports the Throwable to the shared ErrorHandler
 * and then switches the fragment's load service to the error callback page.
 */
package app.goods.detail;

import app.login.onekey.ErrorHandler;
import app.base.ErrorCallback;
import rx.functions.Action1;

public final class ErrorEmptyConsumer implements Action1<Throwable> {
    public final GoodsDetailFragment3 fragment;

    @Override
    public void call(Throwable o) {
        Throwable throwable = (Throwable) o;
        ErrorHandler.getInstance().handleError(throwable, fragment.getActivity());
        fragment.getLoadService().showCallback(ErrorCallback.class);
    }

    public ErrorEmptyConsumer(GoodsDetailFragment3 fragment) {
        this.fragment = fragment;
    }
}
