/*
 * Logs in, then checks that the notification switch in ZYSettingDialogFragment turns on after the
 * confirm dialog's 打开 and stays on when settings are reopened. It then edits nickname, gender and
 * phone in ZYEditInfoDialogFragment, each through its own sub-dialog or menu, and checks both the
 * edit page and MyApplication's stored user info.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.widget.EditText;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.ui.ZssEditInfoDialogFragment;
import com.evtabex.ruiyu.zss.ui.ZssRemindDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 设置：打开消息通知要确认，重开设置页仍是打开的；修改资料：昵称、性别、换手机号（验证码错时显示服务端的提示）
 */
@RunWith(RobolectricTestRunner.class)
public class SettingAndEditInfoDialogTest extends DialogJobTest {

    /**
     * Shows a new settings dialog each time, so a switch state seen on reopen must come from saved
     * state.
     */
    private ZYSettingDialogFragment openSetting(MainActivity main) throws Exception {
        new ZYSettingDialogFragment().show(fm(main), "ZYSettingDialogFragment");
        return waitShown(main, ZYSettingDialogFragment.class);
    }

    @Test
    public void notificationSwitchIsKeptAndEditInfoChangesNicknameGenderAndPhone() throws Exception {
        MainActivity main = login("13800000801");
        ZYSettingDialogFragment setting = openSetting(main);
        assertFalse(setting.mySwitch.isChecked());
        tap(setting.mySwitchText);
        waitShown(main, ZssRemindDialogFragment.class);
        assertEquals("tap 打开", AppHost.userStep(main, new ArrayList<>(Arrays.asList("打开"))));
        assertTrue(setting.mySwitch.isChecked());
        setting.dismiss();
        host.run(300);
        // A fresh instance reads the switch as on, so the choice was kept.
        assertTrue(openSetting(main).mySwitch.isChecked());
        shown(main, ZYSettingDialogFragment.class).dismiss();

        new ZYEditInfoDialogFragment().show(fm(main), "ZYEditInfoDialogFragment");
        ZYEditInfoDialogFragment edit = waitShown(main, ZYEditInfoDialogFragment.class);
        // 昵称
        tap(edit.rlNickname);
        ZssEditInfoDialogFragment nickname = waitShown(main, ZssEditInfoDialogFragment.class);
        ((EditText) view(nickname, R.id.et_content)).setText("小鱼");
        tap(view(nickname, R.id.tv_confirm));
        waitText(edit.tvNickname, "小鱼");
        // 性别：底部菜单选“女”
        tap(edit.rlGender);
        // The gender menu is a plain dialog; the 女 view is found by its text in the decor view.
        TextView female = (TextView) AppHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女");
        tap(female);
        waitText(edit.tvGender, "女");

        // 换手机号：验证码错，提示留在页上；对了之后手机号一栏变成新号
        tap(edit.rlTel);
        ZYModifyTelDialogFragment tel = waitShown(main, ZYModifyTelDialogFragment.class);
        tel.etTel.setText("13800000802");
        tap(tel.tvGetCode);
        toast("发送成功！");
        // Type 4 is the code type used for the phone change here; the wrong code is chosen to
        // differ from the real one.
        tel.etVerifyCode.setText("000000".equals(codeFor("13800000802", 4)) ? "111111" : "000000");
        tap(tel.tvSubmit);
        // Only checks that some message appears, not its wording.
        assertTrue(host.runUntil(() -> tel.tvWrongCodeTips.getText().length() > 0, 5000));
        tel.etVerifyCode.setText(codeFor("13800000802", 4));
        tap(tel.tvSubmit);
        waitText(edit.tvTel, "13800000802");
        assertEquals("13800000802", MyApplication.instance.getUserInfo().getUsername());
        // Choosing 女 is stored as sex 0.
        assertEquals(0, MyApplication.instance.getUserInfo().getSex());
        assertEquals("小鱼", MyApplication.instance.getUserInfo().getNickname());
        // 换号的弹窗关了：取验证码的倒计时不再回调它（一分钟后）
        host.run(61_000);
    }
}
