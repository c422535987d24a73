package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * Stand-in for the FlutterBoost page fragment (替身, 没有 Flutter 引擎).
 * A plain Fragment that shows the page url (argument "url") and its params (argument "params",
 * a BoostFlutterActivity.SerializableMap) as text, built in code.
 */
public class NewFlutterFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        String url = args == null ? null : args.getString(BoostFlutterActivity.EXTRA_URL);
        Object params = args == null ? null : args.getSerializable(BoostFlutterActivity.EXTRA_PARAMS);
        Map<String, Object> map = params instanceof BoostFlutterActivity.SerializableMap
                ? ((BoostFlutterActivity.SerializableMap) params).getMap() : null;
        TextView textView = new TextView(inflater.getContext());
        textView.setText(url + "\n" + map);
        return textView;
    }
}
