/*
 * Passes an error from a recommend-page request to the shared ErrorHandler, together with the
 * fragment's activity.
 */
package app.mall.banner;

import app.login.onekey.ErrorHandler;
import rx.functions.Action1;

/**
 * An error that arrives after the fragment was detached is dropped.
 */
public final class ErrorHandlerAction implements Action1<Throwable> {
    public final MallRecommendFragment fragment;

    @Override // rx.functions.Action1
    public void call(Throwable th) {
        if (this.fragment.getActivity() == null) {
            return;
        }
        // requireActivity cannot throw here, because the activity was checked just above.
        ErrorHandler.getInstance().handleError(th, this.fragment.requireActivity());
    }

    public ErrorHandlerAction(MallRecommendFragment mallRecommendFragment) {
        this.fragment = mallRecommendFragment;
    }
}
