/*
 * Handles the response to a collect or uncollect request for GoodsDetailFragment. On code 1 it
 * flips the fragment's collected flag, shows a toast, and switches the star icon and the label to
 * the new state. Any other code logs the server message and shows it as a toast.
 */
package app.goods.detail;

import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.utils.ZLog;
import rx.functions.Action1;

public final class CollectToggleConsumer<T> implements Action1 {
    public final GoodsDetailFragment fragment;

    @Override
    public void call(Object o) {
        HttpResponseModel model = (HttpResponseModel) o;
        if (model.getCode() == 1) {

            // The response carries no state, so the new state is the opposite of the current flag.
            // For example, collected true becomes false, with the white star and the plain label.
            if (fragment.collected) {
                fragment.collected = false;
                fragment.showToast("取消收藏");
                ImageView imageView = (ImageView) fragment.findCachedView(R.id.iv_collect_status);
                if (imageView != null) {
                    imageView.setBackgroundResource(com.evtabex.ruiyu.zss.R.drawable.zy_ic_detail_star_white);
                }
                TextView textView = (TextView) fragment.findCachedView(R.id.tv_collect_status);
                if (textView != null) {
                    textView.setText("收藏");
                }
            } else {
                fragment.collected = true;
                fragment.showToast("收藏成功");
                ImageView imageView = (ImageView) fragment.findCachedView(R.id.iv_collect_status);
                if (imageView != null) {
                    imageView.setBackgroundResource(com.evtabex.ruiyu.zss.R.drawable.zy_ic_detail_star_red);
                }
                TextView textView = (TextView) fragment.findCachedView(R.id.tv_collect_status);
                if (textView != null) {
                    textView.setText("已收藏");
                }
            }
        } else {
            // On failure the collected flag and the views stay unchanged.
            ZLog.e(model.getMsg());
            fragment.showToast(model.getMsg());
        }

    }

    public CollectToggleConsumer(GoodsDetailFragment fragment) {
        this.fragment = fragment;
    }
}
