/*
 * Error callback for the start screen's update check. It passes the Throwable to the shared
 * ErrorHandler together with the AppStartActivity and makes no call to loadUserInfo.
 */
package app.ui.listener;

import app.login.onekey.ErrorHandler;
import com.evtabex.ruiyu.zhuanyu.ui.activity.AppStartActivity;

import rx.functions.Action1;

public final class StartErrorCallback implements Action1<Throwable> {
    public final AppStartActivity activity;

    public StartErrorCallback(AppStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable error) {
        // 如果更新检查异常，就用handleError提示
        ErrorHandler.getInstance().handleError(error, activity);
    }
}
