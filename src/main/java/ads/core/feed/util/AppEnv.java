package ads.core.feed.util;

import android.app.Application;

/**
 * 信息流 SDK 的运行环境，application 由应用启动时设置
 */
public final class AppEnv {

    public static Application application;
}
