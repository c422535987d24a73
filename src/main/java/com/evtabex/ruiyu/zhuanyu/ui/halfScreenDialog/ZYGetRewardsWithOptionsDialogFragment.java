/*
 * Shows a reward dialog with a gold amount and an optional watch-video button. It requests an ad
 * for its middle area each time its views are refreshed. All clicks arrive at onViewClicked.
 * Cancel reports false, while the video button loads a video ad and forwards its outcome; both
 * paths then dismiss. onViewCreated reads the values from the fragment arguments and then calls
 * refreshViews to apply them.
 */
package com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;
import com.evtabex.sdk.yq.AdSlot;
import com.evtabex.sdk.yq.MDAdLoadHelper;
import com.evtabex.sdk.yq.MDBottomPicWthTextView;

import app.reward.ad.core.callback.RewardCallback;
import app.reward.ad.core.video.AdVideoListener;
import app.reward.ad.core.video.AdVideoLoader;
import app.reward.ad.core.ui.dialog.RewardsOptionsAdListener;

import java.lang.reflect.Field;

public class ZYGetRewardsWithOptionsDialogFragment extends ZYTransBgDialogFragment {
    /**
     * Null when the no-arg constructor is used; every use checks for null first.
     */
    public RewardCallback listener;
    public ImageView ivCancel;
    public TextView tvNum;
    public RelativeLayout rlGotoWatchVideo;
    public ZssCountDownTextView zyCountView;
    public LinearLayout llHead;
    public RelativeLayout rlMiddle;
    public MDBottomPicWthTextView mdLeftPicView;
    public LinearLayout llBottom;
    public View viewLine;

    @Override
    public int getLayoutId() {
        return R.layout.df_get_rewards_with_options;
    }


    /**
     * Controls whether the watch-video button is visible; stays false when the argument is absent.
     */
    public boolean isGotoWatchAdBtn = false;

    public int goldNum;

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // fragment open transition
        transaction.setTransition(4097);
        // Adds the dialog with no container view id, puts it on the back stack and returns the
        // commit identifier.
        transaction.add(0, this, tag);
        transaction.addToBackStack((String) null);
        return transaction.commit();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        try {
            //得到mDismissed字段
            Field dismissField = getClass().getSuperclass().getDeclaredField("mDismissed");
            Field shownField = getClass().getSuperclass().getDeclaredField("mShownByMe");
            dismissField.setAccessible(true);
            shownField.setAccessible(true);
            dismissField.setBoolean(this, false);
            shownField.setBoolean(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Then adds this same instance again under the same tag in a new transaction.
        FragmentTransaction t = manager.beginTransaction();

        t.add(0, this, tag);
        t.commit();
    }

    public ZYGetRewardsWithOptionsDialogFragment() {
    }

    public ZYGetRewardsWithOptionsDialogFragment(RewardCallback listener) {
        this.listener = listener;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Whenever the dialog is dismissed, the fragment is also removed via the
        // state-loss-tolerant path.
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set before the view is created; missing keys read as 0 or false.
        goldNum = getArguments().getInt("gold_num");
        isGotoWatchAdBtn = getArguments().getBoolean("is_goto_watch_ad_btn");
        String type = getArguments().getString("type");

        refreshViews();
    }

    /**
     * Can be called again after changing goldNum or isGotoWatchAdBtn. Each call also sends a fresh
     * ad request.
     */
    public void refreshViews() {
        tvNum.setText(goldNum + "");
        // When the button is hidden, its click path cannot be reached, so the video branch in
        // onViewClicked never runs.
        rlGotoWatchVideo.setVisibility(isGotoWatchAdBtn ? View.VISIBLE : View.GONE);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("850006")
                .build();
        new MDAdLoadHelper().requestAd(adSlot, new RewardsOptionsAdListener(this));
        viewLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.evtabex.ruiyu.zss.R.id.iv_cancel:
                // Cancel always reports false before closing.
                if (listener != null) {
                    listener.onRewardResult(false);
                }
                dismissAllowingStateLoss();
                break;

            case R.id.rl_goto_watch_video:

                // The dialog stays open until the loader answers. The result, success or not, is
                // forwarded and the dialog then closes.
                new AdVideoLoader(getContext()).loadVideo(new AdVideoListener() {
                    @Override
                    public void onVideoResult(boolean isAdSuccess) {
                        if (listener != null) {
                            listener.onRewardResult(isAdSuccess);
                        }
                        dismissAllowingStateLoss();
                    }
                });
                break;
        }
    }
}
