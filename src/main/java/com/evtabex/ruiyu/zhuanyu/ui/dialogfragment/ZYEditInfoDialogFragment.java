/*
 * Shows the user's avatar, nickname, gender, phone number and QQ/WeChat binding state in a
 * full-screen dialog, and lets each row start its own edit flow. Clicks reach onViewClicked
 * through the binding class. Avatar, nickname and gender changes are sent to the server through
 * NetClient. On success, the shared user record in MyApplication is updated and saved, and then a
 * ZssMessageEvent is posted. The fragment registers with EventBus in onViewCreated and unregisters
 * in onDestroy, and event() repaints the matching row on the main thread from the saved record.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import app.login.onekey.ErrorHandler;
import app.image.GlideImageEngine;
import com.shared.core.common.helper.QqLoginListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYMainActivity;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYTelLoginActivity;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.model.UserInfoModel;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.ui.ZssEditInfoDialogFragment;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;
import com.evtabex.ruiyu.zss.widget.ZssEditableActionSheetDialog;
import com.evtabex.ruiyu.zss.widget.ZssRoundImageView;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

import com.tencent.tauth.Tencent;

import okhttp3.RequestBody;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 修改用户信息弹窗
 */
public class ZYEditInfoDialogFragment extends ZYBaseFullScreenDialogFragment {

    /**
     * ZYEditInfoDialogFragment_ViewBinding fills these view fields and sets them back to null in
     * its unbind().
     */
    public ZssTitleView ztvTitleView;
    public ImageView ivRightArrow0;
    public ZssRoundImageView ivAvatar;
    public RelativeLayout rlAvatar;
    public ImageView ivRightArrow1;
    public TextView tvNickname;
    public RelativeLayout rlNickname;
    public ImageView ivRightArrow2;
    public TextView tvGender;
    public RelativeLayout rlGender;
    public ImageView ivRightArrow3;
    public TextView tvTel;
    public RelativeLayout rlTel;
    public ImageView ivRightArrow4;
    public TextView tvQq;
    public ImageView ivQqBindState;
    public RelativeLayout rlQq;
    public ImageView ivRightArrow5;
    public TextView tvWechat;
    public ImageView ivWechatBindState;
    public RelativeLayout rlWechat;

