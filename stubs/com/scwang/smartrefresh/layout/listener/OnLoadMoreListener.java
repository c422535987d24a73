/*
 * Small replacement for SmartRefreshLayout 1.x (listener.OnLoadMoreListener), written for this
 * project: called when a pull-up or reaching the end of the list starts a load-more.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
