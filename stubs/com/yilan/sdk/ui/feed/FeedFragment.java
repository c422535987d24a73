package com.yilan.sdk.ui.feed;

import android.os.Bundle;

import com.yilan.sdk.entity.Channel;
import com.yilan.sdk.uibase.ui.BaseFragment;

/**
 * Stand-in for the YiLan feed page of one channel (替身): shows the BaseFragment placeholder.
 */
public class FeedFragment extends BaseFragment {

    public static FeedFragment newInstance(Channel channel) {
        FeedFragment fragment = new FeedFragment();
        Bundle args = new Bundle();
        args.putSerializable("channel", channel);
        fragment.setArguments(args);
        return fragment;
    }
}
