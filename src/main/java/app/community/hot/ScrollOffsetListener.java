/*
 * Shows or hides the fragment's scroll-to-top button by comparing the list's vertical scroll
 * offset with the screen height. Both callbacks call the fragment's show and hide methods only
 * when the button's visibility would change, so a running fade is not restarted on every event.
 */
package app.community.hot;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;

public final class ScrollOffsetListener extends RecyclerView.OnScrollListener {
    public final CommunityHotFragment fragment;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        int screenHeight = ZssDeviceHelper.getScreenHeight(this.fragment.requireContext());
        // When the scroll state changes: past one screen height, a hidden button is shown; at or
        // within one screen height, a visible button is hidden. A visibility of 0 is View.VISIBLE.
        if (this.getScrollOffset() > screenHeight) {
            ImageView button = (ImageView) this.fragment.findCachedViewById(R.id.iv_scroll_to_top_button);
            if (button.getVisibility() != 0) {
                this.fragment.showScrollTopButton();
                return;
            }
        }

        if (this.getScrollOffset() <= screenHeight) {
            ImageView button = (ImageView) this.fragment.findCachedViewById(R.id.iv_scroll_to_top_button);
            if (button.getVisibility() == 0) {
                this.fragment.hideScrollTopButton();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        CommunityHotFragment fragment = this.fragment;
        int screenHeight = ZssDeviceHelper.getScreenHeight(fragment.getAppContext());
        // While scrolling, an upward move (dy < 0) past one screen shows the button, and any
        // downward move (dy > 0) hides it wherever the list is. Example: with a 2000 px screen and
        // a 2500 px offset, dy -30 shows the button and dy 30 hides it.
        if (this.getScrollOffset() > screenHeight) {
            ImageView button = (ImageView) fragment.findCachedViewById(R.id.iv_scroll_to_top_button);
            if (button.getVisibility() != 0 && dy < 0) {
                fragment.showScrollTopButton();
                return;
            }
        }

        ImageView button = (ImageView) fragment.findCachedViewById(R.id.iv_scroll_to_top_button);
        if (button.getVisibility() == 0 && dy > 0) {
            fragment.hideScrollTopButton();
        }
    }

    /**
     * Pixels scrolled from the top of the list, as reported by the RecyclerView.
     */
    public final int getScrollOffset() {
        return ((RecyclerView) this.fragment.findCachedViewById(R.id.recy_content)).computeVerticalScrollOffset();
    }

    public ScrollOffsetListener(CommunityHotFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
