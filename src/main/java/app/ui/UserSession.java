/*
 * Holds session state in static members. Login status comes from the "user.token" entry of
 * ZssConfig's app config. The current user model is shared by several static aliases that
 * setUserInfo keeps in step. The WeChat API and two Flutter plugin objects are also reached from
 * here. saveUserInfo adds persistence through MyApplication, and setUserInfoAndNotify pushes the
 * model to Flutter through NativeBridgePlugin. Many public methods are extra names for the same
 * implementation.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.ui.activity.QuickLoginActivity;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.UserInfoModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import app.asset.AssetPlugin;
import app.asset.NativeBridgePlugin;
import io.flutter.plugin.common.MethodChannel;

/**
 * 当前会话：登录状态、用户信息（内存中一份，saveUserInfo 时持久化）、微信接口与 Flutter 插件
 */
public final class UserSession {
    /**
     * All five fields refer to this one object, and the private constructor keeps any other from
     * being made.
     */
    public static final UserSession INSTANCE = new UserSession();
    public static final UserSession instance = INSTANCE;
    public static final UserSession userSession = INSTANCE;
    public static final UserSession userStore = INSTANCE;
    public static final UserSession flutterBridge = INSTANCE;

    public static final NativeBridgePlugin nativeBridgePlugin = new NativeBridgePlugin();
    public static final AssetPlugin assetPlugin = new AssetPlugin();
    /**
     * fontLoader and fontHelper are the same AssetPlugin object as assetPlugin, not separate
     * plugins.
     */
    public static final AssetPlugin fontLoader = assetPlugin;
    public static final AssetPlugin fontHelper = assetPlugin;

    /** 同一个用户信息对象的各个名字，由 setUserInfo 一并更新 */
    public static UserInfoModel userInfoModel = new UserInfoModel();
    /**
     * These aliases are set only once from userInfoModel. Assigning userInfoModel directly would
     * leave them pointing at the old object, so updates must go through setUserInfo.
     */
    public static UserInfoModel userInfo = userInfoModel;
    public static UserInfoModel userModel = userInfoModel;
    public static UserInfoModel user = userInfoModel;
    public static UserInfoModel state = userInfoModel;

    private UserSession() {
    }

    public static void setUserInfo(UserInfoModel model) {
        userInfoModel = model;
        userInfo = model;
        userModel = model;
        user = model;
        state = model;
    }

    public static void updateUserInfo(UserInfoModel model) {
        setUserInfo(model);
    }

    /** 更新并持久化用户信息 */
    public static void saveUserInfo(UserInfoModel model) {
        setUserInfo(model);
        // A null token from MyApplication is replaced before saving, so saveUserInfo on
        // MyApplication always receives a non-null string.
        String token = MyApplication.instance.getToken();
        MyApplication.instance.saveUserInfo(model, token == null ? "" : token);
    }

    /** 更新用户信息并通知 Flutter 端 */
    public void setUserInfoAndNotify(UserInfoModel model) {
        setUserInfo(model);
        nativeBridgePlugin.pushUserModel(model);
    }

    public MethodChannel getChannel() {
        return nativeBridgePlugin.channel;
    }

    public static boolean isLogin(Context context) {
        // A null or empty stored token counts as logged out. Any non-empty value counts as logged
        // in.
        return !TextUtils.isEmpty(ZssConfig.getAppConfig(context).get("user.token"));
    }

    public static boolean isLoggedIn(Context context) {
        return isLogin(context);
    }

    public static boolean userIsLogin(Context context) {
        return isLogin(context);
    }

    public static boolean getState(Context context) {
        return isLogin(context);
    }

    /** 登录后隐藏浮动的登录按钮 */
    public static boolean shouldHideFloat(Context context) {
        return isLogin(context);
    }

    /** 已登录返回 true；未登录时打开快捷登录页并返回 false */
    public static boolean checkLogin(Context context) {
        if (isLogin(context)) {
            return true;
        }
        Intent intent = new Intent(context, QuickLoginActivity.class);
        // Starting an Activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK; otherwise Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    /** 已登录且有邀请码时展示邀请码 */
    public static boolean is_invitation_enable(Context context) {
        // This reads the in-memory userInfoModel, so the result depends on setUserInfo having been
        // given a model that carries the invite code.
        return isLogin(context) && !TextUtils.isEmpty(userInfoModel.getInvite_code());
    }

    public static String getValue(Context context, String key) {
        return ZssConfig.getAppConfig(context).get(key);
    }

    public static String getAppData(Context context, String key) {
        return getValue(context, key);
    }

    public static String getProperty(Context context, String key) {
        return getValue(context, key);
    }

    public static IWXAPI wxApi() {
        return MyApplication.instance.wxApi;
    }

    public static IWXAPI getWxApi() {
        return wxApi();
    }

    public static IWXAPI createWxApi() {
        return wxApi();
    }
}
