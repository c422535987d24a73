/*
 * Handles the goods list reply for GoodsDetailFragment3 and copies only the images of the first
 * returned item onto the fragment's own item. While the fragment is visible, it then sets up the
 * banner. For a logged-in user it goes on to call fetchPddShortUrl; otherwise it shows the content
 * and binds the views directly.
 */
package app.goods.detail;

import app.ui.UserSession;
import app.base.ErrorCallback;

import com.kingja.loadsir.callback.SuccessCallback;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.MallItemsModel;

import java.util.List;
import rx.functions.Action1;

public final class MallItemsAction2 implements Action1<HttpResponseModel<List<MallItemsModel>>> {
    public final GoodsDetailFragment3 mallDetailFragment;

    @Override
    public void call(HttpResponseModel<List<MallItemsModel>> model) {
        if (model.isSucceed() && !((List) model.getData()).isEmpty()) {
            // Only the first item of the data list is read.
            MallItemsModel item = (MallItemsModel) ((List) model.getData()).get(0);
            this.mallDetailFragment.item.setImages(item.getImages());
            // A hidden fragment still gets the images but no banner, no layout change and no view
            // binding.
            if (!this.mallDetailFragment.isHidden()) {
                this.mallDetailFragment.setupBanner();
                UserSession instance = UserSession.INSTANCE;
                if (UserSession.isLoggedIn(this.mallDetailFragment.getAppContext())) {
                    // On this path no load-service state is set here.
                    this.mallDetailFragment.fetchPddShortUrl();
                } else if (!this.mallDetailFragment.isHidden()) {
                    this.mallDetailFragment.getLoadService().showCallback(SuccessCallback.class);
                    this.mallDetailFragment.bindViews();
                }
            }
        } else {
            // A failed or empty reply switches the page to the error layout.
            this.mallDetailFragment.getLoadService().showCallback(ErrorCallback.class);
        }
    }

    public MallItemsAction2(GoodsDetailFragment3 goodsDetailFragment3) {
        this.mallDetailFragment = goodsDetailFragment3;
    }
}
