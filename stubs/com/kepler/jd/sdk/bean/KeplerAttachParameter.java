package com.kepler.jd.sdk.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the JD Kepler extra parameters com.kepler.jd.sdk.bean.KeplerAttachParameter (替身).
 */
public class KeplerAttachParameter {

    private final Map<String, String> values = new HashMap<>();

    public void putKeplerAttachParameter(String key, String value) {
        values.put(key, value);
    }
}
