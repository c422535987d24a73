package com.yilan.sdk.ui.littlevideo;

import com.yilan.sdk.ui.configs.FeedConfig;
import com.yilan.sdk.uibase.ui.BaseFragment;

/**
 * Stand-in for the YiLan short-video page (替身): shows the BaseFragment placeholder. Nothing is
 * played, so the callback is kept but never called and playNext does nothing.
 */
public class LittleVideoFragment extends BaseFragment {

    private FeedConfig.UserCallback userCallback;

    public static LittleVideoFragment newInstance() {
        return new LittleVideoFragment();
    }

    public void setUserCallBack(FeedConfig.UserCallback callback) {
        userCallback = callback;
    }

    public void playNext() {
    }
}
