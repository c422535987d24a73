/*
 * Applies a successful activity response to the fragment: it stores the returned model on the
 * fragment, loads the model's QR code image into the page's iv_qr_code view, logs the model and
 * marks the load as successful.
 */
package app.goods.detail;

import android.widget.ImageView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.ElmActivityModel;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.utils.ZLog;
import rx.functions.Action1;
import com.bumptech.glide.Glide;

public final class ActivityModelAction<T> implements Action1 {
  public final ElmFragment fragment;

  @Override
  public void call(Object obj) {
    HttpResponseModel httpResponseModel = (HttpResponseModel) obj;
    // Only code 1 is handled; any other code leaves the model, the image and the load state
    // unchanged, so the page keeps whatever the load service showed before.
    if (httpResponseModel.getCode() == 1) {
      this.fragment.activityModel = (ElmActivityModel) httpResponseModel.getData();
      ElmFragment elmFragment = this.fragment;
      ElmActivityModel activityModel = ElmFragment.getActivityModel(elmFragment);
      Glide.with(elmFragment.getHostContext()).load(activityModel.getWx_qrcode_url())
          .into((ImageView) elmFragment.findView(R.id.iv_qr_code));
      ZLog.e(((ElmActivityModel) httpResponseModel.getData()).toString());
      this.fragment.getLoadService().showSuccess();
    }
  }

  public ActivityModelAction(ElmFragment elmFragment) {
    this.fragment = elmFragment;
  }
}
