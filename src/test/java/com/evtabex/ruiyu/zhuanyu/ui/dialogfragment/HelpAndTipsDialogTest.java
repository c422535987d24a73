/*
 * Opens the help center on MainActivity and, for three of its rows, taps the row, waits for the
 * matching tip dialog, checks a visible text and closes it with iv_cancel. It then opens the
 * reading tip through DialogHelper and the reading-tips dialog directly, without logging in.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYAttentionDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYWarningDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import common.ui.dialog.helper.DialogHelper;
import host.AppHost;

import static org.junit.Assert.assertTrue;

/**
 * 帮助中心（常见问题展开，注意事项、赚钱攻略、违规说明三个弹窗各自打开、关闭），
 * 阅读提示与阅读小技巧
 */
@RunWith(RobolectricTestRunner.class)
public class HelpAndTipsDialogTest extends DialogJobTest {

    /** 点开一个提示弹窗，看到 text 后点关闭 */
    private void openAndClose(MainActivity main, int row, Class<? extends DialogFragment> cls, String text) throws Exception {
        // The help center must still be shown: otherwise shown returns null and view throws.
        tap(view(shown(main, ZYHelpCenterDialogFragment.class), row));
        DialogFragment tips = waitShown(main, cls);
        // The message carries all visible texts, so a failure shows what was on screen.
        assertTrue(AppHost.visibleTexts(main).toString(), AppHost.visibleTexts(main).contains(text));
        // iv_cancel comes from the zss module's R, not the app's.
        tap(view(tips, com.evtabex.ruiyu.zss.R.id.iv_cancel));
        // Each tip must close before the next row is tapped, which the next openAndClose call
        // relies on.
        assertTrue(host.runUntil(() -> shown(main, cls) == null, 3000));
    }

    @Test
    public void helpCenterOpensEachTipAndTheReadingTips() throws Exception {
        MainActivity main = (MainActivity) host.start(new Intent(host.app(), MainActivity.class));
        new ZYHelpCenterDialogFragment().show(fm(main), "ZYHelpCenterDialogFragment");
        waitShown(main, ZYHelpCenterDialogFragment.class);
        Set<String> texts = AppHost.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("如何获得赚币？") && texts.contains("阅读资讯、观看视频、签到、开宝箱和邀请好友都可以获得赚币。"));

        openAndClose(main, R.id.ll_attention_tips, ZYAttentionDialogFragment.class, "注意事项");
        openAndClose(main, R.id.ll_earn_money_tips, ZYEarningTipsDialogFragment.class, "赚钱小贴士");
        // The warning dialog is checked by a string resource rather than a literal.
        openAndClose(main, R.id.ll_warnings, ZYWarningDialogFragment.class, main.getString(R.string.zy_warning1));

        // 阅读计时圈没转满时点它：阅读提示
        DialogHelper.showTipDialog(fm(main));
        ZYReadingTipsDialogFragment reading = waitShown(main, ZYReadingTipsDialogFragment.class);
        tap(view(reading, com.evtabex.ruiyu.zss.R.id.iv_cancel));
        assertTrue(host.runUntil(() -> shown(main, ZYReadingTipsDialogFragment.class) == null, 3000));

        // 阅读小技巧（代码里没有入口，按宿主方式直接打开）
        new ZYReadTipsAndRecordDialogFragment().show(fm(main), "ZYReadTipsAndRecordDialogFragment");
        waitShown(main, ZYReadTipsAndRecordDialogFragment.class);
        // Matched by prefix since the visible line may continue after this text.
        assertTrue(AppHost.visibleTexts(main).stream().anyMatch(t -> t.startsWith("1. 阅读资讯每30秒，即可获得最高100赚币")));
    }
}
