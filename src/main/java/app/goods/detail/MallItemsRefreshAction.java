/*
 * Refreshes the free-buy list adapter from a reply. Only code 1 replaces the adapter's rows with
 * the returned TaoLiJinModel list; any other code leaves the current rows as they are.
 */
package app.goods.detail;

import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.MallItemsModel;
import com.evtabex.ruiyu.zss.model.TaoLiJinModel;

import java.util.List;
import rx.functions.Action1;

public final class MallItemsRefreshAction implements Action1<HttpResponseModel<List<TaoLiJinModel>>> {
    public final FreeBuyFragment freeBuyFragment;

    @Override
    public void call(HttpResponseModel<List<TaoLiJinModel>> model) {
        if (model.getCode() == 1) {
            this.freeBuyFragment.tljAdapter.setNewData(model.getData());
        }
    }

    public MallItemsRefreshAction(FreeBuyFragment freeBuyFragment) {
        this.freeBuyFragment = freeBuyFragment;
    }
}
