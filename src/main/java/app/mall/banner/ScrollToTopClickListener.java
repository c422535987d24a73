/*
 * On click, smoothly scrolls a mall category page's item list back to position 0. The RecyclerView
 * is found through the fragment's cached view lookup.
 */
package app.mall.banner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.ruiyu.zhuanyu.R;

public final class ScrollToTopClickListener implements View.OnClickListener {
    public final MallChildNormalFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((RecyclerView) this.fragment._$_findCachedViewById(R.id.recy_content)).smoothScrollToPosition(0);
    }

    public ScrollToTopClickListener(MallChildNormalFragment mallChildNormalFragment) {
        this.fragment = mallChildNormalFragment;
    }
}
