/*
 * A process-wide singleton, created when the Holder class is first touched. Its open call passes
 * the context, url, params and requestCode to PageRouter.openPage and returns that result.
 */
package app.router;

import android.content.Context;

import java.util.Map;

/**
 * Flutter 页面路由的单例入口：open 交给 PageRouter 打开对应页面
 */
public final class Router {
    private Router() {
    }

    public static Router getInstance() {
        return Holder.INSTANCE;
    }

    public static final class Holder {
        public static final Router INSTANCE = new Router();
    }

    /** exts 不使用 */
    public boolean open(Context context, String url, Map<String, ?> params, int requestCode, Map<String, ?> exts) {
        return PageRouter.openPage(context, url, params, requestCode);
    }
}
