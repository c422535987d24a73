/*
 * Runs a logged-in user through the welfare tab's tasks in a fixed order: the box, the seven-day
 * red packet, the invitation code, the ad video and QQ binding. Progress is read from the visible
 * task texts, such as "0/6" turning into "1/6", so the expected strings must match the server's
 * task data exactly. QQ is installed only just before the binding step.
 */
package com.evtabex.ruiyu.zhuanyu.reward;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYMainActivity;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYInvitationCodeDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.fragment.ZYWelfareFragment;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYGetExtraRewardsDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYGetWelfareBoxRewardsDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 福利页：任务数据来自服务端；开宝箱（一小时一次，冷却中点它只有本地提示）、七日红包（今天的领过就变"已领取"）、
 * 新用户填邀请码，看广告视频（看完领赚币，次数 x/5），绑定 QQ
 */
@RunWith(RobolectricTestRunner.class)
public class WelfareJobTest extends RewardTest {

    @Test
    public void boxSevenDayAndAdRewards() throws Exception {
        AppHost host = new AppHost();
        login(host, "13900005555");
        ZYMainActivity main = openMain(host);
        selectTab(host, main, 2);
        ZYWelfareFragment welfare = (ZYWelfareFragment) main.fragments.get(2);
        // A fresh account has opened no boxes, so the task reads 0/6.
        assertTrue(host.runUntil(() -> AppHost.visibleTexts(main).contains("累计开启6次宝箱，赢300赚币 0/6"), 20000));

        // 开宝箱：领到 30 赚币的弹窗，任务变成 1/6
        welfare.rlBigBox.performClick();
        assertTrue(host.runUntil(() -> shown(main, ZYGetWelfareBoxRewardsDialogFragment.class) != null, 20000));
        // Checked as soon as the dialog shows: the task text is already updated by then.
        assertTrue(AppHost.visibleTexts(main).contains("累计开启6次宝箱，赢300赚币 1/6"));
        shown(main, ZYGetWelfareBoxRewardsDialogFragment.class).dismiss();
        host.run(300);

        // 冷却中再开：本地提示
        welfare.rlBigBox.performClick();
        // The cooldown tip is the app's own string resource; the server is not asked for it.
        String tip = main.getString(R.string.zy_slight_tips_3);
        assertTrue(host.runUntil(() -> tip.equals(ShadowToast.getTextOfLatestToast()), 20000));

        // 七日红包：今天的领过就不能再领
        assertEquals("立即领取", welfare.tvGotoGet.getText().toString());
        welfare.tvGotoGet.performClick();
        assertTrue(host.runUntil(() -> "领取成功！".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // After claiming, the button reads "已领取" and stops taking clicks.
        assertEquals("已领取", welfare.tvGotoGet.getText().toString());
        assertTrue(!welfare.tvGotoGet.isClickable());

        // 新用户（注册不到两天）可填邀请码
        welfare.missionInvitationCode.getTvRightBtn().performClick();
        assertTrue(host.runUntil(() -> shown(main, ZYInvitationCodeDialogFragment.class) != null, 20000));
        shown(main, ZYInvitationCodeDialogFragment.class).dismiss();
        host.run(300);

        // 看广告视频：看完后领到赚币，任务变成 1/5，按钮冷却 30 秒
        welfare.missionWatchAdVideo.getTvRightBtn().performClick();
        // The longer 40000 ms ceiling covers the ad playing before the reward dialog.
        assertTrue(host.runUntil(() -> shown(main, ZYGetExtraRewardsDialogFragment.class) != null, 40000));
        assertTrue(AppHost.visibleTexts(main).contains("轻轻松松，边看边赚 1/5"));
        // The 30-second cooldown leaves the button unclickable right after the reward.
        assertTrue(!welfare.missionWatchAdVideo.getTvRightBtn().isClickable());

        // 绑定 QQ：装了 QQ，授权结果交回主页面，任务变成已完成
        shown(main, ZYGetExtraRewardsDialogFragment.class).dismiss();
        installQq(host);
        host.run(300);
        welfare.missionBindQq.getTvRightBtn().performClick();
        // The authorization answer goes to main, where the QQ request was started.
        qqAnswers(main, "qq-openid-5555");
        assertTrue(host.runUntil(() -> "已完成".equals(welfare.missionBindQq.getTvRightBtn().getText().toString()), 20000));
    }
}
