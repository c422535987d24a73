/*
 * Drives the video news dialog through the app's UI. Logged out, a tap on the ring view opens
 * phone login. Logged in, the test checks that the ring advances while the video plays and that
 * below the daily count only a tip appears. It then checks the node red packet and extra reward at
 * a count of 10, the watch reward the server records, and that a claimed red packet stays claimed
 * when the dialog is reopened. The count is written to the normal_watch_videonews_rewards
 * preference before each open, and a screenshot forces the draw pass in which the ring picks its
 * state.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.content.Intent;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYTelLoginActivity;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYGetExtraRewardsDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYGetNodeRewardsTypeVideoDialogFragment;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.net.NetClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;

import common.ui.dialog.helper.DialogHelper;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 看视频资讯：未登录点圆圈去手机号登录；登录后打开 31 秒领观看奖励，圆圈没转满 10 圈时
 * 点它只有提示，转满后点红包领节点红包，看完激励视频再领额外奖励；领过的红包关掉重开也不再出现
 */
@RunWith(RobolectricTestRunner.class)
public class VideoNewsDialogTest extends DialogJobTest {

    /** 视频播放时圆圈在转（动画按帧间隔出帧，不是每请求一帧就当场出帧） */
    @Before
    public void framesByInterval() {
        // Pausing makes frame callbacks wait for the clock. With a 16 ms delay, 2000 ms of host
        // time gives at most 125 frames, so ring progress moves by a repeatable amount.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** 画一遍弹窗（圆圈在绘制时决定显示宝箱还是红包） */
    private static void draw(MainActivity main) throws Exception {
        // The screenshot runs a full draw of the activity, which is where the ring chooses between
        // box and red packet. The written file itself is not checked.
        AppHost.screenshot(main, new File("target/screens/video-news.png"));
    }

    @Test
    public void loggedOutTheRingOpensPhoneLogin() throws Exception {
        MainActivity main = (MainActivity) host.start(new Intent(host.app(), MainActivity.class));
        DialogHelper.showNewsDialog(fm(main));
        ZYVideoNewsDialogFragment news = waitShown(main, ZYVideoNewsDialogFragment.class);
        // zcpv is the ring view. No login happens in this test, so the tap must reach
        // ZYTelLoginActivity within 3000 ms.
        tap(view(news, R.id.zcpv));
        assertTrue(host.runUntil(() -> host.current() instanceof ZYTelLoginActivity, 3000));
    }

    @Test
    public void theFullRingsRedPacketGivesTheNodeRewardAndTheWatchRewardComes() throws Exception {
        MainActivity main = login("13800000601");
        // 今天早些时候已经转了 9 圈（本机记的数）：圆圈没转满，点它只有提示
        MyApplication.instance.resetDailyRewards();
        MyApplication.instance.saveIntPreference("normal_watch_videonews_rewards", 9);
        DialogHelper.showNewsDialog(fm(main));
        ZYVideoNewsDialogFragment news = waitShown(main, ZYVideoNewsDialogFragment.class);
        // 视频在播：圆圈在转
        int progress = news.zcpv.getProgress();
        host.run(2000);
        assertTrue(news.zcpv.getProgress() > progress);
        draw(main);
        tap(view(news, R.id.zcpv));
        // Below the count, the tap only opens the reading tips dialog. It is dismissed together
        // with the first news dialog before the next open.
        waitShown(main, ZYReadingTipsDialogFragment.class).dismiss();
        news.dismiss();

        // 转满 10 圈后再打开：圆圈上是红包，点它领节点红包
        MyApplication.instance.saveIntPreference("normal_watch_videonews_rewards", 10);
        DialogHelper.showNewsDialog(fm(main));
        // Waiting for an instance other than news ensures the following checks hit the newly
        // created dialog, not the dismissed one.
        assertTrue(host.runUntil(() -> shown(main, ZYVideoNewsDialogFragment.class) != null
                && shown(main, ZYVideoNewsDialogFragment.class) != news, 5000));
        ZYVideoNewsDialogFragment full = shown(main, ZYVideoNewsDialogFragment.class);
        draw(main);
        tap(view(full, R.id.zcpv));
        ZYGetNodeRewardsTypeVideoDialogFragment node = waitShown(main, ZYGetNodeRewardsTypeVideoDialogFragment.class);
        // The node reward dialog must show 60 in tv_num and 1 in tv_circle_num.
        assertEquals("60", ((TextView) view(node, R.id.tv_num)).getText().toString());
        assertEquals("1", ((TextView) view(node, R.id.tv_circle_num)).getText().toString());

        // 看完激励视频：额外奖励
        tap(view(node, R.id.rl_goto_watch_video));
        // 15 000 ms of clock time lets the rewarded video run out, so the extra reward dialog
        // appears with its own 60.
        host.run(15_000);
        ZYGetExtraRewardsDialogFragment extra = waitShown(main, ZYGetExtraRewardsDialogFragment.class);
        assertEquals("60", ((TextView) view(extra, R.id.tv_num)).getText().toString());

        // 打开弹窗 31 秒时领到观看奖励（服务端记下今天第 1 次）
        assertTrue(host.runUntil(() -> full.watchNum == 1, 20_000));
        assertEquals(1, NetClient.getRequest().getWelfareData(ZssConfig.TOKEN).toBlocking().single().getData().getWatch_news_video_num());

        // 返回关掉，再打开（还是 10 圈）：这一轮的红包领过了，圆圈上是宝箱
        tap(full.ztvTitleView.findViewById(R.id.iv_left));
        MyApplication.instance.saveIntPreference("normal_watch_videonews_rewards", 10);
        DialogHelper.showNewsDialog(fm(main));
        assertTrue(host.runUntil(() -> shown(main, ZYVideoNewsDialogFragment.class) != null
                && shown(main, ZYVideoNewsDialogFragment.class) != full, 5000));
        draw(main);
        // After a draw, isShowRedpacket being false means the ring shows the box for this round.
        assertFalse(shown(main, ZYVideoNewsDialogFragment.class).zcpv.isShowRedpacket());
    }
}
