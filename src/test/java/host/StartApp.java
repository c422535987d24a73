package host;

import android.app.Activity;
import android.content.Intent;

import com.evtabex.ruiyu.zss.net.NetClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the server stand-in, then the launcher under Robolectric
 * through the app's own manifest and Application, lets the app's clock run, and prints each
 * screen it reaches with its visible texts, saving a PNG of it under target/screens. It plays a
 * new user: taps the texts of start.taps (default: the guide's and the agreement's buttons) when
 * they show, and swipes a full-screen pager on; a page the app's WebView is asked to load is loaded
 * from the stand-in (AppHost.loadPage). Not a test: it runs only when named
 * (mvn test -Dtest=StartApp). With start.activity (a class name from the manifest) it then starts
 * that screen by Intent, as the host does, and watches it the same way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer server = StandInServer.start(Integer.getInteger("start.port", 0));
        System.setProperty(NetClient.SERVER_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    private Activity shown;
    private int screen;
    private String last = "";
    private String loaded;

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        long seconds = Long.getLong("start.seconds", 20);
        List<String> taps = new ArrayList<>(Arrays.asList(System.getProperty("start.taps", "立即体验,同意").split(",")));
        watch(host, seconds, taps);
        String activity = System.getProperty("start.activity", "");
        if (!activity.isEmpty()) {
            System.out.println("[start] host starts " + activity);
            // frames by the frame interval, as on a device: Robolectric otherwise draws each frame as soon
            // as it is asked for, and an endless animation (the welfare page's box) never lets the clock on
            ShadowChoreographer.setPaused(true);
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
            host.start(new Intent().setClassName(host.app(), activity));
            watch(host, seconds, taps);
        }
    }

    /** Lets the app run for the given time, printing each screen it reaches and playing the user. */
    private void watch(AppHost host, long seconds, List<String> taps) throws Exception {
        for (long t = 0; t < seconds * 1000; t += 1000) {
            host.run(1000);
            Activity current = host.current();
            if (current == null) {
                System.out.println("[start] the app has no screen left");
                break;
            }
            String state = current.getClass().getName() + AppHost.dialogs(current) + AppHost.visibleTexts(current);
            if (current != shown || !state.equals(last)) {
                shown = current;
                last = state;
                screen++;
                File png = AppHost.screenshot(current, new File("target/screens/" + screen + "-" + current.getClass().getSimpleName() + ".png"));
                System.out.println("[start] screen " + screen + ": " + current.getClass().getName()
                        + (AppHost.dialogs(current).isEmpty() ? "" : " with " + AppHost.dialogs(current))
                        + "\n[start]   texts: " + AppHost.visibleTexts(current)
                        + "\n[start]   png: " + png.getPath());
            }
            android.webkit.WebView web = webView(current.getWindow().getDecorView());
            if (web != null && shadowOf(web).getLastLoadedUrl() != null && !shadowOf(web).getLastLoadedUrl().equals(loaded)) {
                loaded = shadowOf(web).getLastLoadedUrl();
                System.out.println("[start] web page " + loaded + " ends on " + AppHost.loadPage(web));
                continue;
            }
            String action = AppHost.userStep(current, taps);
            if (action != null) {
                System.out.println("[start] user: " + action);
            }
        }
    }

    private static android.webkit.WebView webView(android.view.View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = webView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
