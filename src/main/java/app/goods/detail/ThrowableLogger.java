/*
 * A shared stateless error action that passes any Throwable to StringBuilderUtil.logThrowable with
 * the string "throwable".
 */
package app.goods.detail;

import app.util.StringBuilderUtil;
import rx.functions.Action1;

public final class ThrowableLogger<T> implements Action1<Throwable> {
    public static final ThrowableLogger INSTANCE = new ThrowableLogger<>();

    @Override
    public void call(Throwable it) {
        StringBuilderUtil.logThrowable(it, "throwable");
    }
}
