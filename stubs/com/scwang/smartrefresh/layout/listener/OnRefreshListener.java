/*
 * Small replacement for SmartRefreshLayout 1.x (listener.OnRefreshListener), written for this
 * project: called when a pull-down (or autoRefresh) starts a refresh.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
