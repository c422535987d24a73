/*
 * Drives the video tab: it presets the device's watched-circle count to 9, checks that the circle
 * turns and that a tap before the packet only shows the reading tips, waits for the tenth circle
 * and a watch reward, claims the node red packet, then leaves and returns to see the timing carry
 * on. The preference is written before openMain so the tab reads it when it starts.
 */
package com.evtabex.ruiyu.zhuanyu.reward;

import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYMainActivity;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYReadingTipsDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.fragment.ZYVideoFragment;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYGetNodeRewardsDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 小视频页：视频播放时奖励圈转动（36 秒一圈），约 31 秒领一次观看奖励；转满 10 圈（比已领的红包多 10 圈）圈上出现红包，
 * 点它领节点红包（类型 9）；红包没出来时点圈只弹阅读提示；离开视频页再回来，计时接着走
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobTest extends RewardTest {

    @Test
    public void watchRewardsAndNodeRedPacket() throws Exception {
        AppHost host = new AppHost();
        login(host, "13900003333");
        // 今天早些时候已经看了 9 圈（设备上记的数）
        MyApplication.instance.saveIntPreference("normal_watch_video_rewards", 9);
        ZYMainActivity main = openMain(host);
        selectTab(host, main, 1);
        ZYVideoFragment video = (ZYVideoFragment) main.fragments.get(1);
        // The circle count starts from the preference, not from zero.
        assertEquals(9, video.zcpv.getCircleCount());

        // 圈在转；还没到红包，点圈弹出阅读提示
        host.run(3000);
        assertTrue(video.zcpv.getProgress() > 0);
        // Drawn first so the circle settles on the box, making the tap open the reading tips.
        draw(video.zcpv);
        video.zcpv.performClick();
        assertTrue(host.runUntil(() -> shown(main, ZYReadingTipsDialogFragment.class) != null, 20000));
        shown(main, ZYReadingTipsDialogFragment.class).dismiss();

        // 第 10 圈转完：圈上是红包；期间领到一次观看奖励（服务端数的今天第 1 次）
        assertTrue(host.runUntil(() -> video.zcpv.getCircleCount() == 10, 60000));
        assertTrue(host.runUntil(() -> video.normalRewardCount == 1, 20000));
        host.run(500);
        draw(video.zcpv);
        assertTrue(video.zcpv.isShowRedpacket());
        video.zcpv.performClick();
        assertTrue(host.runUntil(() -> shown(main, ZYGetNodeRewardsDialogFragment.class) != null, 20000));
        // Waits on nodeRewardCount, not only the dialog, so the claim has really gone through.
        assertTrue(host.runUntil(() -> video.nodeRewardCount == 1, 20000));
        // 领过之后，已领的红包数跟上，圈上又是宝箱
        shown(main, ZYGetNodeRewardsDialogFragment.class).dismiss();
        host.run(300);
        // Redrawn after the dialog closes: the claimed count caught up, so the box shows again.
        draw(video.zcpv);
        assertFalse(video.zcpv.isShowRedpacket());

        // 换到我的页再回来：观看计时接着走，又领到一次观看奖励
        selectTab(host, main, 3);
        // Three seconds on the mine tab; the video timing must not restart from zero.
        host.run(3000);
        selectTab(host, main, 1);
        // A second watch reward within 40 seconds shows the timer continued rather than reset.
        assertTrue(host.runUntil(() -> video.normalRewardCount == 2, 40000));
    }
}
