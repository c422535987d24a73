package app.goods.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.ruiyu.zhuanyu.R;

public final class PicPageChangeListener implements e.f.a.a.a.b.e_2 {
    @Override
    public final void a(e.f.a.a.a.b<Object, e.f.a.a.a.d> adapter, View view, int position) {
        // Hides the view with that id in the previously selected item; the null check skips items
        // for which no view is returned. 4 is View.INVISIBLE.
        View previousView = fragment.getPicAdapter().a((RecyclerView) fragment.findCachedView(R.id.recy_pics), fragment.selectedPosition, 2131231104);
        if (previousView != null) {
            previousView.setVisibility(4);
        }

        // Shows the same view in the tapped item; 0 is View.VISIBLE.
        View currentView = fragment.getPicAdapter().a((RecyclerView) fragment.findCachedView(R.id.recy_pics), position, 2131231104);
        if (currentView != null) {
            currentView.setVisibility(0);
        }

        // Stored only after both updates, so the next tap hides this item.
        fragment.selectedPosition = position;
    }

    public final ShareExtensionDialog fragment;

    public PicPageChangeListener(ShareExtensionDialog fragment) {
        this.fragment = fragment;
    }
}
