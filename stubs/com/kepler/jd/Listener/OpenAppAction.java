package com.kepler.jd.Listener;

/**
 * Stand-in for the JD Kepler open-app status callback com.kepler.jd.Listener.OpenAppAction (替身).
 */
public interface OpenAppAction {

    void onStatus(int status);
}
