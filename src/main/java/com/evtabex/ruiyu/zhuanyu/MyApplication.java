/*
 * Starts before any screen and serves as the app's shared hub. onCreate publishes itself and the
 * application context in static fields, then sets up the WeChat and QQ SDKs, MDAdSdk, crash
 * reporting, TCAgent analytics and the video UI SDK. Screens later call it through instance to
 * track open activities and to save login and profile data as key-value pairs in ZssConfig's app
 * config. It also keeps a date stamp and daily reward counters in ZssSPHelper preferences. Methods
 * that use appContext or activities work only after onCreate has assigned them.
 */
package com.evtabex.ruiyu.zhuanyu;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yilan.sdk.ui.YLUIInit;
import com.yilan.sdk.ui.configs.CommentConfig;
import com.yilan.sdk.ui.configs.YLUIConfig;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYThirdPartyLoginBlankActivity;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.UserInfoModel;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.ruiyu.zss.utils.ZssSPHelper;
import com.evtabex.ruiyu.zss.utils.ZssTimeFormater;
import com.evtabex.sdk.yq.MDAdSdk;

import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import com.tendcloud.tenddata.TCAgent;

/**
 * 包名: com.evtabex.ruiyu.zhuanyu
 * 用途: 全局应用Moudule
 */
public class MyApplication extends Application {

    /**
     * Created in onCreate, so it is null before then; finishAll walks it to close every tracked
     * screen.
     */
    public List<Activity> activities;

    public IWXAPI wxApi;
    //腾讯sdk
    public Tencent tencentSdk;
    /**
     * Assigned in onCreate only after the WeChat and QQ setup; every ZssSPHelper call here depends
     * on it.
     */
    public static Context appContext;
    /**
     * Set first in onCreate, before super.onCreate, so other code can reach the application as
     * early as possible.
     */
    public static MyApplication instance;

    /**
     * Keeps two forms of the token: ZssConfig.TOKEN gets a "JWT " prefix (token "abc" becomes "JWT
     * abc"), while preferences and the config key user.token keep "abc". isLoggedIn reads the
     * config copy. The method then opens the login blank screen and finishes the calling activity.
     */
    public void handleLogin(Activity activity, String token) {
        ZLog.e("Handling login model");
        ZssConfig.TOKEN = "JWT " + token;
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        ZssSPHelper.getInstance(appContext).put("token", token);
        instance.setConfigValue("user.token", token);
        gotoLoginBlankActivity(activity);
    }

    /**
     * Returns 0 when the key was never stored; the cast assumes the value was saved as an int, as
     * saveIntPreference does.
     */
    public int getIntPreference(String KEY) {
        return (Integer) ZssSPHelper.getInstance(appContext).getSharedPreference(KEY, 0);
    }

