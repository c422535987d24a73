/*
 * Switches a mall category page's item list between grid and linear layouts on click. The choice
 * depends on which adapter is installed, and the toggle icon is updated to match.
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

public final class GridToggleClickListener implements View.OnClickListener {
    public final ImageView imageView;
    public final MallChildNormalFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseQuickAdapter<MallItemsModel, BaseViewHolder> adapter = this.fragment.adapter;
        // With a grid adapter, setupList(false, true) is called and the icon becomes the
        // linear-layout image. With a linear adapter, setupList(false, false) is called and the
        // icon becomes the grid image. Any other adapter, or none, changes nothing.
        if (adapter instanceof MallGridAdapter) {
            this.fragment.setupList(false, true);
            this.imageView.setImageResource(R.drawable.zy_ic_mall_normal_child_linear_layout);
        } else if (adapter instanceof LinearItemAdapter) {
            this.fragment.setupList(false, false);
            this.imageView.setImageResource(R.drawable.zy_ic_mall_normal_child_grid_layout);
        }
    }

    public GridToggleClickListener(ImageView imageView, MallChildNormalFragment mallChildNormalFragment) {
        this.imageView = imageView;
        this.fragment = mallChildNormalFragment;
    }
}
