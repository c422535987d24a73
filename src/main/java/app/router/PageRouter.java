/*
 * Opens a Flutter page by name in a new BoostFlutterActivity that has its own engine and an opaque
 * background. Returns whether the activity was started without an exception.
 */
package app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Flutter ：Page Router
 */
public final class PageRouter {
    public static final boolean openPage(Context context, String pageName, Map<String, ? extends Object> arguments, int requestCode) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(pageName, "url");
        boolean result = false;

        try {
            Log.i("FlutterPageRouter", "openPageByUrl: " + pageName);
            BoostFlutterActivity.NewEngineIntentBuilder builder = BoostFlutterActivity.withNewEngine();
            builder.url(pageName);
            // A null arguments map is sent as an empty map.
            builder.params(arguments != null ? (Map)arguments : MapsKt.emptyMap());
            BoostFlutterActivity.BackgroundMode transactionMode = BoostFlutterActivity.BackgroundMode.opaque;
            builder.backgroundMode(transactionMode);
            Intent intent = builder.build(context);
            // From an Activity, the request code lets that activity receive the page's result in
            // onActivityResult; other contexts only start the page. A launch that throws is
            // logged, and the method returns false.
            if (context instanceof Activity) {
                ((Activity)context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            result = true;
        } catch (Throwable e) {
            Log.e("FlutterPageRouter", e.toString());
        }

        return result;
    }
}
