/*
 * Click listener for the scroll-to-top button: it smoothly scrolls the fragment's list to its
 * first item. The scroll listener hides the button once the scroll settles within one screen
 * height.
 */
package app.community.hot;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.ruiyu.zhuanyu.R;

public final class ScrollTopClickListener implements View.OnClickListener {
    public final CommunityHotFragment fragment;

    public ScrollTopClickListener(CommunityHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View p0) {
        ((RecyclerView) this.fragment.findCachedViewById(R.id.recy_content)).smoothScrollToPosition(0);
    }
}
