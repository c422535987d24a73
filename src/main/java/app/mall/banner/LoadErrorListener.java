package app.mall.banner;

import app.base.ErrorCallback;
import app.login.onekey.ErrorHandler;

import rx.functions.Action1;

/**
 * Reports the load error, then shows the error state. An error that arrives after the fragment
 * was detached is dropped.
 */
public final class LoadErrorListener<T> implements Action1 {
    public final MallRecommendFragment fragment;

    public LoadErrorListener(MallRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object obj) {
        Throwable th = (Throwable) obj;
        if (this.fragment.getActivity() == null) {
            return;
        }

        ErrorHandler.getInstance().handleError(th, this.fragment.requireActivity());

        this.fragment.getLoadService().showCallback(ErrorCallback.class);
    }
}
