package d.n.a;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for an unknown third-party SDK initialiser, kept under its obfuscated name d.n.a.a_2
 * (替身, 原 SDK 不明). MyApplication.onCreate calls a(), a(Context) and a(Application); all three
 * do nothing.
 */
public class a_2 {

    public static void a() {
    }

    public static void a(Context context) {
    }

    public static void a(Application application) {
    }
}
