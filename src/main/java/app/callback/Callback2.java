package app.callback;

/**
 * 事件回调2
 */
public interface Callback2 {
    /**
     * 运行
     */
    void run();
}
