package com.yilan.sdk.ui.category;

import android.os.Bundle;

import com.yilan.sdk.ui.configs.FeedConfig;
import com.yilan.sdk.ui.littlevideo.LittleVideoFragment;

/**
 * Stand-in for the YiLan channel page (替身): shows the BaseFragment placeholder and, like the
 * short-video stand-in, "plays" while it is shown, reporting to the callback set on FeedConfig.
 */
public class ChannelFragment extends LittleVideoFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUserCallBack(FeedConfig.getInstance().getUserCallback());
    }
}
