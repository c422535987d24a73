/*
 * Bridges pull-to-refresh to fragment.loadNews(1) and closes the refresh header on a timer, not on
 * the reply.
 */
package app.main.core.base.ui.fragment;

import com.evtabex.ruiyu.zhuanyu.ui.fragment.ZYHomeFragmentChildFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 新闻列表下拉刷新：重新请求第一页（refresh），结果替换整个列表
 */
public final class RefreshListener implements OnRefreshListener {
    private final ZYHomeFragmentChildFragment fragment;

    public RefreshListener(ZYHomeFragmentChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.loadNews(1);
        // Closes after 1000 ms whatever the request result, so a slow or failed load still stops
        // the spinner.
        refreshLayout.finishRefresh(1000);
    }
}
