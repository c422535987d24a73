/*
 * Handles errors from the item-page requests in loadPage. Kinds 0 and 1 both log the received
 * Throwable's toString through ZLog.e. The two shared instances use those two kinds, one for each
 * top-goods request.
 */
package app.mall.banner;

import com.evtabex.ruiyu.zss.utils.ZLog;
import rx.functions.Action1;

public final class ErrorLogCallback<T> implements Action1 {
    public static final ErrorLogCallback<Object> jdLogger = new ErrorLogCallback<>(1);
    public static final ErrorLogCallback<Object> pddLogger = new ErrorLogCallback<>(0);
    public final int kind;

    @Override
    public final void call(Object obj) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                ZLog.e(((Throwable) obj).toString());
                return;
            }
            throw null;
        }
        ZLog.e(((Throwable) obj).toString());
    }

    public ErrorLogCallback(int i) {
        this.kind = i;
    }
}
