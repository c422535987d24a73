/*
 * Checks daily sign-in in ZYSignInDialogFragment for fresh accounts. The first test signs day 1
 * for 10 coins, watches the rewarded video for 100 more and expects 610 = 500 + 10 + 100 on the
 * server. The second signs through the API after the dialog opened and expects the dialog's sign
 * to be refused with no reward dialog.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYGetExtraRewardsDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYSignInRewardsDialogFragment;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.net.NetClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 签到：签到表、签到得赚币、看视频再领额外奖励；今天已签过（本机或别处签过）时不再发奖励
 */
@RunWith(RobolectricTestRunner.class)
public class SignInDialogTest extends DialogJobTest {

    /** 首页、福利页的签到按钮打开签到弹窗；新用户的签到表从 0/28 开始 */
    private ZYSignInDialogFragment openSignIn(MainActivity main) throws Exception {
        new ZYSignInDialogFragment().show(fm(main), "ZYSignInDialogFragment");
        ZYSignInDialogFragment sign = waitShown(main, ZYSignInDialogFragment.class);
        TextView signed = view(sign, R.id.tv_signed_date);
        assertTrue(host.runUntil(() -> "0/28".equals(signed.getText().toString()), 5000));
        return sign;
    }

    @Test
    public void signOnceADayAndWatchForTheExtraReward() throws Exception {
        MainActivity main = login("13800000101");
        ZYSignInDialogFragment sign = openSignIn(main);
        TextView signed = view(sign, R.id.tv_signed_date);
        RecyclerView days = view(sign, R.id.recy_content);
        // The table has one item per day of the 28-day cycle shown in the counter.
        assertEquals(28, days.getAdapter().getItemCount());

        // 第 1 天签到：10 赚币
        tap(view(sign, R.id.tv_sign));
        ZYSignInRewardsDialogFragment reward = waitShown(main, ZYSignInRewardsDialogFragment.class);
        assertEquals("10", ((TextView) view(reward, R.id.tv_num)).getText().toString());
        assertEquals("1", ((TextView) view(reward, R.id.tv_day)).getText().toString());
        assertTrue(host.runUntil(() -> "1/28".equals(signed.getText().toString()), 5000));
        assertEquals("已签到", ((TextView) view(sign, R.id.tv_sign)).getText().toString());

        // 看完视频（替身的激励视频播 15 秒）：额外奖励 100 赚币
        tap(view(reward, R.id.rl_goto_watch_video));
        // Advances 15 s so the rewarded video completes and the extra reward dialog can show.
        host.run(15_000);
        ZYGetExtraRewardsDialogFragment extra = waitShown(main, ZYGetExtraRewardsDialogFragment.class);
        assertEquals("100", ((TextView) view(extra, R.id.tv_num)).getText().toString());
        // 500 start coins + 10 for day 1 + 100 extra = 610.
        assertEquals(500 + 10 + 100, NetClient.getRequest().getUserInfo(ZssConfig.TOKEN).toBlocking().single().getData().getGold_num());

        // 已签到：再点只提示
        tap(view(sign, R.id.tv_sign));
        toast(main.getString(R.string.zy_slight_tips_2));
    }

    @Test
    public void signedElsewhereTodayIsRefusedByTheServer() throws Exception {
        MainActivity main = login("13800000102");
        ZYSignInDialogFragment sign = openSignIn(main);
        // 弹窗打开后在别处签了到：服务端拒绝第二次
        assertEquals(1, NetClient.getRequest().sign(ZssConfig.TOKEN).toBlocking().single().getCode());
        tap(view(sign, R.id.tv_sign));
        toast(main.getString(R.string.zy_slight_tips_2));
        // No reward dialog opened, and the balance holds only the API sign-in's 10 coins.
        assertTrue(shown(main, ZYSignInRewardsDialogFragment.class) == null);
        assertEquals(500 + 10, NetClient.getRequest().getUserInfo(ZssConfig.TOKEN).toBlocking().single().getData().getGold_num());
    }
}
