/*
 * Shows a sign-in reward dialog on top of ZssTransBgDialogFragment rather than the ZY base class.
 * It inflates its own layout and finds views by hand in onViewCreated. It shows the gold count and
 * day number from the "gold_num" and "day" arguments. The watch-video row gets a
 * SignInButtonListener and the close icon a CloseClickListener, each built with this fragment.
 * show(FragmentManager) rewrites two private flags by reflection before adding the fragment
 * itself. onDismiss also calls dismissAllowingStateLoss.
 */
package com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.ui.ZssTransBgDialogFragment;

import app.reward.ad.core.callback.RewardCallback;
import lib.core.module.shared.ui.listener.CloseClickListener;
import lib.core.module.shared.ui.listener.SignInButtonListener;

import java.lang.reflect.Field;

public class ZYSignInRewardsDialogFragment extends ZssTransBgDialogFragment {

    public int goldNum;

    public int day;

    public TextView tvNum;
    public TextView tvDay;
    public ImageView ivCancel;
    public RelativeLayout rlGotoWatchVideo;
    public RewardCallback listener;

    public ZYSignInRewardsDialogFragment() {
    }

    public ZYSignInRewardsDialogFragment(RewardCallback listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is non-null here only when the fragment is shown as a dialog; used as a
        // plain fragment, this line throws NullPointerException.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // With centre gravity, y offsets the window from the centre, so -100 lifts it 100 pixels
        // above the middle of the screen.
        params.y = -100;
        getDialog().getWindow().setAttributes(params);
        // Inflated with the container as parent but not attached, which the fragment manager
        // requires for the view it attaches itself.
        return LayoutInflater.from(getActivity())
                .inflate(R.layout.df_sign_in_rewards, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs an arguments bundle, or this throws; missing "gold_num" or "day" keys read as 0.
        goldNum = getArguments().getInt("gold_num");
        day = getArguments().getInt("day");
        tvNum = view.findViewById(R.id.tv_num);
        tvDay = view.findViewById(R.id.tv_day);
        ivCancel = view.findViewById(com.evtabex.ruiyu.zss.R.id.iv_cancel);
        rlGotoWatchVideo = view.findViewById(R.id.rl_goto_watch_video);
        // Appending "" passes text; setText(int) would look the number up as a string resource id.
        tvNum.setText(goldNum + "");
        tvDay.setText(day + "");
        rlGotoWatchVideo.setOnClickListener(new SignInButtonListener(this));
        ivCancel.setOnClickListener(new CloseClickListener(this));

    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Reset the DialogFragment's private state flags via reflection before adding it
        try {
            // The fields are looked up only on the immediate superclass; a failed lookup is
            // printed and the transaction below still runs.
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
        // Unlike the welfare-box dialog, super.show is not called, so this transaction is the only
        // place the fragment is added; container id 0 means it has no host view.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(0, this, tag);
        ft.commit();


    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(4097);
        transaction.add(0, this, tag);
        // Being on the back stack lets a back press pop the dialog; the commit id goes back to the
        // caller.
        transaction.addToBackStack((String) null);
        return transaction.commit();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The allowing-state-loss variant avoids an exception if the activity has already saved
        // its state.
        dismissAllowingStateLoss();
    }
}
