/*
 * Two-argument Kotlin function that returns the Observable for a page of category items. It
 * unboxes its Integer and passes it, with the String, to getJDCategoryItems on NetClient's request
 * object. It holds no state, so the single INSTANCE can be shared; a null Integer fails on
 * unboxing.
 */
package app.mall.banner;

import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.MallItemsModel;
import com.evtabex.ruiyu.zss.net.NetClient;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import rx.Observable;

public final class FetchJdItemsRequest extends Lambda<Observable<HttpResponseModel<List<MallItemsModel>>>> implements Function2<Integer, String, Observable<HttpResponseModel<List<MallItemsModel>>>> {
    public static final FetchJdItemsRequest INSTANCE = new FetchJdItemsRequest();

    public FetchJdItemsRequest() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Observable<HttpResponseModel<List<MallItemsModel>>> invoke(Integer num, String str) {
        return NetClient.Companion.getRequest().getJDCategoryItems(num.intValue(), str);
    }
}
