/*
 * Item click listener for ExtensionFragment's poster list that moves the check mark. It hides the
 * check box on the item at selectedIndex, shows it on the clicked item, and stores the clicked
 * position as the new selectedIndex.
 */
package app.goods.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

public final class PicSelectListener implements BaseQuickAdapter.OnItemClickListener {
    public final ExtensionFragment fragment;

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 表示老view要隐藏了
        View view3 = fragment.posterAdapter.getViewByPosition((RecyclerView) fragment.findCachedView(R.id.recy_pics), fragment.selectedIndex, R.id.iv_check_box);
        // getViewByPosition returns null for an item that is not laid out, for example one
        // scrolled off screen, so each lookup is checked.
        if (view3 != null) {
            view3.setVisibility(View.INVISIBLE);
        }

        View view_new = fragment.posterAdapter.getViewByPosition((RecyclerView) fragment.findCachedView(R.id.recy_pics), position, R.id.iv_check_box);
        if (view_new != null) {
            view_new.setVisibility(View.VISIBLE);
        }
        // selectedIndex is updated last, so the first lookup still finds the previous selection.
        fragment.selectedIndex = position;
    }

    public PicSelectListener(ExtensionFragment fragment) {
        this.fragment = fragment;
    }
}
