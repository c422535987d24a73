/*
 * Helpers that start a StringBuilder, append an int or a response message and log the result at
 * error level through ZLog. One more helper sets a view's visibility and looks up another view.
 * The builder passed in is changed in place, so appended text remains in it after logging.
 */
package app.util;

import android.view.View;
import android.widget.TextView;

import com.evtabex.ruiyu.zss.model.HttpResponseModel;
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

    public static StringBuilder of(String start) {
        return newBuilder(start);
    }

    public static StringBuilder start(String start) {
        return newBuilder(start);
    }

    public static StringBuilder begin(String start) {
        return newBuilder(start);
    }

    /** 在 builder 后接上 value 并记录日志 */
    public static void appendInt(StringBuilder builder, int value) {
        // Because the caller's builder keeps each append, reusing it piles values up. For example,
        // a builder of "n=" given 1 and then 2 logs "n=1" and then "n=12".
        ZLog.e(builder.append(value).toString());
    }

    public static void appendNumber(StringBuilder builder, int value) {
        appendInt(builder, value);
    }

    public static void log(StringBuilder builder, int value) {
        appendInt(builder, value);
    }

    public static void concat(StringBuilder builder, int value) {
        appendInt(builder, value);
    }

    public static void end(StringBuilder builder, int value) {
        appendInt(builder, value);
    }

    /** 在 builder 后接上接口返回的 msg 并记录日志 */
    public static void appendResponse(HttpResponseModel<?> model, StringBuilder builder) {
        // A null msg is appended as the text "null", since StringBuilder.append(String) does that.
        ZLog.e(builder.append(model.getMsg()).toString());
    }

    /** 记录异常（name 为参数名，用于日志） */
    public static void logThrowable(Throwable throwable, String name) {
        // Concatenation uses the throwable's toString, so only its class and message are logged,
        // not its stack trace.
        ZLog.e(name + ": " + throwable);
    }

    public static void handleThrowable(Throwable throwable, String name) {
        logThrowable(throwable, name);
    }

    /** 设置 view 的可见性，再从 root 中取出 nextId 对应的视图（desc 为其说明） */
    public static View chainView(TextView view, int visibility, View root, int nextId, String desc) {
        view.setVisibility(visibility);
        // The lookup returns null if root has no view with nextId.
        return root.findViewById(nextId);
    }
}
