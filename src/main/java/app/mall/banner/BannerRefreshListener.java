/*
 * Handles pull-to-refresh on the recommend page. It resets the fragment's page counter to 1,
 * pauses the header banner when there is one, and reloads page 1 with true and the fragment's
 * current tab type.
 */
package app.mall.banner;

import android.view.View;

import com.zhouwei.mzbanner.MZBannerView;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.widget.CustomBannerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public final class BannerRefreshListener implements OnRefreshListener {
    public final MallRecommendFragment fragment;

    @Override // e.m.a.a.k.d
    public final void onRefresh(RefreshLayout refreshLayout) {
        this.fragment.page = 1;
        View view = this.fragment.headerView;
        // The header view and its banner may not exist yet, so each is null-checked before the
        // banner is paused.
        if (view != null) {
            MZBannerView banner = (CustomBannerView) view.findViewById(R.id.banner);
            if (banner != null) {
                banner.pause();
            }
        }
        MallRecommendFragment mallRecommendFragment = this.fragment;
        mallRecommendFragment.loadPage(mallRecommendFragment.page, true, mallRecommendFragment.tabType);
    }

    public BannerRefreshListener(MallRecommendFragment mallRecommendFragment) {
        this.fragment = mallRecommendFragment;
    }
}
