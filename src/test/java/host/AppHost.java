package host;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric: starts the launcher the manifest names, starts each activity
 * the app asks for, lets the app's clock run, and reads what each screen shows.
 */
public final class AppHost {
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity the manifest names as launcher. */
    public Activity launch() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Lets the app's clock run for the given time in small steps, waiting for the network threads,
     * and starts the activities the app asks for.
     */
    public void run(long millis) throws Exception {
        ShadowApplication shadowApp = shadowOf(app());
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowApp.getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app().getPackageName())) {
                    start(next);
                }
            }
        }
    }

    /** Runs until the condition holds, at most the given time; returns whether it held. */
    public boolean runUntil(java.util.function.BooleanSupplier condition, long maxMillis) throws Exception {
        for (long t = 0; t < maxMillis; t += 200) {
            if (condition.getAsBoolean()) {
                return true;
            }
            run(200);
        }
        return condition.getAsBoolean();
    }

    /** The user comes back to this activity from a page above it: pauses and resumes it, as Android does. */
    public void returnTo(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                controller.pause().resume();
            }
        }
    }

    /** The newest activity that is not finishing. */
    public Activity current() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity a = controllers.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    /**
     * One step of a new user: taps the first shown view whose text is in the list (and drops it
     * from the list), else swipes a pager that fills the screen on to its next page. Returns what
     * it did, or null.
     */
    public static String userStep(Activity activity, List<String> taps) {
        List<View> roots = new ArrayList<>();
        for (DialogFragment d : dialogs(activity)) {
            roots.add(0, d.getDialog().getWindow().getDecorView());
        }
        roots.add(activity.getWindow().getDecorView());
        for (View root : roots) {
            for (String text : new ArrayList<>(taps)) {
                View view = findText(root, text);
                if (view != null) {
                    taps.remove(text);
                    view.performClick();
                    return "tap " + text;
                }
            }
        }
        View content = activity.findViewById(android.R.id.content);
        androidx.viewpager2.widget.ViewPager2 pager = findPager(content, content.getWidth(), content.getHeight());
        if (pager != null && pager.getAdapter() != null && pager.getCurrentItem() < pager.getAdapter().getItemCount() - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            return "swipe to page " + (pager.getCurrentItem() + 1);
        }
        return null;
    }

    /** 显示着的、文字为 text 的视图 */
    public static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view itself or the nearest view up its tree that matches, or null. */
    public static View ancestor(View view, java.util.function.Predicate<View> match) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (match.test(v)) {
                return v;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            View v = ancestor(view, View::hasOnClickListeners);
            // else the nearest clickable one: a TabLayout's tab handles its click in performClick
            return v != null ? v : ancestor(view, View::isClickable);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static androidx.viewpager2.widget.ViewPager2 findPager(View view, int width, int height) {
        if (view instanceof androidx.viewpager2.widget.ViewPager2 && view.isShown()
                && view.getWidth() == width && view.getHeight() == height) {
            return (androidx.viewpager2.widget.ViewPager2) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                androidx.viewpager2.widget.ViewPager2 found = findPager(group.getChildAt(i), width, height);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The WebView's part (Robolectric's WebView loads nothing): fetches the page the WebView was last
     * asked to load, outside hosts from zss.server as the app's network does, follows its redirects
     * as a browser does (offering each to the WebViewClient), and tells the client the page finished.
     * Returns the address it ended on.
     */
    public static String loadPage(android.webkit.WebView web) throws Exception {
        String url = shadowOf(web).getLastLoadedUrl();
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        java.net.URL server = new java.net.URL(System.getProperty("zss.server"));
        for (int hop = 0; hop < 10; hop++) {
            java.net.URL page = new java.net.URL(url);
            java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(server.getProtocol(),
                    server.getHost(), server.getPort(), page.getFile()).openConnection();
            http.setInstanceFollowRedirects(false);
            http.setRequestProperty("X-Original-Host", page.getHost());
            String location = http.getResponseCode() / 100 == 3 ? http.getHeaderField("Location") : null;
            http.disconnect();
            if (location == null) {
                break;
            }
            url = new java.net.URL(page, location).toString();
            if (client.shouldOverrideUrlLoading(web, url)) {
                return url;
            }
        }
        client.onPageFinished(web, url);
        return url;
    }

    /** The dialog fragments the activity shows now. */
    public static List<DialogFragment> dialogs(Activity activity) {
        List<DialogFragment> out = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            collectDialogs(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), out);
        }
        return out;
    }

    private static void collectDialogs(List<Fragment> fragments, List<DialogFragment> out) {
        for (Fragment f : fragments) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                out.add((DialogFragment) f);
            }
            if (f.isAdded()) {
                collectDialogs(f.getChildFragmentManager().getFragments(), out);
            }
        }
    }

    /** The texts of the shown text views: the activity's window, then its dialogs. */
    public static Set<String> visibleTexts(Activity activity) {
        Set<String> texts = new LinkedHashSet<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        for (DialogFragment d : dialogs(activity)) {
            collectTexts(d.getDialog().getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collectTexts(View view, Set<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG, and each dialog it shows into a PNG beside it. */
    public static File screenshot(Activity activity, File file) throws Exception {
        draw(activity.getWindow().getDecorView(), file);
        int n = 0;
        for (DialogFragment d : dialogs(activity)) {
            n++;
            draw(d.getDialog().getWindow().getDecorView(),
                    new File(file.getParentFile(), file.getName().replace(".png", "-dialog" + n + ".png")));
        }
        return file;
    }

    private static void draw(View view, File file) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
