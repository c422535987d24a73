package app.util;

import android.view.View;
import android.widget.TextView;

import com.evtabex.ruiyu.zss.utils.ZLog;

/**
 * 字符串拼接与日志的小工具
 */
public final class StringBuilderUtil {
    private StringBuilderUtil() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** 记录异常（name 为参数名，用于日志） */
    public static void logThrowable(Throwable throwable, String name) {
        ZLog.e(name + ": " + throwable);
    }

    public static void handleThrowable(Throwable throwable, String name) {
        logThrowable(throwable, name);
    }

    /** 设置 view 的可见性，再从 root 中取出 nextId 对应的视图（desc 为其说明） */
    public static View chainView(TextView view, int visibility, View root, int nextId, String desc) {
        view.setVisibility(visibility);
        return root.findViewById(nextId);
    }
}
