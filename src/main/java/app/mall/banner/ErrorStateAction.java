/*
 * When a mall request fails, hands the error to the shared ErrorHandler with the fragment's
 * activity, then switches the loading view to its error state.
 */
package app.mall.banner;

import app.base.ErrorCallback;
import app.login.onekey.ErrorHandler;
import rx.functions.Action1;

public final class ErrorStateAction implements Action1<Throwable> {
    public final MallFragment fragment;

    @Override // rx.functions.Action1
    public void call(Throwable th) {
        ErrorHandler.getInstance().handleError(th, this.fragment.getActivity());
        this.fragment.getLoadService().showCallback(ErrorCallback.class);
    }

    public ErrorStateAction(MallFragment mallFragment) {
        this.fragment = mallFragment;
    }
}
