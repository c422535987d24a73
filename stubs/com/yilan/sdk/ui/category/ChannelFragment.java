package com.yilan.sdk.ui.category;

import com.yilan.sdk.uibase.ui.BaseFragment;

/**
 * Stand-in for the YiLan channel page (替身): shows the BaseFragment placeholder.
 */
public class ChannelFragment extends BaseFragment {
}
