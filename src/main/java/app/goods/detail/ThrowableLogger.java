package app.goods.detail;

import app.util.StringBuilderUtil;

public final class ThrowableLogger<T> implements g0.q.b<Throwable> {
    /**
     * Holds no state, so one shared instance serves every subscriber.
     */
    public static final ThrowableLogger INSTANCE = new ThrowableLogger<>();

    @Override
    public void call(Throwable it) {
        StringBuilderUtil.logThrowable(it, "throwable");
    }
}
