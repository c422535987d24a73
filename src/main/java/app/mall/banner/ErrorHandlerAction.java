package app.mall.banner;

import app.login.onekey.ErrorHandler;
import rx.functions.Action1;

/**
 * If the fragment is detached when the error arrives, requireActivity throws
 * IllegalStateException.
 */
public final class ErrorHandlerAction implements Action1<Throwable> {
    public final MallRecommendFragment fragment;

    @Override // rx.functions.Action1
    public void call(Throwable th) {
        ErrorHandler.getInstance().handleError(th, this.fragment.requireActivity());
    }

    public ErrorHandlerAction(MallRecommendFragment mallRecommendFragment) {
        this.fragment = mallRecommendFragment;
    }
}
