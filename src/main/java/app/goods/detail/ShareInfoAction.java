/*
 * Passes the share-extension data from a successful reply to the share dialog for display.
 */
package app.goods.detail;

import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.ShareExstentionModel;

import rx.functions.Action1;

public final class ShareInfoAction<T> implements Action1<HttpResponseModel<ShareExstentionModel>> {
    @Override
    public void call(HttpResponseModel<ShareExstentionModel> model) {
        // Replies with any code other than 1 are dropped without any message or change to the
        // dialog.
        if (model.getCode() == 1) {
            ShareExtensionDialog.applyShareModel(fragment, model.getData());
        }

    }

    public final ShareExtensionDialog fragment;

    public ShareInfoAction(ShareExtensionDialog fragment) {
        this.fragment = fragment;
    }
}
