/*
 * RxJava Action1 error callback that passes each Throwable, with the host cast to SearchActivity,
 * to the ErrorHandler singleton; kinds 0 and 1 do the same.
 */
package unnamed;

import app.login.onekey.ErrorHandler;

import com.evtabex.ruiyu.zhuanyu.ui.activity.SearchActivity;

import rx.functions.Action1;

// Every kind passes the error to the shared error handler.
public final class ErrorHandlerAction implements Action1<Throwable> {
    public final int kind;
    /**
     * Must be a SearchActivity; it is passed to handleError as its second argument.
     */
    public final Object host;

    public ErrorHandlerAction(final int kind, final Object host2) {
        this.kind = kind;
        this.host = host2;
    }

    @Override
    public final void call(final Throwable o) {
        switch (this.kind) {
            case 0: {
                final Throwable t = (Throwable)o;
                ErrorHandler.getInstance().handleError(t, (SearchActivity)this.host);
                return;
            }
            case 1: {
                final Throwable t2 = (Throwable)o;
                ErrorHandler.getInstance().handleError(t2, (SearchActivity)this.host);
                return;
            }
            default: {
                // Any other kind throws NullPointerException, and the error is not handled.
                throw null;
            }
        }
    }
}
