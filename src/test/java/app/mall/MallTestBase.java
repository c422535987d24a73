/*
 * Gives each mall and search test a Robolectric run on a fixed 360x640dp xhdpi screen with native
 * graphics, a logged-out session and a new AppHost. After each test, closeScreens destroys the
 * activities that host opened. FreeBuyPromptTest also calls closeScreens in the middle of a test
 * to relaunch with no old screens left.
 */
package app.mall;

import android.app.Activity;

import com.evtabex.ruiyu.zhuanyu.ServerTest;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.UserInfoModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui.UserSession;
import host.AppHost;

/**
 * 商城、搜索测试的共同部分：每个测试类起一个服务端替身（应用按 zss.server 连它），
 * 每个测试用新的 AppHost；测试之间清掉进程级的单例状态（登录用户、EventBus 上前一个测试留下的页面）
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class MallTestBase extends ServerTest {
    /**
     * Replaced before every test; the subclasses and the MallUser calls they make all act through
     * this one host.
     */
    AppHost host;

    @Before
    public void freshSession() throws Exception {
        // The token and user info are process-wide and survive from the previous test, so clearing
        // both puts every test in the logged-out state.
        ZssConfig.TOKEN = "";
        UserSession.setUserInfo(new UserInfoModel());
        System.setProperty("onekey.phone", ""); // 本机号码取不到：快捷登录页打开后留着，用验证码登录
        // 前面测试（同一个沙箱）没有销毁的页面还挂在 EventBus 上，会接到这个测试发的事件
        EventBus bus = EventBus.getDefault();
        // Reads EventBus's private subscriber map; the key set is copied first because unregister
        // changes that map during the loop.
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(bus)).keySet())) {
            if (subscriber instanceof Activity) {
                bus.unregister(subscriber);
            }
        }
        host = new AppHost();
    }

    /** 测试结束时像系统一样销毁这个测试打开的页面 */
    @After
    public void closeScreens() throws Exception {
        // Reads AppHost's private controller list and walks it from the end, so the newest screen
        // is closed first, as the system would.
        Field field = AppHost.class.getDeclaredField("controllers");
        field.setAccessible(true);
        List<?> controllers = (List<?>) field.get(host);
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = (ActivityController<?>) controllers.get(i);
            try {
                // Already destroyed screens are skipped; the catch covers screens that finished in
                // a way the lifecycle calls reject.
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            } catch (RuntimeException ignored) {
                // 已经结束的页面
            }
        }
    }
}
