/*
 * Click handler that selects tab 3 on MallRecommendFragment: it stores 3 in tabType and then calls
 * the static switchTab with the same value.
 */
package app.mall.banner;

import android.view.View;
import android.widget.FrameLayout;

public final class TabClickListener3 implements View.OnClickListener {
    public final MallRecommendFragment fragment;

    public TabClickListener3(MallRecommendFragment mallRecommendFragment, int width, int height, FrameLayout.LayoutParams layoutParams) {
        this.fragment = mallRecommendFragment;
    }

    @Override
    public final void onClick(View it) {
        // tabType is set first, so the fragment already holds the new tab when switchTab runs.
        this.fragment.tabType = 3;
        MallRecommendFragment.switchTab(this.fragment, 3);
    }
}
