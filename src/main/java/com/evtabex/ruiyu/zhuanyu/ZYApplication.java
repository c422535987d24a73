/*
 * Extends the base application as the app's entry point: it keeps a list of live activities,
 * tracks the one in the foreground, and finishes the login flow. onCreate starts the network
 * client, the LoadSir page states and the FlutterBoost engine with the app's plugins, then
 * registers lifecycle callbacks. Those callbacks feed activityStack and currentActivity, which the
 * static lookups read. Login runs loginWithToken, which stores the token, fetches the user info,
 * and passes it to handleLoginSuccess to save it and broadcast "zy_login".
 */
package com.evtabex.ruiyu.zhuanyu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import androidx.fragment.app.FragmentActivity;

import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.model.UserInfoModel;
import com.evtabex.ruiyu.zss.net.NetClient;

import com.idlefish.flutterboost.FlutterBoost;
import com.kingja.loadsir.core.LoadSir;

import org.greenrobot.eventbus.EventBus;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.ArrayList;
import java.util.List;

import ads.core.feed.util.AppEnv;
import app.asset.NativeMethodPlugin;
import app.asset.ValuePlugin;
import app.base.EmptyCallback2;
import app.base.ErrorCallback;
import app.base.LoadingCallback;
import app.login.onekey.ErrorHandler;
import app.ui.UserSession;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商城版的应用入口：在 MyApplication 之上维护活动栈、初始化网络，并处理登录成功
 */
public class ZYApplication extends MyApplication {
    /** 按创建顺序排列的活动，最后一个在最上层 */
    public final List<Activity> activityStack = new ArrayList<>();
    /**
     * Set in onActivityResumed and cleared in onActivityPaused, so it is null while no activity is
     * resumed.
     */
    private Activity currentActivity;

    public static ZYApplication getInstance() {
        return (ZYApplication) instance;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns null when no activity has been created yet or all have been destroyed.
     */
    public static Activity getTopActivity() {
        List<Activity> stack = getInstance().activityStack;
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** 当前处于前台的活动，没有时为最上层的活动 */
    public static Activity getCurrentActivity() {
        Activity current = getInstance().currentActivity;
        return current != null ? current : getTopActivity();
    }

    public List<Activity> getActivityStack() {
        return activityStack;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialized right after the base setup, before any login or page below can issue a
        // request through NetClient.
        NetClient.initialize(this);
        // 资讯广告卡片（com.wellatro.newssdk）读取的应用环境
        AppEnv.application = this;
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new EmptyCallback2())
                .commit();
        // Flutter 页面的宿主：启动引擎并挂上应用的各插件
        FlutterBoost.instance().init(this);
        // The engine exists only after init, so the plugins are added after
        // FlutterBoost.instance().init(this).
        FlutterEngine engine = FlutterBoost.instance().engineProvider();
        engine.getPlugins().add(UserSession.assetPlugin);
        engine.getPlugins().add(UserSession.nativeBridgePlugin);
        engine.getPlugins().add(new NativeMethodPlugin());
        engine.getPlugins().add(new ValuePlugin());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Lists each activity from creation to destruction, so the list follows creation
                // order, not what is visible.
                activityStack.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Cleared only when the paused activity is the one recorded, so a pause from
                // another activity does not erase a newer record.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
            }
        });
    }

    /** 关闭所有页面并结束进程 */
    public void exitApp() {
        // Finishes a copy of the list, so any change to activityStack during the loop cannot break
        // the iteration.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
        // The process is killed right after the finish calls, so pending lifecycle callbacks may
        // never run.
        Process.killProcess(Process.myPid());
    }

    /** 其他版本的登录（手机号验证码、QQ）：转到主页面之后，也像其他登录一样拉取用户信息 */
    @Override
    public void handleLogin(Activity activity, String token) {
        super.handleLogin(activity, token);
        // The cast requires the caller to pass a FragmentActivity, otherwise it throws
        // ClassCastException.
        loginWithToken((FragmentActivity) activity, token);
    }

    /** 保存登录凭证后拉取用户信息，成功后按登录成功处理 */
    public void loginWithToken(FragmentActivity activity, String token) {
        // The header value carries a "JWT " prefix, while the config keeps the bare token; "abc"
        // becomes TOKEN "JWT abc" and user.token "abc".
        ZssConfig.TOKEN = "JWT " + token;
        setConfigValue("user.token", token);
        NetClient.getRequest().getUserInfo(ZssConfig.TOKEN)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(response -> {
                    // A reply that is not a success is dropped with no message, and the login page
                    // stays open.
                    if (response.isSucceed()) {
                        handleLoginSuccess(activity, response.getData(), true);
                    }
                }, throwable -> ErrorHandler.getInstance().handleError(throwable, activity));
    }

    /** 保存用户信息、通知各页面刷新；finish 为 true 时关闭发起登录的页面 */
    public void handleLoginSuccess(Activity activity, UserInfoModel model, boolean finish) {
        UserSession.saveUserInfo(model);
        // Pushes the same model to the Flutter side so native and Flutter pages see the same user.
        UserSession.nativeBridgePlugin.pushUserModel(model);
        EventBus.getDefault().post(new ZssMessageEvent("zy_login"));
        if (finish && activity != null) {
            activity.finish();
        }
    }
}
