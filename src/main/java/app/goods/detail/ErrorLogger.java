/*
 * Stateless error callback, shared through INSTANCE, that hands any throwable to
 * StringBuilderUtil.handleThrowable under the label "throwable".
 */
package app.goods.detail;

import app.util.StringBuilderUtil;
import rx.functions.Action1;

public final class ErrorLogger<T> implements Action1<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger<>();

    @Override
    public void call(Throwable throwable) {
        StringBuilderUtil.handleThrowable(throwable, "throwable");
    }
}
