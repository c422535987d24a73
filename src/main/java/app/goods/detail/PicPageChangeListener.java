/*
 * Moves the check mark in the share dialog's picture list to the tapped item and records that item
 * as the selected position.
 */
package app.goods.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

public final class PicPageChangeListener implements BaseQuickAdapter.OnItemClickListener {
    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The previously selected item's check box is found through the adapter. The lookup gives
        // null when that row is not currently laid out, so the hide is skipped.
        View previousView = fragment.getPicAdapter().getViewByPosition((RecyclerView) fragment.findCachedView(R.id.recy_pics), fragment.selectedPosition, R.id.iv_check_box);
        if (previousView != null) {
            previousView.setVisibility(View.INVISIBLE);
        }

        View currentView = fragment.getPicAdapter().getViewByPosition((RecyclerView) fragment.findCachedView(R.id.recy_pics), position, R.id.iv_check_box);
        if (currentView != null) {
            currentView.setVisibility(View.VISIBLE);
        }

        // Recorded last, so the next tap clears this item's check mark.
        fragment.selectedPosition = position;
    }

    public final ShareExtensionDialog fragment;

    public PicPageChangeListener(ShareExtensionDialog fragment) {
        this.fragment = fragment;
    }
}
