/*
 * Handles the mall-item query for GoodsDetailFragment3. It copies the images and the coupon share
 * url from the result into the fragment's item, then branches on the login state. A response that
 * is not a success shows the error page.
 */
package app.goods.detail;

import com.kingja.loadsir.callback.SuccessCallback;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.MallItemsModel;

import java.util.List;

import app.ui.UserSession;
import app.base.ErrorCallback;
import rx.functions.Action1;

/**
 * Only the first list element is used; an empty list shows the error state.
 */
public final class MallItemsConsumer implements Action1 {
    public final GoodsDetailFragment3 fragment;

    @Override
    public void call(Object o) {
        HttpResponseModel model = (HttpResponseModel) o;
        if (model.isSucceed()) {
            List data = (List) model.getData();
            if (data.isEmpty()) {
                fragment.getLoadService().showCallback(ErrorCallback.class);
                return;
            }
            MallItemsModel mallItemsModel1 = (MallItemsModel) data.get(0);
            fragment.item.setImages(mallItemsModel1.getImages());
            fragment.item.setCoupon_share_url(mallItemsModel1.getCoupon_share_url());
            // Logged-in users go on to fetchJdShortUrl. Guests get the success page and bindViews
            // at once, but only while the fragment is not hidden; a hidden fragment leaves the
            // load service as it was.
            if (UserSession.INSTANCE.isLogin(fragment.getAppContext())) {
                fragment.fetchJdShortUrl();
            } else if (!fragment.isHidden()) {
                fragment.getLoadService().showCallback(SuccessCallback.class);
                fragment.bindViews();
            }
        } else {
            fragment.getLoadService().showCallback(ErrorCallback.class);
        }

    }

    public MallItemsConsumer(GoodsDetailFragment3 fragment) {
        this.fragment = fragment;
    }
}
