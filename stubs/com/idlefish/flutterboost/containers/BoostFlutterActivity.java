/*
 * Builds an intent that carries the page url, the params wrapped in a SerializableMap, and the
 * background mode's name. onCreate never reads the mode, so in this stub it changes nothing,
 * whereas FlutterBoost's own container renders the page in a Flutter engine.
 */
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the FlutterBoost page container (替身, 没有 Flutter 引擎).
 * A plain Activity that shows the page url and its params as text, built in code.
 */
public class BoostFlutterActivity extends Activity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_PARAMS = "params";
    public static final String EXTRA_BACKGROUND_MODE = "background_mode";

    public enum BackgroundMode {
        opaque
    }

    public static NewEngineIntentBuilder withNewEngine() {
        return new NewEngineIntentBuilder(BoostFlutterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object params = getIntent().getSerializableExtra(EXTRA_PARAMS);
        Map<String, Object> map = params instanceof SerializableMap ? ((SerializableMap) params).getMap() : null;
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra(EXTRA_URL) + "\n" + map);
        setContentView(textView);
    }

    public static class NewEngineIntentBuilder {

        private final Class<? extends BoostFlutterActivity> activityClass;
        private String url = "";
        private Map<String, Object> params = new HashMap<>();
        private BackgroundMode backgroundMode = BackgroundMode.opaque;

        public NewEngineIntentBuilder(Class<? extends BoostFlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public NewEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public NewEngineIntentBuilder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public NewEngineIntentBuilder backgroundMode(BackgroundMode backgroundMode) {
            this.backgroundMode = backgroundMode;
            return this;
        }

        public Intent build(Context context) {
            SerializableMap serializableMap = new SerializableMap();
            serializableMap.setMap(params);
            return new Intent(context, activityClass)
                    .putExtra(EXTRA_BACKGROUND_MODE, backgroundMode.name())
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_PARAMS, serializableMap);
        }
    }

    /** Page params carried in an Intent or fragment Bundle. */
    public static class SerializableMap implements Serializable {

        private Map<String, Object> map;

        public Map<String, Object> getMap() {
            return map;
        }

        public void setMap(Map<String, Object> map) {
            this.map = map;
        }
    }
}
