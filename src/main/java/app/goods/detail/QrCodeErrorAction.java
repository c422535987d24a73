/*
 * Error handler for MeituanFragment's request: it passes the throwable to the shared ErrorHandler
 * along with the hosting activity. The fragment's load service, obtained through the static
 * loadServiceOf accessor, then shows its error screen.
 */
package app.goods.detail;

import app.base.ErrorCallback;
import app.login.onekey.ErrorHandler;
import rx.functions.Action1;

public final class QrCodeErrorAction<T> implements Action1 {
    public final MeituanFragment fragment;

    public QrCodeErrorAction(MeituanFragment meituanFragment) {
        this.fragment = meituanFragment;
    }

    @Override
    public final void call(Object t2) {
        Throwable th = (Throwable) t2;
        ErrorHandler instance = ErrorHandler.getInstance();
        instance.handleError(th, this.fragment.requireActivity());
        MeituanFragment.loadServiceOf(this.fragment).showCallback(ErrorCallback.class);
    }
}
