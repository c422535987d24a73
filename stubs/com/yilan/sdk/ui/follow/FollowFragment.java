package com.yilan.sdk.ui.follow;

import com.yilan.sdk.uibase.ui.BaseFragment;

/**
 * Stand-in for the YiLan "关注" (followed authors) page (替身): shows the BaseFragment placeholder.
 */
public class FollowFragment extends BaseFragment {
}
