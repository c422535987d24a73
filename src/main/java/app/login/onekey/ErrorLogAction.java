/*
 * Shared Rx error callback. It casts the emitted value to Throwable and passes it, tagged
 * "throwable", to StringBuilderUtil.handleThrowable.
 */
package app.login.onekey;

import app.util.StringBuilderUtil;
import rx.functions.Action1;

public final class ErrorLogAction<T> implements Action1 {

    public static final ErrorLogAction INSTANCE = new ErrorLogAction<>();

    @Override
    public final void call(Object throwable) {
        StringBuilderUtil.handleThrowable((Throwable) throwable, "throwable");
    }
}
