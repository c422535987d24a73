package com.yilan.sdk.ui.configs;

import android.content.Context;

/**
 * Stand-in for the YiLan feed options com.yilan.sdk.ui.configs.FeedConfig (替身).
 * Keeps the values; the channel page stand-in reports its playing state to the user callback.
 */
public class FeedConfig {

    private static final FeedConfig INSTANCE = new FeedConfig();

    private boolean followShow;
    private int playerStyle;
    private UserCallback userCallback;
    private OnItemClickListener itemClickListener;

    public static FeedConfig getInstance() {
        return INSTANCE;
    }

    public boolean getFollowShow() {
        return followShow;
    }

    public FeedConfig setPlayerStyle(int style) {
        playerStyle = style;
        return this;
    }

    public FeedConfig setUserCallback(UserCallback callback) {
        userCallback = callback;
        return this;
    }

    public UserCallback getUserCallback() {
        return userCallback;
    }

    public FeedConfig setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    /** Player state reports: type is the state code, the return value tells whether it was consumed. */
    public interface UserCallback {
        boolean event(int type, Object data, Object extra);
    }

    /** Feed item taps; returns true when the app handled the tap itself. */
    public interface OnItemClickListener {
        boolean onClick(Context context, Object info);
    }
}
