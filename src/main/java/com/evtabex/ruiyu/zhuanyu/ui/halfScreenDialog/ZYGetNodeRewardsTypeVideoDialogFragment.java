/*
 * Shows a video-only reward dialog. It reads a gold amount and a count from its arguments and
 * fills three text views. A click either reports a cancel, or loads a video ad and reports its
 * outcome through a RewardCallback before dismissing. Unlike the node-rewards dialog, it has no
 * style switch and requests no extra ad when its view is created. Its binding class supplies the
 * views and routes the clicks.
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

import app.reward.ad.core.callback.RewardCallback;
import app.reward.ad.core.video.AdVideoListener;
import app.reward.ad.core.video.AdVideoLoader;

import java.lang.reflect.Field;

public class ZYGetNodeRewardsTypeVideoDialogFragment extends ZYTransBgDialogFragment {

    public RewardCallback listener;

    public ImageView ivIcon;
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
    public ImageView ivCancel;
    public LinearLayout llBg;

    @Override
    public int getLayoutId() {
        return R.layout.df_get_node_rewards_type_video;
    }


    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // fragment open transition
        transaction.setTransition(4097);
        // Uses the same commit path as the other dialogs: no container view id, added to the back
        // stack, commit identifier returned.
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
        // This instance is then added once more under the same tag through a fresh transaction.
        FragmentTransaction t = manager.beginTransaction();

        t.add(0, this, tag);
        t.commit();
    }

    public ZYGetNodeRewardsTypeVideoDialogFragment() {
    }

    /**
     * The callback is held only in this field, so an instance rebuilt through the no-arg
     * constructor has none; every use checks for null.
     */
    public ZYGetNodeRewardsTypeVideoDialogFragment(RewardCallback listener) {
        this.listener = listener;
    }

    public int goldNum, alreadyNum;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Any dismissal of the dialog interface also goes through the state-loss-tolerant removal.
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set before the view is created; absent keys read as 0.
        goldNum = getArguments().getInt("gold_num");
        alreadyNum = getArguments().getInt("already_num");
        TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
        tv_num.setText("" + goldNum);
        tvCircleNum.setText(alreadyNum + "");
        // The remaining count is 60 minus alreadyNum; for example, 25 gives 35.
        tvContinueNum.setText((60 - alreadyNum) + "");
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.evtabex.ruiyu.zss.R.id.iv_cancel:
                if (listener != null) {
                    // Cancel reports false, then closes.
                    listener.onRewardResult(false);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.rl_goto_watch_video:
                // Nothing is reported until the loader calls back. The dialog closes after the
                // result, whether the ad succeeded or not.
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
