/*
 * Success handler for MeituanFragment's activity request. When the response code is 1, it stores
 * the H5 link and the short link from the MTActivityModel payload on the fragment. It then renders
 * the H5 link as a square QR bitmap into iv_qr_code and marks the load as successful. Any other
 * code leaves the view and the load state untouched.
 */
package app.goods.detail;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.MTActivityModel;
import com.evtabex.ruiyu.zss.utils.ZssBitmapUtil;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;
import rx.functions.Action1;

public final class QrCodeLoadAction<T> implements Action1 {
    public final MeituanFragment fragment;

    public QrCodeLoadAction(MeituanFragment meituanFragment) {
        this.fragment = meituanFragment;
    }

    @Override
    public final void call(Object t2) {
        HttpResponseModel httpResponseModel = (HttpResponseModel) t2;
        if (httpResponseModel.getCode() == 1) {
            MeituanFragment meituanFragment = this.fragment;
            meituanFragment.h5Url = ((MTActivityModel) httpResponseModel.getData()).getH5_url();
            meituanFragment.text = ((MTActivityModel) httpResponseModel.getData()).getShort_url();
            MeituanFragment meituanFragment2 = this.fragment;
            // Width and height are both 162 dp converted to pixels for the current screen, so the
            // code keeps the same physical size on any density. The link is read back through
            // getH5Url just after it is assigned above.
            Bitmap createQRCodeBitmap = ZssBitmapUtil.INSTANCE.createQRCodeBitmap(MeituanFragment.getH5Url(meituanFragment2), ZssDeviceHelper.dp2px(meituanFragment2.requireContext(), 162.0f), ZssDeviceHelper.dp2px(meituanFragment2.requireContext(), 162.0f), "UTF-8", "H", "1", -16777216, -1);
            ((ImageView) meituanFragment2.findView(R.id.iv_qr_code)).setImageBitmap(createQRCodeBitmap);
            this.fragment.getLoadService().showSuccess();
        }
    }
}
