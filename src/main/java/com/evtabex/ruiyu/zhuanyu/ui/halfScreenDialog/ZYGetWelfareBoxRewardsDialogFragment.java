/*
 * Shows a gold reward dialog whose count comes from the "gold_num" argument. Its views are filled
 * by the generated binding that the base class creates in onCreateView. Tapping close reports
 * false to the optional RewardCallback. Tapping the watch-video row loads an ad video and reports
 * whether it was watched to the end. Both paths then dismiss the dialog. show(FragmentManager)
 * also rewrites two private flags by reflection and then adds the fragment in a transaction of its
 * own.
 */
package com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtabex.ruiyu.zhuanyu.R;

import app.reward.ad.core.callback.RewardCallback;
import app.reward.ad.core.video.AdVideoListener;
import app.reward.ad.core.video.AdVideoLoader;

import java.lang.reflect.Field;

public class ZYGetWelfareBoxRewardsDialogFragment extends ZYTransBgDialogFragment {

    /**
     * May be null, because the no-argument constructor leaves it unset (Android uses that
     * constructor when it recreates a fragment), so every use checks it first.
     */
    public RewardCallback listener;
    public ImageView ivCancle;
    public TextView tvNum;
    public RelativeLayout rlGotoWatchVideo;


    public int goldNum;

    public ZYGetWelfareBoxRewardsDialogFragment() {
    }

    public ZYGetWelfareBoxRewardsDialogFragment(RewardCallback listener) {
        this.listener = listener;
    }


    @Override
    public int getLayoutId() {
        return R.layout.df_get_welfare_box_rewards;
    }

    public void updateGoldNum() {
        // Appending "" turns the int into text; setText(int) would instead treat the number as a
        // string resource id.
        tvNum.setText(goldNum + "");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        try {
            // The fields are looked up only on the immediate superclass. If either lookup fails,
            // the exception is printed and the transaction below still runs.
            Field mDismissed = getClass().getSuperclass().getDeclaredField("mDismissed");
            Field mShownByMe = getClass().getSuperclass().getDeclaredField("mShownByMe");
            mDismissed.setAccessible(true);
            mShownByMe.setAccessible(true);
            mDismissed.setBoolean(this, false);
            mShownByMe.setBoolean(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // This second transaction adds the fragment with container id 0, so there is no host view
        // and the tag alone identifies it.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(0, this, tag);
        ft.commit();
    }



    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(4097);
        transaction.add(0, this, tag);
        // Putting the add on the back stack lets a back press pop the dialog; the commit id is
        // returned to the caller.
        transaction.addToBackStack((String) null);
        return transaction.commit();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The allowing-state-loss variant does not throw if the activity state has already been
        // saved when the dialog is dismissed.
        dismissAllowingStateLoss();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancle:
                if (listener != null) {
                    // false means the user closed the dialog without watching the video.
                    listener.onRewardResult(false);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.rl_goto_watch_video:
                // Each tap creates a new loader; the reward result is sent only from its callback.
                AdVideoLoader adVideoLoader = new AdVideoLoader(getContext());
                adVideoLoader.loadVideo(new AdVideoListener() {
                    @Override
                    public void onVideoResult(boolean watchFinish) {
                        if (listener != null) {
                            listener.onRewardResult(watchFinish);
                        }
                        // The dialog closes only after the video result arrives, whether or not
                        // the video was watched to the end.
                        dismissAllowingStateLoss();
                    }
                });
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs an arguments bundle, or this throws NullPointerException; a missing "gold_num" key
        // reads as 0.
        goldNum = getArguments().getInt("gold_num");
        updateGoldNum();
    }
}
