/*
 * Shows a red-packet reward dialog. It reads "gold_num" and "rest_num" from its arguments and sets
 * the title to a plus sign followed by the gold count. Its views are filled by the generated
 * binding. Tapping close reports false to the optional RewardCallback and dismisses. Tapping the
 * watch-ad image dismisses first, then loads an ad video whose callback reports whether it was
 * watched to the end and dismisses again.
 */
package com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;

import app.util.StringBuilderUtil;
import app.reward.ad.core.callback.RewardCallback;
import app.reward.ad.core.video.AdVideoLoader;

public class ZYOpenFiexdRedpaperDialogFragment extends ZYTransBgDialogFragment {

    public RewardCallback listener;
    public ImageView ivCancel;
    public ZssCountDownTextView zyCountView;

    public TextView tvTitle;
    public TextView tvContent;
    public LinearLayout llContainer;

    public int goldNum;
    public int restNum;


    public ZYOpenFiexdRedpaperDialogFragment() {
    }

    public ZYOpenFiexdRedpaperDialogFragment(RewardCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.df_open_red_paper;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both counts are reset to 0 first, so a dialog shown without arguments displays 0 rather
        // than values left from an earlier view.
        restNum = 0;
        goldNum = 0;
        if (getArguments()!=null) {
            restNum = getArguments().getInt("rest_num");
            goldNum = getArguments().getInt("gold_num");
        }
        StringBuilderUtil.concat(new StringBuilder().append(goldNum).append("    "), restNum);
        // For example, with gold_num set to 50, the title built from "+" and the gold count reads
        // "+50".
        tvTitle.setText(StringBuilderUtil.start("+").append(goldNum).toString());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The close id comes from the zss module's R class, matching the id the binding
            // attaches the listener to.
            case com.evtabex.ruiyu.zss.R.id.iv_cancel:
                if (listener!=null) {
                    listener.onRewardResult(false);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.iv_goto_watch_ad:
                // Dismissal is requested before the video loads; the callback below asks again
                // after the result.
                dismissAllowingStateLoss();
                AdVideoLoader adVideoLoader = new AdVideoLoader(getContext());
                // The lambda supplies the loader's result listener; watchFinish is true only when
                // the video was watched to the end.
                adVideoLoader.loadVideo(watchFinish -> {
                    if (listener != null) {
                        listener.onRewardResult(watchFinish);
                    }
                    dismissAllowingStateLoss();
                });
                break;
        }
    }
}
