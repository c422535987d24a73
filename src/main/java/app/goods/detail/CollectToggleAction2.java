/*
 * Success handler for the favourite toggle request on GoodsDetailFragment2. A response code of 1
 * means the toggle was accepted. The fragment's isCollected flag is then flipped, and the star
 * icon and label are updated to match. Any other code logs the server message and shows it as a
 * toast. The flag is read before it is changed, so the branch taken depends on the state the page
 * showed before this response.
 */
package app.goods.detail;

import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.ruiyu.zss.R;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.utils.ZLog;
import kotlin.jvm.internal.Intrinsics;
import rx.functions.Action1;

public final class CollectToggleAction2<T> implements Action1 {
    public final GoodsDetailFragment2 fragment;

    public CollectToggleAction2(GoodsDetailFragment2 gs) {
        this.fragment = gs;
    }

    @Override
    public void call(Object t2) {
        HttpResponseModel httpResponseModel = (HttpResponseModel) t2;
        // The page may be closed before the answer arrives; its views and activity are gone then.
        if (this.fragment.getView() == null) {
            return;
        }
        // Only code 1 counts as success; on any other code isCollected is left as it was, so the
        // icon keeps showing the earlier state.
        if (httpResponseModel.getCode() == 1) {
            String str = "收藏";
            // Was collected: clear the flag, show the white star and put back the default label
            // already held in str.
            if (this.fragment.isCollected) {
                GoodsDetailFragment2 goodsDetailFragment2 = this.fragment;
                goodsDetailFragment2.isCollected = false;
                goodsDetailFragment2.showToast("取消收藏");
                ((ImageView) this.fragment.findCachedView(com.evtabex.ruiyu.zhuanyu.R.id.iv_collect_status)).setBackgroundResource(R.drawable.zy_ic_detail_star_white);
                TextView textView = (TextView) this.fragment.findCachedView(com.evtabex.ruiyu.zhuanyu.R.id.tv_collect_status);
                Intrinsics.checkExpressionValueIsNotNull((Object) textView, "tv_collect_status");
                textView.setText(str);
                return;
            }
            // Was not collected: set the flag, show the red star and replace str with the
            // collected label before setting it.
            GoodsDetailFragment2 goodsDetailFragment3 = this.fragment;
            goodsDetailFragment3.isCollected = true;
            goodsDetailFragment3.showToast("收藏成功");
            ((ImageView) this.fragment.findCachedView(com.evtabex.ruiyu.zhuanyu.R.id.iv_collect_status)).setBackgroundResource(R.drawable.zy_ic_detail_star_red);
            TextView textView2 = (TextView) this.fragment.findCachedView(com.evtabex.ruiyu.zhuanyu.R.id.tv_collect_status);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView2, "tv_collect_status");
            str = "已收藏";
            textView2.setText(str);
            return;
        }
        // Both the log entry and the toast use the server's message as returned.
        ZLog.e(httpResponseModel.getMsg());
        this.fragment.showToast(httpResponseModel.getMsg());
    }
}
