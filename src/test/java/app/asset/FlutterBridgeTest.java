/*
 * Robolectric tests that play the Dart side of the app's Flutter bridge: call() delivers a
 * MethodCall on a named channel through FlutterBoost's engine provider and waits on AppHost until
 * the plugin answers. Each test builds its own AppHost and starts MainActivity. It then checks
 * returned values, toasts through ShadowToast, started Activities through the shadowed
 * application's queue, and fragments by tag. The inherited server's baseUrl is what the domain
 * check compares against. ZssConfig.TOKEN is global, so it is cleared right after use.
 */
package app.asset;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ServerTest;
import com.evtabex.ruiyu.zhuanyu.ui.activity.QuickLoginActivity;
import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import app.goods.detail.FreeShippingDialog;
import app.router.PageRouter;
import app.ui.UserSession;
import host.AppHost;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Flutter 页面的宿主把方法调用交给应用的插件；应用按路由打开 Flutter 页面
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterBridgeTest extends ServerTest {
    /** What a plugin answered to one call from the Dart side */
    private static final class Answer implements MethodChannel.Result {
        /**
         * Records the plugin's outcome; answered is set by every callback so call() can wait on it
         * alone, and value stays null after error or notImplemented.
         */
        Object value;
        boolean answered;
        boolean notImplemented;
        String error;

        @Override
        public void success(Object result) {
            value = result;
            answered = true;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            error = errorMessage;
            answered = true;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
            answered = true;
        }
    }

    private static Answer call(AppHost host, String channel, String method, Object arguments) throws Exception {
        Answer answer = new Answer();
        FlutterBoost.instance().engineProvider().deliver(channel, new MethodCall(method, arguments), answer);
        // assertTrue fails the test if runUntil gives up before any callback sets answered within
        // the 5000 limit.
        assertTrue(host.runUntil(() -> answer.answered, 5000));
        return answer;
    }

    @Test
    public void valuesAndNativeMethodsAnswerTheDartSide() throws Exception {
        AppHost host = new AppHost();
        // Set before start() so the value is in place when MainActivity is created.
        ZssConfig.getAppConfig(host.app()).set("app.is_first_open", "false");
        MainActivity main = (MainActivity) host.start(new Intent(host.app(), MainActivity.class));
        // Lets startup work run before the first channel call.
        host.run(2000);

        ZssConfig.TOKEN = "JWT abc";
        // getToken answers with ZssConfig.TOKEN as it stands when called.
        assertEquals("JWT abc", call(host, "zhuanyu/ValueChannel", "getToken", null).value);
        // 假 token 用完就拿掉：留着它，之后的请求答 401，应用的一键登录可能在下一个测试里才完成
        ZssConfig.TOKEN = "";
        Map<?, ?> domains = (Map<?, ?>) call(host, "zhuanyu/ValueChannel", "getDomain", null).value;
        // getDomain answers with a map whose "app" entry is the test server's base URL plus /api.
        assertEquals(server.baseUrl() + "/api", domains.get("app"));
        // An unknown method gets notImplemented, not an error.
        assertTrue(call(host, "zhuanyu/ValueChannel", "nothing", null).notImplemented);

        call(host, "zhuanyu/NativeMethodChannel", "showToast", "已复制");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        call(host, "zhuanyu/NativeMethodChannel", "switchMainPageIndex", 1);
        // Index 1 selects the navigation_find_good_goods item of the bottom navigation.
        assertEquals(R.id.navigation_find_good_goods, ((BottomNavigationView) main.findViewById(R.id.nav_view)).getSelectedItemId());

        call(host, "zhuanyu/NativeMethodChannel", "launchWebView", "http://example.page/rules");
        assertTrue(host.runUntil(() -> host.current() instanceof WebViewActivity, 2000));
        // The page URL travels in the WebViewActivity's "url" extra.
        assertEquals("http://example.page/rules", host.current().getIntent().getStringExtra("url"));

        // The user map carries id, nickname and an empty bind map, and the nickname ends up in
        // UserSession.
        Map<String, Object> user = new HashMap<>();
        user.put("id", 7);
        user.put("nickname", "小鱼");
        user.put("bind", new HashMap<>());
        call(host, "zhuanyu/NativeMethodChannel", "loginWithModel", user);
        assertEquals("小鱼", UserSession.userInfoModel.getNickname());

        // Alipay is a billing service: its stand-in never pays.
        Map<?, ?> pay = (Map<?, ?>) call(host, "zhuanyu/NativeMethodChannel", "payWithAlipay", "order=1").value;
        // The answer is a map whose resultStatus is a string.
        assertEquals("6001", pay.get("resultStatus"));

        // 资源打不开时 Dart 端收到错误，不会一直等
        Answer asset = call(host, "zhuanyu/AssetPlugin", "getAsset", java.util.Collections.singletonMap("path", "assets/none.png"));
        // The error message is the requested path with flutter_assets/ in front.
        assertEquals("flutter_assets/assets/none.png", asset.error);
    }

    @Test
    public void anUrlThatNeedsLoginOpensQuickLoginAndOtherwiseComesBackConverted() throws Exception {
        AppHost host = new AppHost();
        host.start(new Intent(host.app(), MainActivity.class));
        // Clearing first leaves only the Activities that replaceUrlParams starts.
        shadowOf(host.app()).clearNextStartedActivities();
        // A one-slot array, so the lambdas can write the converted URL.
        String[] converted = new String[1];
        UserSession.nativeBridgePlugin.replaceUrlParams("http://example.page/a?IsLogin=1", url -> {
            converted[0] = url;
            return kotlin.Unit.INSTANCE;
        });
        assertEquals(QuickLoginActivity.class.getName(), shadowOf(host.app()).getNextStartedActivity().getComponent().getClassName());
        // The callback has not run for the IsLogin=1 URL by this point.
        assertEquals(null, converted[0]);

        UserSession.nativeBridgePlugin.replaceUrlParams("http://example.page/b", url -> {
            converted[0] = url;
            return kotlin.Unit.INSTANCE;
        });
        // Lets pending work run before the converted URL is checked.
        host.run(200);
        // A URL without IsLogin comes back unchanged.
        assertEquals("http://example.page/b", converted[0]);
    }

    @Test
    public void routesOpenTheHostsPageWithTheirParameters() throws Exception {
        AppHost host = new AppHost();
        Map<String, Object> params = new HashMap<>();
        params.put("from", "test");
        MainActivity main = (MainActivity) host.start(new Intent(host.app(), MainActivity.class));
        shadowOf(host.app()).clearNextStartedActivities();
        assertTrue(PageRouter.openPage(main, "zhuanyu://team-page", params, 0));
        Intent page = shadowOf(host.app()).getNextStartedActivity();
        assertEquals(BoostFlutterActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("zhuanyu://team-page", page.getStringExtra("url"));
        assertEquals("test", ((BoostFlutterActivity.SerializableMap) page.getSerializableExtra("params")).getMap().get("from"));
        assertNotNull(UserSession.assetPlugin.loadFont(host.app()));
    }

    @Test
    public void imagesSharesAndTheFreeShippingPageFromTheDartSide() throws Exception {
        ShadowChoreographer.setPaused(true); // frames only when the clock moves: the page's hint bounces forever
        AppHost host = new AppHost();
        ZssConfig.getAppConfig(host.app()).set("app.is_first_open", "false");
        MainActivity main = (MainActivity) host.start(new Intent(host.app(), MainActivity.class));
        host.run(2000);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 ARGB bitmap compressed to PNG yields real image bytes.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        assertEquals(true, call(host, "zhuanyu/NativeMethodChannel", "saveFlutterImage", png.toByteArray()).value);

        shadowOf(host.app()).clearNextStartedActivities();
        Map<String, Object> text = new HashMap<>();
        text.put("contentType", 0);
        text.put("text", "邀请码 ABC");
        // the chooser is no page of this app: read it before the host's run would drop it
        FlutterBoost.instance().engineProvider().deliver("zhuanyu/NativeMethodChannel", new MethodCall("shareWithNative", text), new Answer());
        // Only the main looper is idled, so the share handler runs but the host's own loop does
        // not.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The text is read from the Intent wrapped inside the chooser, under EXTRA_TEXT.
        assertEquals("邀请码 ABC", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        call(host, "zhuanyu/NativeMethodChannel", "freeShippingBrowse", null);
        // freeShippingBrowse adds a FreeShippingDialog to MainActivity's FragmentManager under the
        // tag FreeShippingDialog.
        assertTrue(host.runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("FreeShippingDialog") != null, 2000));
        FreeShippingDialog page = (FreeShippingDialog) main.getSupportFragmentManager().findFragmentByTag("FreeShippingDialog");
        assertEquals("2017019067", page.materialId);
        // The dialog is opened as a task with a fixed material id, and both are read from its
        // public fields.
        assertTrue(page.isTask);
        // 列出这个物料的商品
        assertTrue(host.runUntil(() -> ((androidx.recyclerview.widget.RecyclerView) page.getView().findViewById(R.id.recy_content))
                .getAdapter().getItemCount() > 0, 3000));
    }
}
