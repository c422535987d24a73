/*
 * Success callback for one page of items. It casts the emission to HttpResponseModel. On response
 * code 1 it passes the data list and the refresh flag to MallRecommendFragment.access$showItems.
 * Any other code switches the fragment's load service to the ErrorCallback page. loadPage builds a
 * new instance for each request and passes the fragment as host.
 */
package app.mall.banner;

import app.base.ErrorCallback;

import com.evtabex.ruiyu.zss.model.HttpResponseModel;

import java.util.List;
import rx.functions.Action1;

// Handles a page of mall items; kind 0 is the taobao list, 1 pdd, 2 jd
public final class MallDataCallback<T> implements Action1 {
    public final Object host;
    public final int kind;
    /**
     * True replaces the grid's data and false appends to it. The value is passed unchanged to
     * showItems.
     */
    public final boolean refresh;

    @Override
    public final void call(Object obj) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    HttpResponseModel response = (HttpResponseModel) obj;
                    if (response.getCode() == 1) {
                        // Only kind 2 calls showSuccess before showing items, which clears an
                        // earlier loading or error page. For kinds 0 and 1 a successful response
                        // leaves the load service state as it was.
                        MallRecommendFragment.access$getLoadService((MallRecommendFragment) this.host).showSuccess();
                        MallRecommendFragment.access$showItems((MallRecommendFragment) this.host, (List) response.getData(), this.refresh);
                        return;
                    }
                    MallRecommendFragment.access$getLoadService((MallRecommendFragment) this.host).showCallback(ErrorCallback.class);
                    return;
                }
                throw null;
            } else if (((HttpResponseModel) obj).getCode() == 1) {
                MallRecommendFragment.access$showItems((MallRecommendFragment) this.host, (List) ((HttpResponseModel) obj).getData(), this.refresh);
            } else {
                MallRecommendFragment.access$getLoadService((MallRecommendFragment) this.host).showCallback(ErrorCallback.class);
            }
        } else if (((HttpResponseModel) obj).getCode() == 1) {
            MallRecommendFragment.access$showItems((MallRecommendFragment) this.host, (List) ((HttpResponseModel) obj).getData(), this.refresh);
        } else {
            MallRecommendFragment.access$getLoadService((MallRecommendFragment) this.host).showCallback(ErrorCallback.class);
        }
    }

    public MallDataCallback(int kind, Object host, boolean refresh) {
        this.kind = kind;
        this.host = host;
        this.refresh = refresh;
    }
}
