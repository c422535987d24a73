package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle ad manager (替身).
 */
public interface TTAdManager {

    TTAdNative createAdNative(Context context);
}