    /**
     * Scratch reference to the shared user record. Each success handler reassigns it from
     * getUserInfo() just before changing one field.
     */
    public UserInfoModel userInfo;
    /**
     * Holds the updateUserField requests so that onDestroyView can unsubscribe them. clear()
     * leaves the container able to accept new requests if the view is created again.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Reads MyApplication's record on every call instead of caching it, so each row refresh sees
     * the latest saved values.
     */
    public final UserInfoModel getUserInfo() {
        return MyApplication.instance.getUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result whose request code is PictureConfig.CHOOSE_REQUEST (the code the
        // avatar branch passes to forResult) starts an upload. A cancelled pick does nothing.
        if (resultCode == Activity.RESULT_OK) {
            // 结果回调
            if (data != null && requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                // The cropped file is uploaded because the picker runs with cropping at 1:1. Only
                // the first entry is read because the picker is set to single selection.
                File file = new File(selectList.get(0).getCutPath());
                MediaType type = MediaType.parse("image/png");
                RequestBody mRequestBody = RequestBody.create(type, file);
                String fname = file.getName();
                // Builds the part header by hand. For a cropped file named a.png the header value
                // is: form-data; name="avatar"; filename="a.png".
                StringBuilder sb = new StringBuilder("form-data; name=");
                sb.append('"').append("avatar").append('"');
                if (fname != null) {
                    sb.append("; filename=");
                    sb.append('"').append(fname).append('"');
                }
                MultipartBody.Part mMultipartBody = MultipartBody.Part.create(
                        Headers.of("Content-Disposition", sb.toString()),
                        mRequestBody);
                // subscribeOn runs the upload on a new thread, and observeOn delivers the result
                // on the main thread, where the handler shows toasts and posts events.
                NetClient.getRequest()
                        .modifyAvatar(ZssConfig.TOKEN, mMultipartBody)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(res -> {
                            // Code 1 is success. The returned avatar value is written into the
                            // shared record and saved with the current token before
                            // zy_modify_avatar is posted. This order matters because event()
                            // reloads the image from the saved record.
                            if (res.getCode() == 1) { //成功
                                userInfo = getUserInfo();
                                userInfo.setAvatar(res.getData().getAvatar());

                                MyApplication.instance.saveUserInfo(userInfo, ZssConfig.TOKEN);

                                EventBus.getDefault().post(new ZssMessageEvent("zy_modify_avatar"));
                            } else {
                                // Any other code shows the server's message and leaves the saved
                                // record unchanged.
                                showToast(res.getMsg());
                            }
                        }, e -> ErrorHandler.getInstance().handle(e, getActivity()));
            }
        }
    }

    /**
     * Click handler for the six row containers, wired up by the binding class. Avatar, nickname
     * and gender changes go through this class, while the phone, QQ and WeChat rows hand off to
     * another dialog, the host activity or the WeChat API.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_avatar:
                // Opens a single-image gallery with square cropping and compression at quality 80.
                // The chosen file comes back through onActivityResult with CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .imageSpanCount(4)
                        .previewImage(true)
                        .isZoomAnim(true)
                        .enableCrop(true)
                        .compress(true)
                        .cropCompressQuality(80)
                        .imageEngine(GlideImageEngine.getInstance())
                        .withAspectRatio(1, 1)
                        .rotateEnabled(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.rl_nickname:
                FragmentManager fgm = getChildFragmentManager();
                // Only the right button saves; the text it passes is sent as the nickname field.
                // The left button does nothing here.
                ZssEditInfoDialogFragment.ZssEditInfoDialogFragmentClickListener callBack = new ZssEditInfoDialogFragment.ZssEditInfoDialogFragmentClickListener() {
                    @Override
                    public void onLeftBtnClicked() {
                        //left button
                    }

                    @Override
                    public void onRightBtnClicked(String val) {
                        //right button
                        updateUserField("nickname", val);
                    }
                };
                ZssEditInfoDialogFragment dialog = new ZssEditInfoDialogFragment();
                // The title and hint are passed as arguments under the TITLE and HINT keys, and
                // are set before show() so the dialog has them when it is created.
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", "修改昵称");
                bundle.putString("HINT", "请输入昵称(不超过8个字符)");
                dialog.setArguments(bundle);
                dialog.show(fgm, "ZssEidtInfoDialogFragment");
                dialog.setOnclick(callBack);
                break;
            case R.id.rl_gender:
                // Two-entry action sheet. Picking an entry sends sex "1" for 男 or "0" for 女 and
                // then closes the sheet. event() later shows 0 as 女 and any other value as 男.
                ZssEditableActionSheetDialog dialog_sex = new ZssEditableActionSheetDialog(requireActivity()).builder();

                TextView eidtText1 = new TextView(getActivity());
                TextView eidtText2 = new TextView(getActivity());

                dialog_sex.addSheetItem(eidtText1, "男",
                        ZssEditableActionSheetDialog.SheetItemColor.Blue, which -> { //1-男
                            updateUserField("sex", "1");
                            dialog_sex.cancel();
                        });
                dialog_sex.addSheetItem(eidtText2, "女",
                        ZssEditableActionSheetDialog.SheetItemColor.Blue, which -> { //0-女
                            updateUserField("sex", "0");
                            dialog_sex.cancel();
                        });
                dialog_sex.show();
                break;
            case R.id.rl_tel:
                FragmentManager modifyTelFgm = getChildFragmentManager();
                ZYModifyTelDialogFragment modifyTelDialog = new ZYModifyTelDialogFragment();
                modifyTelDialog.show(modifyTelFgm, "ZYModifyTelDialogFragment");
                break;
            case R.id.rl_qq:
                String qq = getUserInfo().getBind().getQq();
                // A missing or empty QQ value means the account is not bound yet. When it is
                // already bound, the click does nothing.
                boolean qqUnbind = qq == null || TextUtils.isEmpty(qq);

                if (qqUnbind) {
                    FragmentActivity activity = getActivity();
                    QqLoginListener qqAuthHelper = new QqLoginListener(getActivity());
                    Tencent dependency = MyApplication.instance.tencentSdk;
                    // Uses the Tencent SDK instance held by MyApplication to check that QQ is
                    // installed before asking the host activity to start authorization.
                    if (!dependency.isQQInstalled(MyApplication.instance)) {
                        Toast.makeText(activity, "您还未安装QQ", Toast.LENGTH_SHORT).show();
                    } else {
                        // Authorization is delegated to whichever of three activity types hosts
                        // this dialog; under any other host nothing starts. Only the
                        // ZYTelLoginActivity call passes the type_bind marker.
                        if (activity instanceof ZYTelLoginActivity) {
                            ZLog.e("ZYTelLoginActivity");
                            ((ZYTelLoginActivity) activity).startQqAuth(dependency, qqAuthHelper, "type_bind");
                        }
                        if (activity instanceof MainActivity) {
                            ZLog.e("MainActivity");
                            ((MainActivity) activity)
                                    .requestQqAuth(dependency, qqAuthHelper);
                        }
                        if (activity instanceof ZYMainActivity) {
                            ((ZYMainActivity) activity).requestQqAuth(dependency, qqAuthHelper);
                        }
                    }
                }
                break;
            case R.id.rl_wechat:
                String wx = getUserInfo().getBind().getWx();
                // Same rule as QQ: only an account with a missing or empty WeChat value starts
                // binding.
                boolean wxUnbind = wx == null || TextUtils.isEmpty(wx);
                if (wxUnbind) {
                    FragmentActivity activity = getActivity();
                    Tencent dependency = MyApplication.instance.tencentSdk;
                    // Requires the WeChat package to be installed. The request asks for
                    // snsapi_userinfo scope and carries state type_bind, which WeChat returns in
                    // its auth response.
                    if (ZssDeviceHelper.checkAppInstalled(activity, "com.tencent.mm")) {
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "type_bind";
                        MyApplication.instance.wxApi.sendReq(req);
                    } else {
                        Toast.makeText(activity, "您还未安装微信", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新个人信息
     *
     * @param field 字段名
     * @param val   字段值
     */
    public final void updateUserField(String field, String val) {
        // Sends one field per call as a single-entry map, for example {sex: "1"}.
        // NetClient.generateRequestBody turns the map into the request body.
        HashMap<String, String> params = new HashMap<>();
        params.put(field, val);
        subscriptions.add(NetClient.getRequest()
                .modifyUserInfo(ZssConfig.TOKEN, NetClient.generateRequestBody(params))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())

                .subscribe(res -> {
                    // On code 1, only the sex and nickname fields are copied from the response
                    // into the shared record, saved and announced. Any other field name gets the
                    // success toast but no local update and no event.
                    if (res.getCode() == 1) {
                        showToast("修改成功！");

                        if ("sex".equals(field)) {
                            ZLog.e(res.getData().getSex() + "修改成功后性别");
                            userInfo = getUserInfo();
                            userInfo.setSex(res.getData().getSex());
                            MyApplication.instance.saveUserInfo(userInfo, ZssConfig.TOKEN);

                            EventBus.getDefault().post(new ZssMessageEvent("zy_modify_gender"));
                        }

                        if ("nickname".equals(field)) {
                            userInfo = getUserInfo();
                            userInfo.setNickname(res.getData().getNickname());
                            MyApplication.instance.saveUserInfo(userInfo, ZssConfig.TOKEN);
                            ZLog.e(MyApplication.instance.getUserInfo().getNickname());
                            EventBus.getDefault().post(new ZssMessageEvent("zy_modify_nickname"));
                        }
                    } else {
                        showToast(res.getMsg());
                    }
                }, e -> ErrorHandler.getInstance().handle(e, getActivity())));
    }

