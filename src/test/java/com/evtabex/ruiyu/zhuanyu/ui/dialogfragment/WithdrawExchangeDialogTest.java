/*
 * Exercises the combined withdraw and exchange dialog end to end. Coins are exchanged in fixed
 * tiers, the exchange record lists the successful ones, and the withdraw page then binds an
 * account and withdraws. After each server reply, the shared balance view tv_num on the outer
 * dialog is checked. That one TextView shows coins while the exchange page is current and yuan
 * with two decimals on the withdraw page, so the same reference is asserted in both units. The
 * inner pages are child fragments looked up by class through page().
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import common.ui.dialog.helper.DialogHelper;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 提现和兑换现金：赚币按页面给的档位兑换成零钱（赚币不足时服务端拒绝），兑换明细，
 * 绑定支付宝后提现（没绑定、余额不足时服务端拒绝），余额随之刷新
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawExchangeDialogTest extends DialogJobTest {

    /**
     * Scans the outer dialog's child fragments, which hold the view pager's pages. It returns the
     * first one of the wanted class, or null when none is attached.
     */
    private static <T extends Fragment> T page(ZYWithdrawAndExchangeMoneyDialogFragment host, Class<T> cls) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    @Test
    public void exchangeCoinsThenWithdrawToTheBoundAccount() throws Exception {
        // 老账号：原有 250000 赚币，加新人奖励 500
        MainActivity main = login("13900000001");
        DialogHelper.showCashOutDialog(fm(main), 2, "action_from_mime");
        ZYWithdrawAndExchangeMoneyDialogFragment cash = waitShown(main, ZYWithdrawAndExchangeMoneyDialogFragment.class);
        TextView balance = view(cash, R.id.tv_num);
        // 250000 old coins plus the 500 new-user reward gives 250500.
        assertEquals("250500", balance.getText().toString());
        assertTrue(AppHost.visibleTexts(main).contains("兑换明细"));

        // 默认 10000 赚币档：兑换 1 元
        ZYExchangeMoneyDialogFragment exchange = page(cash, ZYExchangeMoneyDialogFragment.class);
        tap(view(exchange, R.id.tv_submit));
        toast("兑换成功！");
        // The first tier takes 10000 coins: 250500 − 10000 = 240500.
        waitText(balance, "240500");
        // 300000 档：赚币不足
        tap(view(exchange, R.id.cl_container3));
        tap(view(exchange, R.id.tv_submit));
        // 300000 is more than the 240500 left, so the server refuses and the balance is not
        // changed.
        toast("金币不足");
        // 200000 档：兑换 20 元
        tap(view(exchange, R.id.cl_container2));
        tap(view(exchange, R.id.tv_submit));
        toast("兑换成功！");
        // 240500 − 200000 = 40500.
        waitText(balance, "40500");

        // 兑换明细：两笔兑换
        tap(view(cash, R.id.tv_rules));
        ZYExchangeRecordDialogFragment record = waitShown(main, ZYExchangeRecordDialogFragment.class);
        RecyclerView rows = view(record, R.id.recy_content);
        // Two rows are expected, because the refused 300000 attempt is not recorded.
        assertTrue(host.runUntil(() -> rows.getAdapter().getItemCount() == 2, 5000));
        assertTrue(AppHost.visibleTexts(main).containsAll(java.util.Arrays.asList("兑换记录", "20元", "1元", "兑换成功")));
        record.dismiss();
        host.run(300);

        // 换到提现页：余额 21 元
        ((ViewPager) view(cash, R.id.viewPager)).setCurrentItem(1);
        host.run(300);
        assertTrue(AppHost.visibleTexts(main).containsAll(java.util.Arrays.asList("余额提现", "提现明细")));
        // 1 yuan plus 20 yuan from the two exchanges gives 21.00.
        assertEquals("21.00", balance.getText().toString());
        ZYWithdrawDialogFragment withdraw = page(cash, ZYWithdrawDialogFragment.class);
        TextView account = view(withdraw, R.id.tv_account);
        assertEquals("请绑定支付宝账号", account.getText().toString());
        // 没绑定支付宝：服务端拒绝
        tap(view(withdraw, R.id.tv_submit));
        toast("请先绑定支付宝账号");

        // 绑定支付宝账号
        tap(view(withdraw, R.id.ll_account));
        ZYAddAlipayAccountDialogFragment bind = waitShown(main, ZYAddAlipayAccountDialogFragment.class);
        ((EditText) view(bind, R.id.et_account)).setText("13900000001");
        ((EditText) view(bind, R.id.et_name)).setText("张三");
        tap(view(bind, R.id.tv_submit));
        toast("绑定成功！");
        assertEquals("13900000001", account.getText().toString());

        // 档位上写的就是提交的金额
        for (int id : new int[]{R.id.tv_num2, R.id.tv_num3}) {
            tap(view(withdraw, id));
            assertEquals(((TextView) view(withdraw, id)).getText().toString(), withdraw.amount + "元");
        }
        tap(view(withdraw, R.id.tv_num1));

        // 默认 20 元：提现成功，余额 1 元；再提 20 元余额不足
        tap(view(withdraw, R.id.tv_submit));
        toast("提现成功！");
        waitText(balance, "1.00");
        tap(view(withdraw, R.id.tv_submit));
        toast("余额不足");

        // 返回：通知“我的”页刷新
        tap(cash.titleView.findViewById(R.id.iv_left));
        host.run(300);
        assertTrue(shown(main, ZYWithdrawAndExchangeMoneyDialogFragment.class) == null);
    }
}
