/*
 * Keeps the share page's picture selection in step with each row's iv_check view. The selected
 * positions are held by ShareGoodsFragment. A tap on the whole row and a tap on one of its child
 * views both end in toggle.
 */
package app.goods.detail;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtabex.ruiyu.zhuanyu.R;

/**
 * 分享页的商品图：点一下选中（随海报一起分享），再点取消；勾选框跟着切换
 */
public final class PicsItemClickListener implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {
    public final ShareGoodsFragment fragment;

    public PicsItemClickListener(ShareGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        toggle(view.findViewById(R.id.iv_check), position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked child's direct parent is taken as the row view, so the child must sit
        // directly inside the row layout.
        View itemView = (View) view.getParent();
        toggle(itemView.findViewById(R.id.iv_check), position);
    }

    private void toggle(View check, int position) {
        // remove reports whether the position was present, and selected is its negation. Position
        // 3 already present is removed and unchecked; an absent 3 is added and checked.
        boolean selected = !fragment.getSelectedPositions().remove(position);
        if (selected) {
            fragment.getSelectedPositions().add(position);
        }
        if (check != null) {
            check.setSelected(selected);
        }
    }
}