    @Override
    public int getLayoutId() {
        return R.layout.df_editinfo;
    }

    /**
     * Shows a bind name and the bound icon for each non-empty QQ or WeChat value. An empty value
     * leaves its row as it was, so this method never switches a row back to unbound.
     */
    public final void checkThirdPartyBind() {
        ZLog.d("checking third party bind...");
        UserInfoModel.Bind bindInfo = getUserInfo().getBind();
        ZLog.i(bindInfo.toString());
        String qqName = bindInfo.getQq();
        String wxName = bindInfo.getWx();
        if (qqName != null && !TextUtils.isEmpty(qqName)) {
            ZLog.d("QQ was bind. Update to " + qqName);
            tvQq.setText(qqName);
            ivQqBindState.setImageDrawable(getResources().getDrawable(R.drawable.zy_ic_third_party_binded));
        }
        if (wxName != null && !TextUtils.isEmpty(wxName)) {
            ZLog.d("WX was bind. Update to " + wxName);
            tvWechat.setText(wxName);
            ivWechatBindState.setImageDrawable(getResources().getDrawable(R.drawable.zy_ic_third_party_binded));
        }
    }

    /**
     * Subscribes to Object, so every posted event reaches it. Anything that is not a
     * ZssMessageEvent is dropped, and the message text picks which row to repaint from the saved
     * record. zy_modify_tel and zy_update_third_party_binding are handled here but not posted in
     * this class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Object msg) {
        if (!(msg instanceof ZssMessageEvent))
            return;

        switch (((ZssMessageEvent) msg).getMessage()) {
            case "zy_modify_avatar":
                // Loads at low priority with no animation, and uses the same placeholder drawable
                // as the error image.
                RequestOptions mRequestOptions = new RequestOptions()
                        .priority(Priority.LOW)
                        .placeholder(R.drawable.yl_ui_bg_video_place_holder)
                        .error(R.drawable.yl_ui_bg_video_place_holder)
                        .dontAnimate();
                Glide.with(ivAvatar.getContext())
                        .load(getUserInfo().getAvatar())
                        .apply(mRequestOptions)
                        .into(ivAvatar);
                break;
            case "zy_modify_nickname":
                tvNickname.setText(getUserInfo().getNickname());
                break;
            case "zy_modify_gender":
                ZLog.e(getUserInfo().getSex() + "更新性别为");
                if (getUserInfo().getSex() == 0) {
                    tvGender.setText("女");
                } else {
                    tvGender.setText("男");
                }
                break;
            case "zy_modify_tel":
                tvTel.setText(getUserInfo().getUsername());
                break;
            case "zy_update_third_party_binding":
                checkThirdPartyBind();
                break;
            default:
                break;
        }
    }

    @Override
    public void initEvent() {
        // The back button closes the dialog and posts zy_update_mine_fragment so that any
        // subscriber can pick up the edited profile.
        ztvTitleView.setBack(v -> {
            dismiss();
            EventBus.getDefault().post(new ZssMessageEvent("zy_update_mine_fragment"));
        });
    }

    @Override
    public void initView(View view) {
        // Fills every row once from the saved record; later changes arrive through event().
        tvNickname.setText(getUserInfo().getNickname());
        // df_editinfo 也是商城版个人设置（EditInfoFragment）的布局，它的标题是 ztv_title_view；本页显示自己绑定的标题
        view.findViewById(R.id.ztv_title_view).setVisibility(View.GONE);
        ztvTitleView.setVisibility(View.VISIBLE);

        if (getUserInfo().getSex() == 0) {
            tvGender.setText("女");
        } else {
            tvGender.setText("男");
        }

        // Unlike the refresh in event(), this first load sets no placeholder or error image.
        Glide.with(ZYEditInfoDialogFragment.this).load(getUserInfo().getAvatar()).into(ivAvatar);

        tvTel.setText(getUserInfo().getUsername());

        checkThirdPartyBind();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes pending field updates before the views go away, so a late response no
        // longer toasts or posts events.
        subscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, matching the guarded register in onViewCreated.
        if (EventBus.getDefault().isRegistered(ZYEditInfoDialogFragment.this)) {
            EventBus.getDefault().unregister(ZYEditInfoDialogFragment.this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard prevents registering twice when the view is recreated; EventBus throws if the
        // same subscriber registers again.
        if (!EventBus.getDefault().isRegistered(ZYEditInfoDialogFragment.this)) {
            EventBus.getDefault().register(ZYEditInfoDialogFragment.this);
        }
    }
}
