/*
 * Static launchers that each create a fresh dialog fragment, put plain values into an argument
 * Bundle and show it on the caller's FragmentManager under a tag, mostly the class's simple name,
 * so it can later be found with findFragmentByTag. A dialog can read these values back only under
 * the exact key strings used here, so keys and value types must match on both sides. Callbacks and
 * listeners go through a constructor or a setter, never through the Bundle. Nothing is kept
 * between calls, and calling a launcher twice adds two dialogs with the same tag.
 */
package common.ui.dialog.helper;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYExchangeRecordDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYInviteFriendsDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYMyCashDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYMyGoldDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYReadingTipsDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYVideoNewsDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYWithdrawAndExchangeMoneyDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYGetExtraRewardsDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYGetNodeRewardsDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYGetRewardsWithOptionsDialogFragment;
import com.evtabex.ruiyu.zss.ui.ZssRemindDialogFragment;

import app.reward.ad.core.callback.RewardCallback;

/**
 * 赚鱼各页面打开弹窗的入口（提现兑换、明细、余额、赚币、邀请、提示、奖励弹窗）。
 * from 为打开来源（如 "action_from_mime"），弹窗关闭时据此通知来源页面刷新
 */
public final class DialogHelper {
    /**
     * No instances are made; callers use the static methods.
     */
    private DialogHelper() {
    }

    /** 提现和兑换现金：type 1 打开提现，2 打开兑换 */
    public static void showCashOutDialog(FragmentManager fm, int type, String from) {
        ZYWithdrawAndExchangeMoneyDialogFragment dialog = new ZYWithdrawAndExchangeMoneyDialogFragment();
        // Each call gets a new Bundle, so arguments from one dialog never carry into another.
        Bundle args = new Bundle();
        args.putInt("type", type);
        // from is stored unchanged, so a null from the caller is stored as null.
        args.putString("from", from);
        dialog.setArguments(args);
        // show() commits the transaction asynchronously, so the dialog appears on a later
        // main-thread pass, not before this method returns.
        dialog.show(fm, ZYWithdrawAndExchangeMoneyDialogFragment.class.getSimpleName());
    }

    /** 提现/兑换明细：type 1 提现明细，其他为兑换明细 */
    public static void showRecordDialog(FragmentManager fm, int type) {
        ZYExchangeRecordDialogFragment dialog = new ZYExchangeRecordDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        dialog.setArguments(args);
        dialog.show(fm, ZYExchangeRecordDialogFragment.class.getSimpleName());
    }

    /** 我的余额 */
    public static void showBalanceDialog(FragmentManager fm, String from) {
        ZYMyCashDialogFragment dialog = new ZYMyCashDialogFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        dialog.setArguments(args);
        dialog.show(fm, ZYMyCashDialogFragment.class.getSimpleName());
    }

    /** 我的赚币 */
    public static void showCoinDialog(FragmentManager fm, String from) {
        ZYMyGoldDialogFragment dialog = new ZYMyGoldDialogFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        dialog.setArguments(args);
        dialog.show(fm, ZYMyGoldDialogFragment.class.getSimpleName());
    }

    /** 邀请好友 */
    public static void showInviteFriendsDialog(FragmentManager fm) {
        // Dialogs without arguments are shown directly, and the fragment gets no Bundle at all.
        new ZYInviteFriendsDialogFragment().show(fm, ZYInviteFriendsDialogFragment.class.getSimpleName());
    }

    /** 看视频资讯 */
    public static void showNewsDialog(FragmentManager fm) {
        new ZYVideoNewsDialogFragment().show(fm, ZYVideoNewsDialogFragment.class.getSimpleName());
    }

    /** 阅读提示：计时圈还没到领红包时点击它 */
    public static void showTipDialog(FragmentManager fm) {
        new ZYReadingTipsDialogFragment().show(fm, ZYReadingTipsDialogFragment.class.getSimpleName());
    }

    /** 两个按钮的确认框，按钮点击交给 listener */
    public static void showRemindDialog(FragmentManager fm, String title, String message, String leftText, String rightText,
                                        ZssRemindDialogFragment.ZssRemindDialogClickListener listener) {
        ZssRemindDialogFragment dialog = new ZssRemindDialogFragment();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("MESSAGE", message);
        args.putString("LEFT_BTN", leftText);
        args.putString("RIGHT_BTN", rightText);
        dialog.setArguments(args);
        // The literal tag equals ZssRemindDialogFragment's simple name, which matches the tags the
        // other launchers use.
        dialog.show(fm, "ZssRemindDialogFragment");
        // This is set after show(), but the commit runs later on the main thread, so the listener
        // is in place before the fragment builds its view.
        dialog.setOnclick(listener);
    }

    /** 获得赚币的提示弹窗；isVideoFragment 为 true 时使用视频页的浅色样式 */
    public static void showGoldRewardDialog(FragmentManager fm, boolean isVideoFragment, int goldNum) {
        ZYGetExtraRewardsDialogFragment dialog = new ZYGetExtraRewardsDialogFragment();
        Bundle args = new Bundle();
        args.putInt("gold_num", goldNum);
        args.putBoolean("is_video_fragment", isVideoFragment);
        dialog.setArguments(args);
        dialog.show(fm, ZYGetExtraRewardsDialogFragment.class.getSimpleName());
    }

    /**
     * 领到赚币后的弹窗，可看激励视频再领一份；type 为奖励来源。看完与否交给 callback
     */
    public static void showAdRewardDialog(FragmentManager fm, int goldNum, boolean showWatchAdButton, boolean cancelable,
                                          String type, RewardCallback callback) {
        // The callback goes through the constructor because only plain values are put in the
        // Bundle.
        ZYGetRewardsWithOptionsDialogFragment dialog = new ZYGetRewardsWithOptionsDialogFragment(callback);
        Bundle args = new Bundle();
        args.putInt("gold_num", goldNum);
        args.putBoolean("is_goto_watch_ad_btn", showWatchAdButton);
        args.putString("type", type);
        dialog.setArguments(args);
        // setCancelable(false) stops back presses and outside touches from closing the dialog, so
        // only its own buttons can close it.
        dialog.setCancelable(cancelable);
        dialog.show(fm, ZYGetRewardsWithOptionsDialogFragment.class.getSimpleName());
    }

    /**
     * 节点红包弹窗：goldNum 本次红包，alreadyNum 今天已领个数（共 60 个）；
     * isVideoFragment 为 true 时使用视频页样式。看视频领额外奖励的结果交给 callback
     */
    public static void showNodeRewardDialog(FragmentManager fm, int goldNum, int alreadyNum, boolean isVideoFragment,
                                            RewardCallback callback) {
        ZYGetNodeRewardsDialogFragment dialog = new ZYGetNodeRewardsDialogFragment(callback);
        Bundle args = new Bundle();
        args.putInt("gold_num", goldNum);
        // alreadyNum is stored as given; for example, 12 of the daily 60 goes in as already_num
        // 12, and nothing here checks the range.
        args.putInt("already_num", alreadyNum);
        args.putBoolean("is_video_fragment", isVideoFragment);
        dialog.setArguments(args);
        dialog.show(fm, ZYGetNodeRewardsDialogFragment.class.getSimpleName());
    }
}
