/*
 * Shared fixtures for the ad view tests. A class rule runs the test server for the whole class,
 * and ad models point their image, impression and click reports and landing page at that server. A
 * Recorder logs listener callbacks as strings, and a host page offers a vertical LinearLayout to
 * add views to. Report checks read the server log, so a test builds a model, shows it, and waits
 * with runUntil for the matching log line. Robolectric's package manager and application shadows
 * fake an installed app for a deep link and expose the next started activity.
 */
package com.evtabex.sdk.yq;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.evtabex.ruiyu.zhuanyu.ServerTest;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyusdk.R;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.AppHost;
import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 广告视图测试共用：服务端替身、测试自己构造的广告（图片与上报地址都在替身上）、记录回调的监听器、
 * 承载视图的页面（接入 SDK 的应用把视图放进自己的页面）
 */
public final class AdTestSupport {

    /**
     * Assigned in startServer from ServerTest. Every URL helper reads it, so they throw if used
     * before the rule has run.
     */
    public static StandInServer server;

    static void startServer() throws Exception {
        ServerTest.startServer();
        server = ServerTest.server;
    }

    static void stopServer() {
        ServerTest.stopServer();
    }

    /** 测试类的 @ClassRule：类开始前启动服务端替身（应用在每个测试前按它初始化 NetClient），结束后停掉 */
    public static ExternalResource serverRule() {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                startServer();
            }

            @Override
            protected void after() {
                stopServer();
            }
        };
    }

    /** 一条广告：图片在替身的 /img/ 上，上报到 /mdad/report，落地页 /mdad/landing/{id} */
    public static MDAdModel model(String id) {
        MDAdModel m = new MDAdModel();
        m.setTitle("标题" + id);
        m.setDesc("描述" + id);
        m.setImageUrls(new ArrayList<>(Collections.singletonList(server.baseUrl() + "/img/" + id + ".png")));
        // The declared image size is 640 by 320, a 2:1 ratio.
        m.setImageWidth(640);
        m.setImageHeight(320);
        m.setLinkUrl(landing(id));
        m.setImpUrls(Collections.singletonList(reportUrl(id, "imp")));
        m.setClickUrls(Collections.singletonList(reportUrl(id, "click")));
        return m;
    }

    /** 图片地址在替身上不存在（404）的广告 */
    public static MDAdModel brokenImage(String id) {
        // Only the image URL changes, so the report and landing URLs stay valid while fetching the
        // image gives a 404.
        MDAdModel m = model(id);
        m.setImageUrls(Collections.singletonList(server.baseUrl() + "/missing/" + id + ".png"));
        return m;
    }

    public static String landing(String id) {
        return server.baseUrl() + "/mdad/landing/" + id;
    }

    public static String reportUrl(String id, String event) {
        // code=test is what reported() later matches as "(code test)" in the log.
        return server.baseUrl() + "/mdad/report?ad=" + id + "&code=test&event=" + event;
    }

    /**
     * Matches the exact log line "ad <event> <id> (code test)". Note the arguments are event then
     * id, the reverse of reportUrl.
     */
    public static boolean reported(String event, String id) {
        return server.log().contains("ad " + event + " " + id + " (code test)");
    }

    /** 记录视图回调的监听器 */
    public static final class Recorder implements MDAdLoadListener {
        /**
         * A synchronized list, so adding and reading from different threads keeps it consistent.
         * Tests compare it against whole lists, so the order of events matters.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        @Override
        public void onAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onRenderFailed() {
            events.add("renderFailed");
        }
    }

    /** 接入方的一个页面，视图竖着排在里面 */
    public static FragmentActivity page() {
        // setup() drives the activity to resumed, then the LinearLayout replaces its content.
        // add() depends on this layout being the first child of android.R.id.content.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(content);
        return activity;
    }

    public static <V extends View> V add(Activity activity, V view) {
        LinearLayout content = (LinearLayout) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Each view takes the full width and wraps its height, stacking below the views added
        // before it.
        content.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public static boolean runUntil(BooleanSupplier condition) throws Exception {
        // A new AppHost runs the condition loop with a 5000 ms limit.
        return new AppHost().runUntil(condition, 5000);
    }

    /** 视图里显示的广告图（iv_content 上解码出的位图），没有时为 null */
    public static android.graphics.Bitmap shownImage(View view) {
        Drawable d = ((ImageView) view.findViewById(R.id.iv_content)).getDrawable();
        // Returns null both when no drawable is set and when the drawable is not a bitmap.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /** 用户点一下：有点击监听的视图直接点，否则把按下、抬起交给它的触摸处理 */
    public static void tap(View view) {
        // A view with a click listener goes through performClick. Any other view gets an
        // ACTION_DOWN at (1,1) and an ACTION_UP 50 ms later through onTouchEvent.
        if (view.hasOnClickListeners()) {
            view.performClick();
            return;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0);
        view.onTouchEvent(down);
        view.onTouchEvent(up);
    }

    /** 装上一个能打开这个深链的应用 */
    public static void installAppFor(String deepLink) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.mdshop";
        app.activityInfo.name = "com.example.mdshop.OpenActivity";
        // Registers a resolve entry for ACTION_VIEW on this exact URI, so the package manager
        // reports an app able to open it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)), app);
    }

    /** 应用请系统打开的下一个页面（落地页、深链），没有时为 null */
    public static Intent opened() {
        // Each call consumes one started intent, so a second call returns the next one, or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
