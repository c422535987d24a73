/*
 * Handles the collection-status response for GoodsDetailFragment3. On code 1 it reads
 * is_collection, records it in the fragment's loaded flag and sets the star icon red or white to
 * match.
 */
package app.goods.detail;

import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.CollectionModel;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import rx.functions.Action1;

public final class CollectStatusConsumer implements Action1 {
    public final GoodsDetailFragment3 fragment;

    @Override
    public void call(Object o) {
        HttpResponseModel model = (HttpResponseModel) o;
        // Only code 1 counts as success; any other code leaves the flag and the views untouched.
        if (model.getCode() == 1) {
            boolean z = ((CollectionModel) model.getData()).is_collection();
            if (z) {
                fragment.loaded = true;

                // Each widget is null-checked before use, so a missing view only skips that
                // update.
                ImageView imageView = (ImageView) fragment.findView(R.id.iv_collect_status);
                if (imageView != null) {
                    imageView.setBackgroundResource(com.evtabex.ruiyu.zss.R.drawable.zy_ic_detail_star_red);
                }
                // Only the collected branch writes the label text; the other branch changes the
                // icon and leaves the text as it was.
                TextView textView = (TextView) fragment.findView(R.id.tv_collect_status);
                if (textView != null) {
                    textView.setText("已收藏");
                }
            } else {
                fragment.loaded = false;

                ImageView imageView = (ImageView) fragment.findView(R.id.iv_collect_status);
                if (imageView != null) {
                    imageView.setBackgroundResource(com.evtabex.ruiyu.zss.R.drawable.zy_ic_detail_star_white);
                }
            }
        }
    }

    public CollectStatusConsumer(GoodsDetailFragment3 fragment) {
        this.fragment = fragment;
    }
}
