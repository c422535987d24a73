package com.yilan.sdk.ui.littlevideo;

import com.yilan.sdk.ui.configs.FeedConfig;
import com.yilan.sdk.uibase.ui.BaseFragment;

/**
 * Stand-in for the YiLan short-video page (替身): shows the BaseFragment placeholder instead of a
 * player. Like the SDK's page it "plays" while it is shown: it reports prepared (1) and playing (2)
 * to the app's callback when it resumes or is shown again, and paused (3) when it pauses or is
 * hidden. No video ends or fails, so complete (6) and error (8) are never reported.
 */
public class LittleVideoFragment extends BaseFragment {

    private static final int STATE_PREPARED = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSED = 3;

    private FeedConfig.UserCallback userCallback;
    private boolean playing;

    public static LittleVideoFragment newInstance() {
        return new LittleVideoFragment();
    }

    public void setUserCallBack(FeedConfig.UserCallback callback) {
        userCallback = callback;
    }

    public void playNext() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            play();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pause();
        } else if (isResumed()) {
            play();
        }
    }

    private void play() {
        if (!playing && userCallback != null) {
            playing = true;
            userCallback.event(STATE_PREPARED, null, null);
            userCallback.event(STATE_PLAYING, null, null);
        }
    }

    private void pause() {
        if (playing && userCallback != null) {
            playing = false;
            userCallback.event(STATE_PAUSED, null, null);
        }
    }
}
