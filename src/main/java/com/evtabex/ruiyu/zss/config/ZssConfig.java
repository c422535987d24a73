/*
 * Holds process-wide constants and mutable runtime flags, plus a properties file in the app's
 * files directory. getAppConfig returns one shared AppConfig for that file. Each AppConfig read or
 * write loads the whole file; each write saves it back. Keys missing from the file fall back to
 * LOGGED_OUT, so the numeric user fields still read as "0" before any user is saved.
 */
package com.evtabex.ruiyu.zss.config;

import android.content.Context;

import com.evtabex.ruiyu.zss.utils.ZLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 全局配置：常量、运行时状态与持久化的应用配置（properties 文件）
 */
public final class ZssConfig {
    public static boolean isRelease = true;
    public static boolean isDebug = false;

    /** 请求头 Authorization 的值 */
    public static String TOKEN = "";
    /** 首次打开应用 */
    public static boolean IS_FIRST_TIME_OPEN = true;
    /** 服务端返回：是否需要更新 */
    public static boolean APP_STATUS_NEEDS_UPDATE = false;
    /** 服务端返回：是否已上架（上架后展示佣金、特权等） */
    public static boolean APP_STATUS_IS_UPPER_SHELF = false;

    public static final int SUCCESS = 1;
    public static final String ORDER_STATUS_ALL = "";
    public static final String channelId = "channel_id_01";

    public static final String WECHAT_APP_ID = "wx0000000000000000";
    public static final String TENCENT_APP_ID = "1100000000";
    public static final String TENCENT_QQ_GROUP_KEY = "";
    public static final String TENCENT_QQ_GROUP_CODE = "";
    public static final String BUGLY_APP_ID = "0000000000";
    public static final String MDSDK_APPKEY = "";
    public static final String MDSDK_APPSECRET = "";
    public static final String YL_KEY = "";
    public static final String YL_TOKEN = "";

    private static final String CONFIG_FILE = "app_config.properties";
    private static AppConfig appConfig;
    /** 未登录时（还没存过用户信息）用户编号与性别的值，MyApplication.getUserInfo 按数字读它们 */
    private static final Properties LOGGED_OUT = new Properties();

    static {
        LOGGED_OUT.setProperty("user.id", "0");
        LOGGED_OUT.setProperty("user.show_id", "0");
        LOGGED_OUT.setProperty("user.sex", "0");
    }

    private ZssConfig() {
    }

    public static synchronized AppConfig getAppConfig(Context context) {
        File file = new File(context.getApplicationContext().getFilesDir(), CONFIG_FILE);
        // Re-created only when the cached instance points at a different file, such as from
        // another files directory.
        if (appConfig == null || !appConfig.file.equals(file)) {
            appConfig = new AppConfig(file);
        }
        return appConfig;
    }

    /**
     * 应用配置：每次写入都保存到文件
     */
    public static final class AppConfig {
        private final File file;

        AppConfig(File file) {
            this.file = file;
        }

        /**
         * Reads the file again on every call, so changes written by set() show up immediately.
         */
        public synchronized String get(String key) {
            return load().getProperty(key);
        }

        /**
         * Load, change and save happen inside one synchronized call, so writes through the same
         * instance do not lose each other's keys.
         */
        public synchronized void set(String key, String value) {
            Properties props = load();
            props.setProperty(key, value);
            save(props);
        }

        public synchronized void set(Properties ps) {
            Properties props = load();
            props.putAll(ps);
            save(props);
        }

        public synchronized void remove(String... keys) {
            Properties props = load();
            for (String key : keys) {
                props.remove(key);
            }
            save(props);
        }

        private Properties load() {
            // getProperty("user.id") on a file that lacks the key returns "0" through the
            // defaults, while getProperty of any other missing key returns null.
            Properties props = new Properties(LOGGED_OUT);
            if (file.exists()) {
                try (FileInputStream in = new FileInputStream(file)) {
                    props.load(in);
                } catch (IOException e) {
                    ZLog.e(e.toString());
                }
            }
            return props;
        }

        private void save(Properties props) {
            // Overwrites the entire file each time, and a failed write is only logged, so the
            // caller cannot detect it.
            try (FileOutputStream out = new FileOutputStream(file)) {
                props.store(out, null);
            } catch (IOException e) {
                ZLog.e(e.toString());
            }
        }
    }
}
