package com.idlefish.flutterboost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the FlutterBoost platform side (替身). openContainer starts a BoostFlutterActivity
 * for the page url and its params, for a result when requestCode > 0 and the context is an
 * Activity. exts is not used.
 */
public class Platform {

    @SuppressWarnings("unchecked")
    public void openContainer(Context context, String url, Map<String, ?> urlParams, int requestCode, Map<String, ?> exts) {
        Map<String, Object> params = urlParams == null ? new HashMap<>() : (Map<String, Object>) urlParams;
        Intent intent = BoostFlutterActivity.withNewEngine()
                .url(url)
                .params(params)
                .backgroundMode(BoostFlutterActivity.BackgroundMode.opaque)
                .build(context);
        if (context instanceof Activity) {
            if (requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
