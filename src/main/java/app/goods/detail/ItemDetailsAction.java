/*
 * Handles the goods description reply. A reply counts as successful when its first ret entry
 * contains "SUCCESS", matched case-sensitively. On success the loader shows the content, the
 * description pages are stored on the fragment and showDetails is called. Any other reply shows
 * the error layout.
 */
package app.goods.detail;

import app.base.ErrorCallback;

import com.kingja.loadsir.callback.SuccessCallback;
import com.evtabex.ruiyu.zss.model.ItemDetailsAPIModel;

import kotlin.jvm.internal.Intrinsics;
import rx.functions.Action1;
import kotlin.text.StringsKt;

/**
 * 商品详情接口处理
 */
public final class ItemDetailsAction<T> implements Action1<ItemDetailsAPIModel> {
    public final GoodsDetailFragment detailFragment;

    @Override
    public void call(ItemDetailsAPIModel model) {
        Intrinsics.checkExpressionValueIsNotNull((Object) model, "model");
        // An empty ret list makes get(0) throw before any state changes.
        Intrinsics.checkExpressionValueIsNotNull((Object) model.getRet().get(0), "model.ret[0]");
        if (StringsKt.contains((CharSequence) model.getRet().get(0), "SUCCESS", false)) {
            GoodsDetailFragment.getLoadService(this.detailFragment).showCallback(SuccessCallback.class);
            GoodsDetailFragment goodsDetailFragment = this.detailFragment;
            Intrinsics.checkExpressionValueIsNotNull((Object) model.getData(), "model.data");
            Intrinsics.checkExpressionValueIsNotNull((Object) model.getData().getWdescContent(), "model.data.wdescContent");
            Intrinsics.checkExpressionValueIsNotNull((Object) model.getData().getWdescContent().getPages(), "model.data.wdescContent.pages");
            // If data, wdescContent or pages is null, the checks above throw after the success
            // layout has already been shown.
            goodsDetailFragment.detailImages = model.getData().getWdescContent().getPages();
            this.detailFragment.showDetails();
            return;
        }
        GoodsDetailFragment.getLoadService(this.detailFragment).showCallback(ErrorCallback.class);
    }

    public ItemDetailsAction(GoodsDetailFragment goodsDetailFragment) {
        this.detailFragment = goodsDetailFragment;
    }
}
