/*
 * Reward popup that shows a gold amount, restyles itself for a video screen when asked, and closes
 * itself when a short countdown ends. Its window is centered and raised before the view is
 * created, and the arguments gold_num and is_video_fragment are read in onViewCreated. Both show
 * overloads are replaced. The manager variant sets the superclass's dismissed and shown-by-me
 * flags by reflection and then commits its own add.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;
import com.evtabex.sdk.yq.MDBottomPicWthTextView;

import java.lang.reflect.Field;

public class ZYGetExtraRewardsDialogFragment extends ZYTransBgDialogFragment {
  public LinearLayout llAdContainer;
  public MDBottomPicWthTextView mdLeftPicView;
  public ZssCountDownTextView zyCountView;
  public ImageView ivCancel;
  public TextView tvNum;
  public TextView tvSkip;
  public TextView tvCheck;

  public TextView tvTipsText;
  public TextView tvNumText0;
  public TextView tvNumText1;
  public LinearLayout llContainer;

  public int goldNum = 0;
  public boolean isVideoFragment = false;

  @Override
  public int getLayoutId() {
    return R.layout.df_get_extra_rewards;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    //设置dialog放置的位置 默认位置是在中间
    WindowManager.LayoutParams params = requireDialog().getWindow().getAttributes();
    // With CENTER gravity, y is an offset from the center, so -100 raises the dialog by 100
    // pixels.
    params.gravity = Gravity.CENTER;
    params.y = -100;
    requireDialog().getWindow().setAttributes(params);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public int show(FragmentTransaction transaction, String tag) {
    transaction.setTransition(4097);
    // Container id 0 adds the fragment without putting its view in any container; the dialog
    // window shows it instead.
    transaction.add(0, this, tag);
    transaction.addToBackStack((String)null);
    return transaction.commit();
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    super.show(manager, tag);
    // mark the dialog as shown through the superclass's private state fields
    try {
      // getSuperclass() is the direct parent, ZYTransBgDialogFragment, so these fields must be
      // declared on that class; if not, NoSuchFieldException is caught and only printed.
      Field mDismsissaAble = this.getClass().getSuperclass().getDeclaredField("mDismissed");
      Field mShownByMe = this.getClass().getSuperclass().getDeclaredField("mShownByMe");
      mDismsissaAble.setAccessible(true);
      mShownByMe.setAccessible(true);
      mDismsissaAble.setBoolean(this, false);
      mShownByMe.setBoolean(this, true);
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }

    FragmentTransaction ft = manager.beginTransaction();
    ft.add(0, this, tag);
    ft.commit();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    dismissAllowingStateLoss();//代替dismiss()
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // getArguments() must be non-null; a missing gold_num reads as 0 and a missing
    // is_video_fragment as false.
    goldNum = getArguments().getInt("gold_num");
    isVideoFragment = getArguments().getBoolean("is_video_fragment");

    if (isVideoFragment) {
      tvNumText0.setTextColor(getResources().getColor(R.color.white));
      tvNumText1.setTextColor(getResources().getColor(R.color.white));
      tvNum.setTextColor(getResources().getColor(R.color.zy_red_F45C52));
      tvTipsText.setTextColor(getResources().getColor(R.color.zy_55ffffff));
      llContainer.setBackground(getResources().getDrawable(R.drawable.zy_bg_r16_trans));
    }
    // String concatenation turns the int into decimal text, for example 120 becomes "120".
    tvNum.setText(goldNum+"");

    // Looks up tv_num again, the id the binding used for tvNum; findViewById returns the first
    // match, so this sets the same view's text.
    TextView tvNum1 = view.findViewById(R.id.tv_num);
    tvNum1.setText(goldNum+"");
    zyCountView.startCountDown(3L);
    zyCountView.setCountDownText("","");
    // When the countdown ends, the dialog closes itself with dismissAllowingStateLoss, which does
    // not throw if the state was already saved.
    zyCountView.setOnCountDownFinishListener(new ZssCountDownTextView.OnCountDownFinishListener() {
      @Override
      public void onFinish() {
        dismissAllowingStateLoss();
      }
    });
    // GONE hides the ad container and removes it from the layout.
    llAdContainer.setVisibility(View.GONE);
  }

}
