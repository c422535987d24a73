package app.common.ui.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.evtabex.ruiyu.zhuanyu.callback.RewardCallback;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYInviteFriendsDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYMyGoldDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYVideoNewsDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYWithdrawAndExchangeMoneyDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYGetExtraRewardsDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYGetNodeRewardsDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYGetRewardsWithOptionsDialogFragment;

/**
 * 首页的各个弹窗：领奖励（可选看视频翻倍）、额外奖励、提现 / 兑换、我的金币、资讯视频、邀请好友
 */
public final class DialogLauncher {
    /** 提现页的类型：1 余额提现，其他为金币兑换 */
    private static final int TYPE_WITHDRAW = 1;

    private DialogLauncher() {
    }

    /** 领到 goldNum 金币；showWatchAdBtn 时可看视频再领，结果交给 callback */
    public static void showAdRewardDialog(FragmentManager fm, int goldNum, boolean showWatchAdBtn, boolean isVideoFragment,
                                          String type, RewardCallback callback) {
        ZYGetRewardsWithOptionsDialogFragment dialog = new ZYGetRewardsWithOptionsDialogFragment(callback);
        Bundle args = new Bundle();
        args.putInt("gold_num", goldNum);
        args.putBoolean("is_goto_watch_ad_btn", showWatchAdBtn);
        args.putBoolean("is_video_fragment", isVideoFragment);
        args.putString("type", type);
        dialog.setArguments(args);
        dialog.show(fm, ZYGetRewardsWithOptionsDialogFragment.class.getSimpleName());
    }

    /** 额外奖励到账（3 秒后自动关闭） */
    public static void showRewardDialog(FragmentManager fm, boolean isVideoFragment, int goldNum) {
        ZYGetExtraRewardsDialogFragment dialog = new ZYGetExtraRewardsDialogFragment();
        Bundle args = new Bundle();
        args.putInt("gold_num", goldNum);
        args.putBoolean("is_video_fragment", isVideoFragment);
        dialog.setArguments(args);
        dialog.show(fm, ZYGetExtraRewardsDialogFragment.class.getSimpleName());
    }

    /** 阅读节点奖励：goldNum 金币，今天已领 alreadyNum 次，看视频的结果交给 callback */
    public static void showMakeMoneyDialog(FragmentManager fm, int goldNum, int alreadyNum, RewardCallback callback) {
        ZYGetNodeRewardsDialogFragment dialog = new ZYGetNodeRewardsDialogFragment(callback);
        Bundle args = new Bundle();
        args.putInt("gold_num", goldNum);
        args.putInt("already_num", alreadyNum);
        args.putBoolean("is_video_fragment", false);
        dialog.setArguments(args);
        dialog.show(fm, ZYGetNodeRewardsDialogFragment.class.getSimpleName());
    }

    public static void showWithdrawDialog(FragmentManager fm, String from) {
        showWithdrawDialog(fm, TYPE_WITHDRAW, from);
    }

    /** 提现（type 1）或兑换页，from 为打开它的来源 */
    public static void showWithdrawDialog(FragmentManager fm, int type, String from) {
        ZYWithdrawAndExchangeMoneyDialogFragment dialog = new ZYWithdrawAndExchangeMoneyDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("from", from);
        dialog.setArguments(args);
        dialog.show(fm, ZYWithdrawAndExchangeMoneyDialogFragment.class.getSimpleName());
    }

    public static void showMyCoinDialog(FragmentManager fm, String from) {
        ZYMyGoldDialogFragment dialog = new ZYMyGoldDialogFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        dialog.setArguments(args);
        dialog.show(fm, ZYMyGoldDialogFragment.class.getSimpleName());
    }

    public static void showNewsDialog(FragmentManager fm) {
        new ZYVideoNewsDialogFragment().show(fm, ZYVideoNewsDialogFragment.class.getSimpleName());
    }

    public static void showInviteDialog(FragmentManager fm) {
        new ZYInviteFriendsDialogFragment().show(fm, ZYInviteFriendsDialogFragment.class.getSimpleName());
    }
}
