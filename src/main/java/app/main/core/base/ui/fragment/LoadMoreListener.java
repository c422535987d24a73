/*
 * Bridges the list adapter's load-more event to fragment.loadNews(2) and ends the adapter's
 * loading state straight away.
 */
package app.main.core.base.ui.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtabex.ruiyu.zhuanyu.ui.fragment.ZYHomeFragmentChildFragment;

/**
 * 新闻列表滑到底部时加载下一页（page_down），新的一页到达后追加到列表末尾
 */
public final class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    private final ZYHomeFragmentChildFragment fragment;

    public LoadMoreListener(ZYHomeFragmentChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        // loadMoreComplete runs right after the request starts rather than when it returns, so the
        // footer resets even if loading fails.
        fragment.loadNews(2);
        // 下次滑到底部时可再次请求
        fragment.adapter.loadMoreComplete();
    }
}
