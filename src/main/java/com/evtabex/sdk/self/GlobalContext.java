package com.evtabex.sdk.self;

import android.content.Context;

/**
 * 旧版视图使用的应用上下文（与 MDSdkManager.mContext 相同，由 MDSdkManager.init 设置）
 */
public final class GlobalContext {

    public static Context context;
}
