/*
 * Rx error callback for GoodsDetailFragment3 that passes the Throwable, with the fragment's
 * activity, to the shared ErrorHandler and changes no views.
 */
package app.goods.detail;

import app.login.onekey.ErrorHandler;
import rx.functions.Action1;

public final class FragmentErrorConsumer implements Action1<Throwable> {
    public final GoodsDetailFragment3 fragment;

    @Override
    public void call(Throwable o) {
        Throwable throwable = (Throwable) o;
        ErrorHandler.getInstance().handleError(throwable, this.fragment.getActivity());
    }

    public FragmentErrorConsumer(GoodsDetailFragment3 fragment) {
        this.fragment = fragment;
    }
}
