/*
 * Click handler that selects tab 1 on MallRecommendFragment: it stores 1 in tabType and then calls
 * the static switchTab with the same value.
 */
package app.mall.banner;

import android.view.View;
import android.widget.FrameLayout;

public final class TabClickListener1 implements View.OnClickListener {
    public final MallRecommendFragment fragment;

    public TabClickListener1(MallRecommendFragment mallRecommendFragment, int width, int height, FrameLayout.LayoutParams layoutParams) {
        this.fragment = mallRecommendFragment;
    }

    @Override
    public final void onClick(View it) {
        // tabType is set first, so the fragment already holds the new tab when switchTab runs.
        this.fragment.tabType = 1;
        MallRecommendFragment.switchTab(this.fragment, 1);
    }
}