    /**
     * System.exit ends the whole process, so nothing after a finishAll call runs.
     */
    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
        System.exit(0);
    }

    /**
     * The contains check keeps each activity listed once, so one remove in removeActivity fully
     * clears it.
     */
    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the application context
     * rather than an activity; goldnum travels as the LOGIN_TYPE extra.
     */
    public void startMainActivity(Activity activity, int goldnum) {
        Intent todayGoldCoinIntent = new Intent(activity, MainActivity.class);
        todayGoldCoinIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        todayGoldCoinIntent.putExtra("LOGIN_TYPE", goldnum);
        startActivity(todayGoldCoinIntent);
        activity.finish();
    }

    /**
     * Fills an anonymous Properties subclass in its initializer block and saves all keys in one
     * call. userInfo and its getBind() must be non-null. token must also be non-null, because
     * Properties rejects null values.
     */
    public void saveUserInfo(final UserInfoModel userInfo, String token) {
        saveConfig(new Properties() {
            {
                // Empty or null strings are stored as "" because setProperty would throw on null;
                // getUserInfo then reads these back unchanged.
                if (!TextUtils.isEmpty(userInfo.getUsername()))
                    setProperty("user.username", userInfo.getUsername());
                else
                    setProperty("user.username", "");
                if (!TextUtils.isEmpty(userInfo.getSurplus_money()))
                    setProperty("user.surplus_money", userInfo.getSurplus_money());
                else
                    setProperty("user.surplus_money", "");
                if (!TextUtils.isEmpty(userInfo.getNickname()))
                    setProperty("user.nickname", userInfo.getNickname());
                else
                    setProperty("user.nickname", "");
                if (!TextUtils.isEmpty(userInfo.getAlipay_account()))
                    setProperty("user.alipay_account", userInfo.getAlipay_account());
                else
                    setProperty("user.alipay_account", "");
                if (!TextUtils.isEmpty(userInfo.getAvatar()))
                    setProperty("user.avatar", userInfo.getAvatar());
                else
                    setProperty("user.avatar", "");
                if (!TextUtils.isEmpty(userInfo.getBind().getQq()))
                    setProperty("user.qq", userInfo.getBind().getQq());
                else
                    setProperty("user.qq", "");
                if (!TextUtils.isEmpty(userInfo.getBind().getWx()))
                    setProperty("user.wx", userInfo.getBind().getWx());
                else
                    setProperty("user.wx", "");
                // Numbers and the boolean go through String.valueOf so getUserInfo can restore
                // them with Integer.parseInt and an exact "true" comparison.
                setProperty("user.sex", String.valueOf(userInfo.getSex()));
                setProperty("user.is_display", String.valueOf(userInfo.isIs_display()));
                setProperty("user.gold_num", String.valueOf(userInfo.getGold_num()));
                setProperty("user.token", token);
                setProperty("user.id", String.valueOf(userInfo.getId()));
                setProperty("user.show_id", String.valueOf(userInfo.getShow_id()));
            }
        });
    }

    /**
     * Any int write also stamps UPDATE_TIME through refreshUpdateTime.
     */
    public void saveIntPreference(String key, int goldnum) {
        ZssSPHelper.getInstance(appContext).put(key, goldnum);
        refreshUpdateTime();
    }

    public void setConfigValue(String key, String keyvalue) {
        ZssConfig.getAppConfig(MyApplication.this).set(key, keyvalue);
    }

    public void saveConfig(Properties ps) {
        ZssConfig.getAppConfig(MyApplication.this).set(ps);
    }

    /**
     * MultiDex must be installed here, before onCreate, so classes in secondary dex files can
     * load.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Returns the raw token saved under user.token, without the "JWT " prefix.
     */
    public String getToken() {
        return getConfigValue("user.token");
    }

    public String getConfigValue(String key) {
        return ZssConfig.getAppConfig(MyApplication.this).get(key);
    }

    /**
     * Uses the same NEW_TASK launch as startMainActivity and finishes the caller so it does not
     * stay in the back stack.
     */
    public void gotoLoginBlankActivity(Activity ac) {
        Intent thirdPartyLoginIntent = new Intent(ac, ZYThirdPartyLoginBlankActivity.class);
        thirdPartyLoginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(thirdPartyLoginIntent);
        ac.finish();
    }

    /**
     * Returns "" if no date was ever stored, which isUpdatedToday then treats as not today.
     */
    public String getUpdateTime() {
        return (String) ZssSPHelper.getInstance(appContext).getSharedPreference("UPDATE_TIME", "");
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public final void initTencentSdk() {
        tencentSdk = Tencent.createInstance(ZssConfig.TENCENT_APP_ID, getApplicationContext());
    }

    /**
     * Rebuilds the profile from the config keys that saveUserInfo writes, so it should only run
     * after a save.
     */
    public UserInfoModel getUserInfo() {
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setAvatar(getConfigValue("user.avatar"));
        // user.id, user.show_id and user.sex are parsed with no guard, so a missing or empty value
        // throws NumberFormatException.
        userInfoModel.setId(Integer.parseInt(getConfigValue("user.id")));
        userInfoModel.setShow_id(Integer.parseInt(getConfigValue("user.show_id")));
        userInfoModel.setNickname(getConfigValue("user.nickname"));
        userInfoModel.setSex(Integer.parseInt(getConfigValue("user.sex")));
        userInfoModel.setUsername(getConfigValue("user.username"));
        userInfoModel.setSurplus_money(getConfigValue("user.surplus_money"));
        // gold_num alone falls back to 0 when empty instead of throwing.
        if (!TextUtils.isEmpty(getConfigValue("user.gold_num")))
            userInfoModel.setGold_num(Integer.parseInt(getConfigValue("user.gold_num")));
        else
            userInfoModel.setGold_num(0);
        userInfoModel.setAlipay_account(getConfigValue("user.alipay_account"));
        // Bind is an inner class, so it has to be created through the model instance.
        UserInfoModel.Bind bind = userInfoModel.new Bind();
        bind.setQq(getConfigValue("user.qq"));
        bind.setWx(getConfigValue("user.wx"));
        userInfoModel.setBind(bind);
        // Only the exact string "true", as String.valueOf(true) writes it, yields true; anything
        // else, null included, yields false.
        if ("true".equals(getConfigValue("user.is_display")))
            userInfoModel.setIs_display(true);
        else
            userInfoModel.setIs_display(false);
        return userInfoModel;
    }

    /**
     * 记录今日日期并将各项奖励计数清零
     */
    public void resetDailyRewards() {
        // Writes the date with getTodayShort, the same formatter isUpdatedToday compares against,
        // then sets every listed counter to 0.
        ZssSPHelper.getInstance(appContext).put("UPDATE_TIME", ZssTimeFormater.getTodayShort());
        ZssSPHelper.getInstance(appContext).put("node_news_rewards", 0);
        ZssSPHelper.getInstance(appContext).put("node_video_rewards", 0);
        ZssSPHelper.getInstance(appContext).put("node_videonews_rewards", 0);
        ZssSPHelper.getInstance(appContext).put("watch_ad_type_signed", 0);
        ZssSPHelper.getInstance(appContext).put("progress_video", 0);
        ZssSPHelper.getInstance(appContext).put("progress_video_news", 0);
        ZssSPHelper.getInstance(appContext).put("progress_news", 0);
        ZssSPHelper.getInstance(appContext).put("reward_watch_ad", 0);
        ZssSPHelper.getInstance(appContext).put("watch_ad_type_home_fixed_reward", 0);
        ZssSPHelper.getInstance(appContext).put("watch_ad_type_home_open_box_reward", 0);
        ZssSPHelper.getInstance(appContext).put("watch_ad_type_home_right_reward", 0);
        ZssSPHelper.getInstance(appContext).put("normal_home_fixedredpaper", 0);
        ZssSPHelper.getInstance(appContext).put("normal_home_openbox_rewards", 0);
        ZssSPHelper.getInstance(appContext).put("normal_home_rightrewards", 0);
        ZssSPHelper.getInstance(appContext).put("normal_read_news_rewards", 0);
        ZssSPHelper.getInstance(appContext).put("normal_watch_video_rewards", 0);
        ZssSPHelper.getInstance(appContext).put("normal_watch_videonews_rewards", 0);
        ZssSPHelper.getInstance(appContext).put("reward_welfrae_open_box", 0);
    }

    /**
     * Registers the app with WeChat at start-up and again on each refresh broadcast; the receiver
     * is registered on the application, so it lasts for the process lifetime.
     */
    public final void initWxApi() {
        //实例化此微信类
        wxApi = WXAPIFactory.createWXAPI(this, ZssConfig.WECHAT_APP_ID, true);
        //将该APP注册到微信
        wxApi.registerApp(ZssConfig.WECHAT_APP_ID);
        //微信刷新时重新注册
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //将该app注册到微信
                wxApi.registerApp(ZssConfig.WECHAT_APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * True for any non-empty stored token; the token's validity is not checked.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    public boolean isUpdatedToday() {
        return ZssTimeFormater.getTodayShort().equals(getUpdateTime());
    }

    /**
     * Uses ZssTimeFormater.getStringToDay, while resetDailyRewards and isUpdatedToday use
     * getTodayShort.
     */
    public void refreshUpdateTime() {
        ZssSPHelper.getInstance(appContext).put("UPDATE_TIME", ZssTimeFormater.getStringToDay());
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so instance is set even while the rest of start-up runs.
        instance = this;
        super.onCreate();
        initWxApi();
        initTencentSdk();
        // Set after initWxApi and initTencentSdk; those two use this and getApplicationContext()
        // directly, so they do not depend on it.
        appContext = getApplicationContext();
        MDAdSdk.init(ZssConfig.MDSDK_APPKEY, ZssConfig.MDSDK_APPSECRET, this);
        // The activity list only exists from this point on; addActivity before this would throw.
        activities = new ArrayList<>();
        d.n.a.a_2.a();
        CrashReport.initCrashReport(getApplicationContext(), ZssConfig.BUGLY_APP_ID, false);
        // Logging is switched on before TCAgent.init, and uncaught-exception reporting is enabled
        // after it.
        TCAgent.LOG_ON = true;
        TCAgent.init(this, "YOUR_APP_KEY", "channel_id_01");
        TCAgent.setReportUncaughtExceptions(true);
        d.n.a.a_2.a((Context) this);
        // The video SDK is given its access key and token before build, and YLUIConfig below is
        // applied only after this build.
        YLUIInit.getInstance()
                .setApplication(this)              // set Application
                .setAccessKey(ZssConfig.YL_KEY)        // set YLAccessKey
                .setAccessToken(ZssConfig.YL_TOKEN)      // set YLAccessToken
                .build();                                                // need build();
        // All switches are chained on the one shared YLUIConfig instance: likes shown, share icons
        // hidden, comments dismissed, follow disabled, author avatars clickable.
        YLUIConfig.getInstance()
                .littleLikeShow(true)                                          // 是否显示小视频点赞
                .littleShareShow(false)                                         // 是否显示小视频分享图标
                .littleComment(CommentConfig.CommentType.DISMISS_COMMENT)      // 小视频中评论显示
                .videoComment(CommentConfig.CommentType.DISMISS_COMMENT)       // 视频中评论显示
                .videoLikeShow(true)                                          // 是否显示视频点赞
                .videoShareShow(false)                                         // 是否显示视频分享图标
                .followAvailable(false)                                       // 关注是否可用
                .feedAvatarClickable(true);                                   // 视频中作者头像是否可点击
        d.n.a.a_2.a(this);
    }
}
