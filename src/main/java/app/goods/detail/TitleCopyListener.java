/*
 * A long press copies the text of the item's tv_goods_title view to the clipboard through
 * ZssDeviceHelper and confirms it with a toast from GoodsDetailFragment2.
 */
package app.goods.detail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;

public final class TitleCopyListener implements View.OnLongClickListener {
    public final View itemView;
    public final GoodsDetailFragment2 fragment;

    public TitleCopyListener(View itemView, GoodsDetailFragment2 fragment) {
        this.itemView = itemView;
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        Context context = fragment.requireContext();
        TextView titleView = (TextView) itemView.findViewById(R.id.tv_goods_title);
        ZssDeviceHelper.copyToClipboard(context, titleView.getText().toString());
        fragment.showToast("标题复制成功");
        // Returning true marks the long press as consumed, so no click fires when the finger
        // lifts.
        return true;
    }
}
