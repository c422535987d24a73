package app.login.onekey;

import app.util.StringBuilderUtil;

/**
 * Shared error callback. The argument must be a Throwable, or the cast throws ClassCastException.
 */
public final class ErrorLogAction<T> implements g0.q.b {

    public static final ErrorLogAction INSTANCE = new ErrorLogAction<>();

    @Override
    public final void call(Object throwable) {
        StringBuilderUtil.handleThrowable((Throwable) throwable, "throwable");
    }
}
