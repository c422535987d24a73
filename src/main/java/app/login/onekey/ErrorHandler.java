/*
 * Turns a failed request's Throwable into feedback on the given Activity. It first passes the
 * message and stack to ZLog.e, then takes one branch: a toast for ConnectException, a log line for
 * JsonSyntaxException, a logout and redirect when the text contains 401, or else a toast plus a
 * CrashReport post. Callers reach it through the lazily created getInstance singleton, and handle
 * forwards to handleError.
 */
package app.login.onekey;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.tencent.bugly.crashreport.CrashReport;
import com.evtabex.ruiyu.zhuanyu.ui.activity.QuickLoginActivity;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.utils.ZLog;

import java.net.ConnectException;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public class ErrorHandler {

    public static ErrorHandler INSTANCE;

    public void handleError(Throwable throwable, Activity activity) {
        ZLog.e(throwable.toString());
        // The stack array becomes one string, and each comma becomes a newline, so each frame
        // prints on its own line.
        ZLog.e(Arrays.toString(throwable.getStackTrace()).replaceAll(",", "\n"));
        if (throwable instanceof ConnectException) {
            Toast.makeText(activity, "网络异常，请检查网络是否可用！", Toast.LENGTH_SHORT).show();
        } else if (throwable instanceof JsonSyntaxException) {
            ZLog.e("JSON解析异常");
        } else if (throwable.toString().contains("401")) {
            // 清除本地登录状态
            Intrinsics.checkParameterIsNotNull(activity, "context");
            // Reached only when the throwable's text contains 401 anywhere and the two type checks
            // above did not match. The saved token and the static TOKEN are both emptied before
            // the login screen opens.
            ZssConfig.getAppConfig(activity).set("user.token", "");
            ZssConfig.TOKEN = "";
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity, QuickLoginActivity.class));
        } else {
            Toast.makeText(activity, "服务器繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
            // Only this fallback branch reports the throwable to CrashReport.
            CrashReport.postCatchedException(throwable);
        }
    }

    /** 与 handleError 相同，供以 handle 调用的页面使用 */
    public void handle(Throwable throwable, Activity activity) {
        handleError(throwable, activity);
    }

    public static ErrorHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ErrorHandler();
        }
        return INSTANCE;
    }
}
