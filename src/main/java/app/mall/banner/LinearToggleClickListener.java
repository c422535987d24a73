/*
 * Click handler on a mall category page that swaps the item list's layout. The swap is chosen from
 * the type of adapter currently in place, and the ImageView shows the icon for the other layout.
 */
package app.mall.banner;

import android.view.View;
import android.widget.ImageView;

import com.evtabex.ruiyu.zss.R;
import com.evtabex.ruiyu.zss.model.MallItemsModel;

import app.mall.item.LinearItemAdapter;
import app.mall.item.MallGridAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class LinearToggleClickListener implements View.OnClickListener {
    public final ImageView imageView;
    public final MallChildNormalFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseQuickAdapter<MallItemsModel, BaseViewHolder> adapter = this.fragment.adapter;
        // A grid adapter leads to setupList(false, true) and the linear-layout icon. A linear
        // adapter leads to setupList(false, false) and the grid icon. With no adapter, or one of
        // another type, nothing happens.
        if (adapter instanceof MallGridAdapter) {
            this.fragment.setupList(false, true);
            this.imageView.setImageResource(R.drawable.zy_ic_mall_normal_child_linear_layout);
        } else if (adapter instanceof LinearItemAdapter) {
            this.fragment.setupList(false, false);
            this.imageView.setImageResource(R.drawable.zy_ic_mall_normal_child_grid_layout);
        }
    }

    public LinearToggleClickListener(ImageView imageView, MallChildNormalFragment mallChildNormalFragment) {
        this.imageView = imageView;
        this.fragment = mallChildNormalFragment;
    }
}
