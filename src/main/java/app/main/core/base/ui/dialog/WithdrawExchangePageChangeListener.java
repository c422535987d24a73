/*
 * Keeps the withdraw/exchange header in step with the ViewPager by mapping each selected page to a
 * type and passing it to setupTabFor; scroll callbacks do nothing.
 */
package app.main.core.base.ui.dialog;

import androidx.viewpager.widget.ViewPager;

import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYWithdrawAndExchangeMoneyDialogFragment;

/**
 * 提现和兑换现金页切换页面时更新标题与明细入口：第 0 页兑换（类型 2），第 1 页提现（类型 1）
 */
public final class WithdrawExchangePageChangeListener implements ViewPager.OnPageChangeListener {
    private final ZYWithdrawAndExchangeMoneyDialogFragment fragment;

    public WithdrawExchangePageChangeListener(ZYWithdrawAndExchangeMoneyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position 1 maps to type 1, and every other position, including 0, maps to type 2.
        ZYWithdrawAndExchangeMoneyDialogFragment.setupTabFor(fragment, position == 1 ? 1 : 2);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
