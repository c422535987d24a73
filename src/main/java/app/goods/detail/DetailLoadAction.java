/*
 * Handles the item-detail reply for GoodsDetailFragment2. It shows the success or error page based
 * on the first status string, stores the description image pages and binds the header only while
 * the fragment is visible.
 */
package app.goods.detail;

import com.kingja.loadsir.callback.SuccessCallback;
import com.evtabex.ruiyu.zss.model.ItemDetailsAPIModel;
import com.evtabex.ruiyu.zss.utils.ZLog;

import java.util.List;

import app.base.ErrorCallback;
import rx.functions.Action1;
import kotlin.text.StringsKt;

public final class DetailLoadAction<T> implements Action1<ItemDetailsAPIModel> {
    @Override
    public void call(ItemDetailsAPIModel model) {

        // Success means the first ret entry contains "SUCCESS", compared case-sensitively; an
        // empty ret list throws at get(0).
        if (StringsKt.contains((CharSequence) model.getRet().get(0), "SUCCESS", false)) {
            GoodsDetailFragment2.getLoadService(this.fragment).showCallback(SuccessCallback.class);


            GoodsDetailFragment2 goodsDetailFragment2 =this. fragment;
            ItemDetailsAPIModel.Data data = model.getData();
            ItemDetailsAPIModel.DescContent wdescContent = data.getWdescContent();
            List<String> pages = wdescContent.getPages();
            // The pages are stored even when the header is not bound, so they are already set for
            // a later bind.
            goodsDetailFragment2.detailImages = pages;

            // While the fragment is hidden the header is not bound and only a warning is logged.
            if (!fragment.isHidden()) {
                this.fragment.bindHeaderData();
            } else {
                ZLog.w("detached");
            }
        } else {
            GoodsDetailFragment2.getLoadService(this.fragment).showCallback(ErrorCallback.class);
        }
    }

    public final GoodsDetailFragment2 fragment;

    public DetailLoadAction(GoodsDetailFragment2 fragment) {
        this.fragment = fragment;
    }
}
