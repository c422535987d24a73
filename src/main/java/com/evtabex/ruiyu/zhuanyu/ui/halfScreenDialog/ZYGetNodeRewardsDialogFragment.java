/*
 * Shows a reward dialog with a gold amount and two counters taken from its arguments. The user can
 * cancel or watch a video ad, and the outcome is reported through a RewardCallback before the
 * dialog closes. onViewCreated chooses one of two looks from the is_video_fragment flag. The video
 * look restyles the header views and requests no ad. The other look reveals the middle and bottom
 * areas and requests an ad whose listener receives this fragment. The companion binding class
 * fills the view fields and routes both clicks to onViewClicked.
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
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;
import com.evtabex.sdk.yq.AdSlot;
import com.evtabex.sdk.yq.MDAdLoadHelper;
import com.evtabex.sdk.yq.MDBottomPicWthTextView;

import app.reward.ad.core.callback.RewardCallback;
import app.reward.ad.core.video.AdVideoListener;
import app.reward.ad.core.video.AdVideoLoader;
import app.reward.ad.core.ui.dialog.NodeRewardsAdListener;

import java.lang.reflect.Field;

public class ZYGetNodeRewardsDialogFragment extends ZYTransBgDialogFragment {
    /**
     * May be null, for instance when the no-arg constructor is used; every use checks for null
     * first.
     */
    public RewardCallback listener;
    public ZssCountDownTextView zyCountView;
    public ImageView ivCancel;
    public TextView tvCircleNumText0;
    public TextView tvCircleNum;
    public TextView tvCircleNumText1;
    public TextView tvNumText0;
    public TextView tvNum;
    public TextView tvNumText1;
    public RelativeLayout rlGotoWatchVideo;
    public TextView tvContinueNumText0;
    public TextView tvContinueNum;
    public TextView tvContinueNumText1;
    public LinearLayout llHead;
    public RelativeLayout rlMiddle;
    public MDBottomPicWthTextView mdLeftPicView;
    public LinearLayout llBottom;
    public View viewLine;
    public RelativeLayout llBg;
    public ImageView ivIcon;


    @Override
    public int getLayoutId() {
        return R.layout.df_get_node_rewards;
    }

    /**
     * Copied from the arguments in onViewCreated. alreadyNum also drives the remaining count,
     * which is shown as 60 minus it.
     */
    public int goldNum, alreadyNum;
    public boolean isVideoFragment;

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // fragment open transition
        transaction.setTransition(4097);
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
            // Forces both flags to the shown, not-dismissed state after super.show has run.
            dismissField.setBoolean(this, false);
            shownField.setBoolean(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // A second, fresh transaction then adds this same instance under the same tag, with no
        // container view id, and commits it.
        FragmentTransaction t = manager.beginTransaction();
        t.add(0, this, tag);
        t.commit();
    }

    public ZYGetNodeRewardsDialogFragment() {
    }

    /**
     * The callback lives only in this field and not in the arguments, so an instance rebuilt
     * through the no-arg constructor has no listener.
     */
    public ZYGetNodeRewardsDialogFragment(RewardCallback listener) {
        this.listener = listener;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Whenever the dialog itself is dismissed, the fragment is also removed through the
        // state-loss-tolerant dismissal.
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must be non-null here. A missing key reads as 0 or false from the Bundle
        // defaults.
        goldNum = getArguments().getInt("gold_num");
        alreadyNum = getArguments().getInt("already_num");
        isVideoFragment = getArguments().getBoolean("is_video_fragment");
        if (isVideoFragment) {
            ivIcon.setImageResource(R.drawable.zy_ic_node_rewards_df_rewards);
            // Sets the icon to 160 by 140 dp, converted to pixels for the current screen.
            ivIcon.setLayoutParams(new RelativeLayout.LayoutParams((int) ZssDeviceHelper.dp2px(getActivity(), 160f), (int) ZssDeviceHelper.dp2px(getActivity(), 140f)));
            llBg.setBackground(getResources().getDrawable(R.drawable.zy_bg_r16_trans));
            tvCircleNum.setTextColor(getResources().getColor(R.color.zy_red_F45C52));
            tvCircleNumText0.setTextColor(getResources().getColor(R.color.zy_red_F45C52));
            tvCircleNumText1.setTextColor(getResources().getColor(R.color.zy_red_F45C52));

            tvNum.setTextColor(getResources().getColor(R.color.white));
            tvNumText1.setTextColor(getResources().getColor(R.color.white));
            tvNumText0.setTextColor(getResources().getColor(R.color.white));

            tvContinueNum.setTextColor(getResources().getColor(R.color.zy_55ffffff));
            tvContinueNumText0.setTextColor(getResources().getColor(R.color.zy_55ffffff));
            tvContinueNumText1.setTextColor(getResources().getColor(R.color.zy_55ffffff));

            rlGotoWatchVideo.setBackground(getResources().getDrawable(R.drawable.zy_bg_node_rewards_goto_watch_video));
        } else {
            // Only this branch reveals the middle and bottom areas and requests an ad, so the
            // video look shows neither.
            rlMiddle.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId("850006")
                    .build();
            // The request is made on every view creation, so a recreated view asks for a new ad.
            new MDAdLoadHelper().requestAd(adSlot, new NodeRewardsAdListener(this));

        }
        viewLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Uses the same id as the bound tvNum, so this finds that same view again.
        TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
        tv_num.setText("" + goldNum);
        tvCircleNum.setText(alreadyNum + "");
        // Example: alreadyNum 12 shows 48. Values above 60 produce a negative number.
        tvContinueNum.setText((60 - alreadyNum) + "");
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The cancel id comes from another package's R class and must match the id bound for
            // ivCancel.
            case com.evtabex.ruiyu.zss.R.id.iv_cancel:
                if (listener != null) {
                    // Cancel always reports false before closing.
                    listener.onRewardResult(false);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.rl_goto_watch_video:
                // The dialog stays open while the video loads and plays. Only the loader's
                // callback reports the result and dismisses.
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
