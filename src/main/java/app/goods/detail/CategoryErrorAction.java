/*
 * Error handler for the category request started in MallCategoriesFragment.loadData: it passes the
 * throwable to the shared ErrorHandler along with the hosting activity, then switches the
 * fragment's load service to its error screen.
 */
package app.goods.detail;

import app.base.ErrorCallback;
import app.login.onekey.ErrorHandler;
import rx.functions.Action1;

public final class CategoryErrorAction<T> implements Action1 {
    public final MallCategoriesFragment fragment;

    public CategoryErrorAction(MallCategoriesFragment ms) {
        this.fragment = ms;
    }

    @Override // g0.q.b
    public final void call(Object t2) {
        Throwable it = (Throwable) t2;
        ErrorHandler instance = ErrorHandler.getInstance();
        // requireActivity throws if the fragment is no longer attached, so this handler must run
        // while the fragment is attached.
        instance.handleError(it, this.fragment.requireActivity());
        this.fragment.getLoadService().showCallback(ErrorCallback.class);
    }
}
