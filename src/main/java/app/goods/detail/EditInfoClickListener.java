/*
 * Dispatches taps on the rows of the profile-editing screen, choosing an action by the index fixed
 * at construction. The actions are picking and cropping an avatar, the gender sheet, the
 * phone-change dialog, a WeChat authorization request, the Taobao authorization dialog and the
 * logout sheet. Every branch casts the held object to EditInfoFragment and works through that
 * fragment or through the shared UserSession state.
 */
package app.goods.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.evtabex.ruiyu.zss.model.UserInfoModel;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;

import app.image.GlideImageEngine;
import app.login.onekey.AuthDialogModel;
import app.ui.UserSession;

public final class EditInfoClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; EditInfoFragment.initEvent creates one listener per row with
     * values 0 to 5.
     */
    public final int index;
    /**
     * Typed as Object, but each branch casts it to EditInfoFragment, so any other object fails
     * with ClassCastException when the row is tapped.
     */
    public final Object fragment;

    public EditInfoClickListener(int i, Object obj) {
        this.index = i;
        this.fragment = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        if (i == 0) {
            // Single selection in a 4-column grid, with a 1:1 crop, compression and crop quality
            // 80; cropping is enabled because the fragment's onActivityResult uploads the cut path
            // of the first selected item.
            PictureSelector.create((EditInfoFragment) this.fragment).openGallery(PictureMimeType.ofImage()).imageEngine(GlideImageEngine.getInstance()).selectionMode(1).imageSpanCount(4).isPreviewImage(true).isZoomAnim(true).isEnableCrop(true).isCompress(true).cutOutQuality(80).withAspectRatio(1, 1).rotateEnabled(false).forResult(PictureConfig.CHOOSE_REQUEST);
        } else if (i == 1) {
            EditInfoFragment.showGenderDialog((EditInfoFragment) this.fragment);
        } else if (i == 2) {
            FragmentManager fragmentManager = ((EditInfoFragment) this.fragment).getChildFragmentManager();
            ModifyTelFragment fragment = new ModifyTelFragment();
            fragment.show(fragmentManager, ModifyTelFragment.class.getSimpleName());
        } else if (i == 3) {
            // Reads the binding from the session-wide user model; getBind() is dereferenced
            // without a null check.
            UserInfoModel.Bind bind = UserSession.userInfoModel.getBind();
            String wx = bind.getWx();
            // Start WeChat authorization only when no WeChat account is bound yet
            if (wx == null || TextUtils.isEmpty(wx)) {
                FragmentActivity activity = ((EditInfoFragment) this.fragment).requireActivity();
                // Checks that the WeChat package is installed before sending the request;
                // otherwise the user only gets a toast.
                if (ZssDeviceHelper.checkAppInstalled(activity, "com.tencent.mm")) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // The WeChat SDK returns the state value with the auth response, which marks
                    // this request as a binding.
                    req.state = "type_bind";
                    UserSession.getWxApi().sendReq(req);
                } else {
                    Toast.makeText(activity, "您还未安装微信", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (i == 4) {
            // Show the Taobao authorization only when no relation is bound yet
            if (TextUtils.isEmpty(UserSession.userInfoModel.getRelation_id())) {
                FragmentManager childFragmentManager = ((EditInfoFragment) this.fragment).getChildFragmentManager();
                // Uses the fragment's child manager, so the dialog belongs to this screen.
                AuthDialogModel.show(childFragmentManager);
            }
        } else if (i == 5) {
            EditInfoFragment.showLogoutDialog((EditInfoFragment) this.fragment);
        } else {
            throw null;
        }
    }
}
