/*
 * Stores and reads values in one private SharedPreferences file through a synchronized, lazily
 * created singleton. put and getSharedPreference pick the typed call from the runtime class of the
 * value or of the default. The list helpers store a Gson JSON array string through put and parse
 * it back element by element.
 */
package com.evtabex.ruiyu.zss.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 存取：按默认值的类型读取
 */
public final class ZssSPHelper {
    private static final String FILE_NAME = "zss_sp";
    private static ZssSPHelper instance;
    private final SharedPreferences sp;

    private ZssSPHelper(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized ZssSPHelper getInstance(Context context) {
        // Reuses the cached helper while the application context returns the same
        // SharedPreferences object for this file; otherwise it builds a new helper.
        if (instance == null || instance.sp != context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)) {
            instance = new ZssSPHelper(context);
        }
        return instance;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Double, String, null and any other type are stored as text, so put(k, 1.5) stores
            // "1.5" and put(k, null) stores "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk asynchronously, but reads see the new value at once.
        editor.apply();
    }

    /**
     * Read with a default of the same boxed type as the stored value; SharedPreferences throws
     * ClassCastException when the stored type differs.
     */
    public Object getSharedPreference(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    /** 以 JSON 数组保存列表 */
    public <T> void putListData(String key, List<T> list) {
        put(key, new Gson().toJson(list));
    }

    /** 读取 putListData 保存的列表，没有时为空列表 */
    public <T> List<T> getListData(String key, Class<T> cls) {
        List<T> list = new ArrayList<>();
        String json = sp.getString(key, null);
        if (json != null) {
            Gson gson = new Gson();
            // Each element is parsed with cls because List<T> loses T at runtime; a stored value
            // that is not a JSON array throws IllegalStateException.
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement element : array) {
                list.add(gson.fromJson(element, cls));
            }
        }
        return list;
    }
}
