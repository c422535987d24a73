/*
 * Runs while the banner pager scrolls. It records the current position and, only while the
 * fragment's isFirstLoad flag is set, blends the current banner's background color toward the next
 * banner's. It paints the result on the banner backdrop, the refresh layout, and the parent
 * fragment's search background, tab layout and search button. The blended value is stored in the
 * fragment's bannerBgColor, so every painted view reads the same color. Page-selected and
 * scroll-state callbacks do nothing.
 */
package app.mall.banner;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.MallBannerModel;
import com.evtabex.ruiyu.zss.utils.ZssColorUtil;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final BannerDataCallback owner;

    public BannerPageChangeListener(BannerDataCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        MallRecommendFragment fragment = this.owner.fragment;
        // lastPosition is written here before it is read below, so the next banner is always taken
        // at position + 1.
        fragment.lastPosition = position;
        if (fragment.isFirstLoad) {
            ZssColorUtil util = ZssColorUtil.INSTANCE;
            ArrayList<MallBannerModel.BannerModel> bannerList = fragment.indexBannerList;
            if (bannerList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("indexBannerList");
                throw null;
            }

            String background = bannerList.get(position).getBackground();
            int hasNext;
            // The last banner wraps around to the first. For example, with 3 banners, position 2
            // blends toward index 0 and position 0 blends toward index 1.
            if (position < MallRecommendFragment.getIndexBannerList(this.owner.fragment).size() - 1) {
                hasNext = 1;
            } else {
                hasNext = 0;
            }

            Object nextBanner;
            if (hasNext == 1) {
                nextBanner = MallRecommendFragment.getIndexBannerList(this.owner.fragment).get(this.owner.fragment.lastPosition + 1);
            } else {
                if (hasNext != 0) {
                    throw new NoWhenBranchMatchedException();
                }

                nextBanner = MallRecommendFragment.getIndexBannerList(this.owner.fragment).get(0);
            }

            // positionOffset, from 0 to 1, is the blend fraction between the two backgrounds.
            // bannerBgColor holds the resulting color.
            fragment.bannerBgColor = util.getLerpColor(positionOffset, background, ((MallBannerModel.BannerModel)nextBanner).getBackground());
            View headerView = this.owner.fragment.headerView;
            if (headerView == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            // All five views are repainted on every scroll callback. requireParentFragment throws
            // if this fragment has no parent, and the parent must already have its view.
            headerView.findViewById(R.id.v_banner_bg).setBackgroundColor(this.owner.fragment.bannerBgColor);
            ((SmartRefreshLayout)this.owner.fragment.findCachedView(R.id.refresh_layout)).setBackgroundColor(this.owner.fragment.bannerBgColor);
            Fragment parent = this.owner.fragment.requireParentFragment();
            parent.getView().findViewById(R.id.view_search_bg).setBackgroundColor(this.owner.fragment.bannerBgColor);
            ((TabLayout)parent.getView().findViewById(R.id.tab_layout)).setBackgroundColor(this.owner.fragment.bannerBgColor);
            ((TextView)parent.getView().findViewById(R.id.tv_search_button)).setBackgroundColor(this.owner.fragment.bannerBgColor);
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
