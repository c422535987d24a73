/*
 * Shared Callback2 whose run does nothing; reuse the single INSTANCE.
 */
package app.callback;

/**
 * 空回调
 */
public final class NoopCallback implements Callback2 {
    public static final NoopCallback INSTANCE = new NoopCallback();

    @Override
    public void run() {
    }
}
