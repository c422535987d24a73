/*
 * Success callback for a search request. Only when the response code is 1 does it pass the
 * response data, cast to a raw List, to SearchActivity.bindHotItems; any other code is ignored
 * without a message.
 */
package app.ui.listener;

import com.evtabex.ruiyu.zhuanyu.ui.activity.SearchActivity;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;

import java.util.List;

import rx.functions.Action1;

/**
 * 搜索请求之后的回调
 */
public final class SearchListCallback implements Action1<HttpResponseModel>
{
    public final SearchActivity activity;

    public SearchListCallback(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void call(HttpResponseModel model)
    {
        if (model.getCode() == 1) SearchActivity.bindHotItems(activity, (List) model.getData());
    }
}
