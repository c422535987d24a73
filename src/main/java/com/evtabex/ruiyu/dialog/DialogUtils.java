package com.evtabex.ruiyu.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYGetExtraRewardsDialogFragment;
import com.evtabex.ruiyu.zss.ui.ZssRemindDialogFragment;

/**
 * 弹窗入口：确认框、领取赚币成功框
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * 标题、内容、左右按钮文字的确认框，点按钮回调 listener 后关闭
     */
    public static void showConfirmDialog(FragmentManager fm, String title, String message, String leftBtn,
                                         String rightBtn, ZssRemindDialogFragment.ZssRemindDialogClickListener listener) {
        ZssRemindDialogFragment dialog = new ZssRemindDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("TITLE", title);
        arguments.putString("MESSAGE", message);
        arguments.putString("LEFT_BTN", leftBtn);
        arguments.putString("RIGHT_BTN", rightBtn);
        dialog.setArguments(arguments);
        dialog.show(fm, "ZssRemindDialogFragment");
        dialog.setOnclick(listener);
    }

    /**
     * 领取成功框：显示获得的赚币数 goldNum
     */
    public static void showGoldRewardDialog(FragmentManager fm, boolean isVideoFragment, int goldNum) {
        ZYGetExtraRewardsDialogFragment fragment = new ZYGetExtraRewardsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gold_num", goldNum);
        bundle.putBoolean("is_video_fragment", isVideoFragment);
        fragment.setArguments(bundle);
        fragment.show(fm, "ZYGetExtraRewardsDialogFragment");
    }
}
