/*
 * Passes a failed share request's error to the shared ErrorHandler with the fragment's activity;
 * requireActivity throws IllegalStateException if the fragment is no longer attached.
 */
package app.goods.detail;

import app.login.onekey.ErrorHandler;
import rx.functions.Action1;

public final class ShareErrorAction implements Action1<Throwable> {
    public final FreeBuyFragment freeBuyFragment;

    @Override
    public void call(Throwable it) {
        ErrorHandler.getInstance().handleError(it, this.freeBuyFragment.requireActivity());
    }

    public ShareErrorAction(FreeBuyFragment freeBuyFragment) {
        this.freeBuyFragment = freeBuyFragment;
    }
}
