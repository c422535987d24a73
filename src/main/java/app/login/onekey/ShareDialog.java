/*
 * A bottom Dialog that wires the WeChat, Moments and cancel views in the supplied content view.
 * Both share buttons use share, which dismisses first and then decides by the clicked view's id.
 * An empty image list shares nothing. Several images aimed at Moments open ShareToMomentsDialog.
 * Otherwise the id, the list and the activity go to InviteShareHelper.shareImages.
 */
package app.login.onekey;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import com.evtabex.ruiyu.zhuanyu.R;

import java.util.ArrayList;

import app.ui.dialog.ShareToMomentsDialog;

/**
 * 底部弹出的图片分享框：微信好友、朋友圈交给 InviteShareHelper 分享 images。
 * 多张图片发朋友圈时微信只收第一张，所以改为提示“去朋友圈分享”（图片已存入相册）
 */
public class ShareDialog extends Dialog {
    public final InviteShareHelper shareHelper;
    public final ArrayList<String> images;
    public final Activity activity;
    public final FragmentManager fragmentManager;

    public ShareDialog(View contentView, InviteShareHelper shareHelper, ArrayList<String> images, Activity activity,
                       FragmentManager fragmentManager, Context context, int themeResId) {
        super(context, themeResId);
        this.shareHelper = shareHelper;
        this.images = images;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        // Both buttons share one handler, and the view id later tells InviteShareHelper which
        // target was tapped.
        contentView.findViewById(R.id.ll_live_shar_wechat).setOnClickListener(this::share);
        contentView.findViewById(R.id.ll_live_shar_pyq).setOnClickListener(this::share);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    private void share(View view) {
        dismiss();
        // The dialog is already dismissed at this point, so an empty list simply closes it without
        // any message.
        if (images.isEmpty()) {
            return;
        }
        // Three images with ll_live_shar_pyq open ShareToMomentsDialog. One image to Moments, or
        // WeChat with any count, goes on to shareImages.
        if (view.getId() == R.id.ll_live_shar_pyq && images.size() > 1) {
            new ShareToMomentsDialog().show(fragmentManager, ShareToMomentsDialog.class.getSimpleName());
            return;
        }
        shareHelper.shareImages(view.getId(), images, activity);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // As in SavePicDialog, the window is positioned only after super.show() so it spans the
        // width at the bottom.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
