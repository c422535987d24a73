/*
 * Covers the invitation-code dialog and the invite-friends dialog. Accounts are created through
 * tokenElsewhere and linked over NetClient, then one of them logs in through the UI. The fill-in
 * test walks the rejections for wrong length, unknown code and own code before submitting the
 * inviter's code and checking both balances; the invite-friends test checks the code, friend count
 * and list, copy, rules and two share paths.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYInvitationRulesDialogFragment;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.SubmitInvitationCodeBean;
import com.evtabex.ruiyu.zss.net.NetClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui.UserSession;
import common.ui.dialog.helper.DialogHelper;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 邀请：填写邀请码（位数不对、不存在、自己的码被拒，邀请人的码成功后双方得奖励并关闭弹窗），
 * 邀请好友页（我的邀请码、已邀请的好友、复制、规则、分享）
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationDialogTest extends DialogJobTest {

    /**
     * Fetches an account's invite code from its invitation data using that account's token.
     */
    private static String inviteCodeOf(String token) {
        return NetClient.getRequest().getMyInvitationData(token).toBlocking().single().getData().getInvite_code();
    }

    @Test
    public void fillInTheInvitersCode() throws Exception {
        String inviter = tokenElsewhere("13800000401");
        MainActivity main = login("13800000402");
        new ZYInvitationCodeDialogFragment().show(fm(main), "ZYInvitationCodeDialogFragment");
        ZYInvitationCodeDialogFragment dialog = waitShown(main, ZYInvitationCodeDialogFragment.class);
        EditText code = view(dialog, R.id.et_invitation_code);

        // Submitting the empty field first gives the length error.
        tap(view(dialog, R.id.btn_invitation_code_submit));
        toast("验证码位数不对！");
        code.setText("000000");
        tap(view(dialog, R.id.btn_invitation_code_submit));
        toast("邀请码不存在");
        // The logged-in user's own code, read from the session, must be refused.
        code.setText(UserSession.userInfoModel.getInvite_code());
        tap(view(dialog, R.id.btn_invitation_code_submit));
        toast("不能填写自己的邀请码");

        code.setText(inviteCodeOf(inviter));
        tap(view(dialog, R.id.btn_invitation_code_submit));
        ZYInvitationResultDialogFragment result = waitShown(main, ZYInvitationResultDialogFragment.class);
        assertTrue(AppHost.visibleTexts(main).contains("邀请码填写成功"));
        tap(view(result, R.id.btn_invitation_result_done));
        // Done must close both the result and the code dialog; the dialog list is the failure
        // message.
        assertTrue(AppHost.dialogs(main).toString(), host.runUntil(() -> shown(main, ZYInvitationCodeDialogFragment.class) == null
                && shown(main, ZYInvitationResultDialogFragment.class) == null, 3000));
        // 被邀请人得 1 元，邀请人得 3000 赚币
        assertEquals("1.00", NetClient.getRequest().getUserInfo(ZssConfig.TOKEN).toBlocking().single().getData().getSurplus_money());
        // 3500 is the 500 a new account starts with plus the 3000 reward; the line above reads the
        // logged-in invitee.
        assertEquals(3500, NetClient.getRequest().getUserInfo(inviter).toBlocking().single().getData().getGold_num());
    }

    @Test
    public void inviteFriendsShowsTheCodeTheFriendsAndShares() throws Exception {
        String inviter = tokenElsewhere("13800000411");
        String friend = tokenElsewhere("13800000412");
        String myCode = inviteCodeOf(inviter);
        // The friend submits the inviter's code before the inviter logs in, so the dialog has one
        // friend to list.
        NetClient.getRequest().submitInvitationCode(friend, new SubmitInvitationCodeBean(myCode)).toBlocking().single();

        MainActivity main = login("13800000411");
        DialogHelper.showInviteFriendsDialog(fm(main));
        ZYInviteFriendsDialogFragment invite = waitShown(main, ZYInviteFriendsDialogFragment.class);
        waitText(view(invite, R.id.tv_my_code), myCode);
        assertEquals("共邀请好友1人", ((TextView) view(invite, R.id.tv_invited_num)).getText().toString());
        // The friend is listed as 用户 followed by the last four digits of 13800000412.
        assertTrue(AppHost.visibleTexts(main).contains("用户0412"));

        tap(view(invite, R.id.tv_copy));
        toast("复制成功！");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must be exactly the code, read from the first clip item.
        assertEquals(myCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(view(invite, R.id.iv_rules));
        ZYInvitationRulesDialogFragment rules = waitShown(main, ZYInvitationRulesDialogFragment.class);
        tap(view(rules, com.evtabex.ruiyu.zss.R.id.iv_cancel));
        assertTrue(host.runUntil(() -> shown(main, ZYInvitationRulesDialogFragment.class) == null, 3000));

        // 分享：QQ 没有分享出去（替身里用户返回），没装微信
        tap(view(invite, R.id.ll_share_qq));
        toast("取消分享");
        tap(view(invite, R.id.tv_invite));
        // tv_invite opens a plain Dialog, not a DialogFragment, so it is taken from ShadowDialog
        // instead of shown.
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        tap(panel.findViewById(R.id.ll_live_shar_wechat));
        toast("您没有安装微信");
    }
}
