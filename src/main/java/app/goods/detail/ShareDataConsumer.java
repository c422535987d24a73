/*
 * Fills ExtensionFragment's share section from the share-data response. On code 1 it writes the
 * share text, with the placeholder phrase replaced by the fragment's taoPassword. It then splits
 * the poster url on '&' into the picture list, loads the list into the poster adapter and attaches
 * PicSelectListener. Other codes are ignored.
 */
package app.goods.detail;

import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.ShareExstentionModel;

import java.util.List;
import rx.functions.Action1;
import kotlin.text.StringsKt;
import com.chad.library.adapter.base.BaseQuickAdapter;

public final class ShareDataConsumer<T> implements Action1 {
    public final ExtensionFragment fragment;

    @Override
    public void call(Object o) {
        HttpResponseModel model = (HttpResponseModel) o;
        if (model.getCode() == 1) {
            ShareExstentionModel data = (ShareExstentionModel) model.getData();
            String shareCopy = data.getShare_wen_an().replace("红包领取链接", fragment.taoPassword);
            TextView textView = (TextView) fragment.findCachedView(R.id.tv_share_wen_an);
            textView.setText(shareCopy);
            fragment.shareText = data.getPoster_url();
            // For example, a poster url "a&b" gives two pictures, and a url without '&' gives a
            // one-element list.
            fragment.pictureUrls = StringsKt.split(fragment.shareText, new String[]{"&"}, false, 0);
            BaseQuickAdapter posterAdapter = fragment.posterAdapter;
            List<String> pics = fragment.pictureUrls;
            posterAdapter.setNewData(pics);
            // A new listener is set on each successful response and replaces the previous one.
            fragment.posterAdapter.setOnItemClickListener(new PicSelectListener(fragment));
        }

    }

    public ShareDataConsumer(ExtensionFragment fragment) {
        this.fragment = fragment;
    }
}
