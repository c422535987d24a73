/*
 * Shows or hides the fragment's scroll-to-top button from the list's vertical scroll offset, with
 * one screen height as the threshold. Moving scrolls react to direction, while scroll state
 * changes apply the threshold alone.
 */
package app.community.hot;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;

public final class ScrollTopScrollListener extends RecyclerView.OnScrollListener {
    /**
     * The list's vertical offset in pixels, as estimated by its layout manager.
     */
    public final int getScrollOffset() {
        return ((RecyclerView)this.fragment.getCachedView(R.id.recy_content)).computeVerticalScrollOffset();
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        MaterialListFragment target = this.fragment;
        int scrollOffset = this.getScrollOffset();
        Context context = target.getAppContext();
        // past one screen, scrolling up shows the button and scrolling down hides it
        if (scrollOffset > ZssDeviceHelper.getScreenHeight(context)) {
            ImageView scrollTopButton = (ImageView) this.fragment.getCachedView(R.id.iv_scroll_to_top_button);
            // 0 is View.VISIBLE; beyond one screen, scrolling up with the button not visible fades
            // it in and skips the hide check.
            if (scrollTopButton.getVisibility() != 0 && dy < 0) {
                this.fragment.showScrollTopButton();
                return;
            }
        }

        ImageView topButton = (ImageView) this.fragment.getCachedView(R.id.iv_scroll_to_top_button);
        // Any downward scroll hides a visible button, whatever the offset, so it reappears only
        // when the user scrolls back up.
        if (topButton.getVisibility() == 0 && dy > 0) {
            this.fragment.hideScrollTopButton();
        }
    }

    /**
     * Applies only the threshold: with a 2000px-high screen, stopping at offset 2500 shows the
     * button and stopping at 1500 hides it.
     */
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        int screenHeight = ZssDeviceHelper.getScreenHeight(this.fragment.requireContext());
        if (this.getScrollOffset() > screenHeight) {
            ImageView scrollTopButton = (ImageView) this.fragment.getCachedView(R.id.iv_scroll_to_top_button);
            if (scrollTopButton.getVisibility() != View.VISIBLE) {
                this.fragment.showScrollTopButton();
                return;
            }
        }

        // The offset is read again here rather than reused from the check above.
        if (this.getScrollOffset() <= screenHeight) {
            ImageView topButton = (ImageView) this.fragment.getCachedView(R.id.iv_scroll_to_top_button);
            if (topButton.getVisibility() == View.VISIBLE) {
                this.fragment.hideScrollTopButton();
            }
        }

    }

    public ScrollTopScrollListener(MaterialListFragment mFragment) {
        super();
        this.fragment = mFragment;
    }

    public final MaterialListFragment fragment;

}
