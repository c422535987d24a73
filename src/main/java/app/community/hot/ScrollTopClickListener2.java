/*
 * Scrolls the fragment's material list smoothly back to its first row when the scroll-to-top
 * button is tapped.
 */
package app.community.hot;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.ruiyu.zhuanyu.R;

public final class ScrollTopClickListener2 implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        ((RecyclerView)this.fragment.getCachedView(R.id.recy_content)).smoothScrollToPosition(0);
    }

    public ScrollTopClickListener2(MaterialListFragment mFragment) {
        super();
        this.fragment = mFragment;

    }

    public final MaterialListFragment fragment;
}
