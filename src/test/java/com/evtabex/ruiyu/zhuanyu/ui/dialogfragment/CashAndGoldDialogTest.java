/*
 * Checks the 我的零钱 and 我的赚币 dialogs against server data prepared over NetClient in a second session
 * of the same account, then logs in through the UI. In the cash test, exchanges of 10000 and
 * 200000 coins give 1 and 20 yuan, so the balance is 21 with two log rows; withdrawing 20 leaves
 * 1, total withdrawn 20, and after a pull-to-refresh three rows. In the coin test, 25 rewards of
 * 60 plus a 500 new-user reward give 2000 coins, shown as 0.20 yuan, with a 26-row log paged as 20
 * then 6.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.ExchangeBean;
import com.evtabex.ruiyu.zss.model.GetNodeRewardBean;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

import common.ui.dialog.helper.DialogHelper;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 我的零钱（余额、今日收入、累计提现、收支明细，提现后刷新）与我的赚币（赚币、今日赚币、
 * 明细分页加载、赚币说明，赚币不足一档时不能兑换）
 */
@RunWith(RobolectricTestRunner.class)
public class CashAndGoldDialogTest extends DialogJobTest {

    @Test
    public void myCashShowsTheBalanceAndLogAndRefreshesAfterAWithdrawal() throws Exception {
        // 另一台设备上：兑换 1 元和 20 元，绑定支付宝
        String token = tokenElsewhere("13900000001");
        NetClient.RequestService api = NetClient.getRequest();
        // ExchangeBean takes coins: 10000 coins become 1 yuan, as the +1元 row shows.
        api.exchangeMoney(token, new ExchangeBean(10000)).toBlocking().single();
        api.exchangeMoney(token, new ExchangeBean(200000)).toBlocking().single();
        HashMap<String, String> alipay = new HashMap<>();
        alipay.put("alipay_account", "13900000001");
        alipay.put("alipay_name", "张三");
        // The Alipay account and name are sent as a form body built from the map; the withdrawal
        // row later reads 提现到支付宝.
        api.modifyUserInfo(token, NetClient.generateRequestBody(alipay)).toBlocking().single();

        MainActivity main = login("13900000001");
        DialogHelper.showBalanceDialog(fm(main), "action_from_mime");
        ZYMyCashDialogFragment cash = waitShown(main, ZYMyCashDialogFragment.class);
        waitText(view(cash, R.id.tv_my_surplus_money), "21");
        assertEquals("21", ((TextView) view(cash, R.id.tv_todays_num)).getText().toString());
        assertEquals("0", ((TextView) view(cash, R.id.tv_total_num)).getText().toString());
        RecyclerView rows = view(cash, R.id.recy_content);
        // Both exchanges appear as rows; the count is polled because the log loads after the
        // dialog shows.
        assertTrue(host.runUntil(() -> rows.getAdapter().getItemCount() == 2, 5000));
        assertTrue(AppHost.visibleTexts(main).containsAll(Arrays.asList("+20元", "+1元", "赚币兑换")));

        // 提现 20 元，返回后余额、累计提现刷新；下拉刷新明细
        tap(view(cash, R.id.tv_withdraw));
        ZYWithdrawAndExchangeMoneyDialogFragment withdraw = waitShown(main, ZYWithdrawAndExchangeMoneyDialogFragment.class);
        assertTrue(AppHost.visibleTexts(main).contains("余额提现"));
        // Index 1 of the pager is the withdraw page; index 0 is used as the exchange page in the
        // coin test.
        ZYWithdrawDialogFragment page = (ZYWithdrawDialogFragment) withdraw.fragments.get(1);
        tap(view(page, R.id.tv_submit));
        toast("提现成功！");
        // Closing the withdraw dialog by its title back icon is what the cash dialog's refreshed
        // balance and total are waited on.
        tap(withdraw.titleView.findViewById(R.id.iv_left));
        waitText(view(cash, R.id.tv_my_surplus_money), "1");
        assertEquals("20", ((TextView) view(cash, R.id.tv_total_num)).getText().toString());
        ((SmartRefreshLayout) view(cash, R.id.refresh_layout)).autoRefresh();
        assertTrue(host.runUntil(() -> rows.getAdapter().getItemCount() == 3, 5000));
        assertTrue(AppHost.visibleTexts(main).containsAll(Arrays.asList("-20元", "提现到支付宝")));
    }

    @Test
    public void myGoldPagesTheLogShowsTheExplanationAndCannotExchangeTooFewCoins() throws Exception {
        // 另一台设备上领了 25 个阅读红包（每个 60）
        String token = tokenElsewhere("13800000301");
        for (int i = 0; i < 25; i++) {
            assertEquals(1, NetClient.getRequest().getNodeReward(token, new GetNodeRewardBean(8)).toBlocking().single().getCode());
        }

        MainActivity main = login("13800000301");
        DialogHelper.showCoinDialog(fm(main), "action_from_mime");
        ZYMyGoldDialogFragment gold = waitShown(main, ZYMyGoldDialogFragment.class);
        // No wait here, 2000 = 500 + 25 × 60; today's earnings, by contrast, are polled.
        assertEquals("2000", ((TextView) view(gold, R.id.tv_my_gold_num)).getText().toString());
        // 2000 coins at 10000 per yuan is 0.20 yuan, shown with two decimals.
        assertEquals("0.20", ((TextView) view(gold, R.id.tv_my_surplus_money)).getText().toString());
        waitText(view(gold, R.id.tv_todays_earning), "2000");
        RecyclerView rows = view(gold, R.id.recy_content);
        assertTrue(host.runUntil(() -> rows.getAdapter().getItemCount() == 20, 5000));
        assertTrue(AppHost.visibleTexts(main).containsAll(Arrays.asList("阅读红包", "+60")));
        // 滚到底：加载第 2 页（余下 6 条，含新人奖励）
        rows.scrollBy(0, 100_000);
        assertTrue(host.runUntil(() -> rows.getAdapter().getItemCount() == 26, 5000));

        // 赚币说明
        tap(view(gold, R.id.tv_tips));
        ZYZCoinExplainDialogFragment explain = waitShown(main, ZYZCoinExplainDialogFragment.class);
        assertTrue(AppHost.visibleTexts(main).contains("赚币说明"));
        explain.dismiss();

        // 兑换现金：不足 10000 赚币，兑换按钮点不了
        tap(view(gold, R.id.tv_exchange));
        ZYWithdrawAndExchangeMoneyDialogFragment exchange = waitShown(main, ZYWithdrawAndExchangeMoneyDialogFragment.class);
        assertTrue(AppHost.visibleTexts(main).contains("兑换现金"));
        // 2000 is under the 10000-coin minimum, so the exchange page's submit button is not
        // clickable.
        assertFalse(view(exchange.fragments.get(0), R.id.tv_submit).isClickable());
    }
}
