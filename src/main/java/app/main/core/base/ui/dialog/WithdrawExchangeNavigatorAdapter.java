/*
 * Builds the tab strip for the withdraw and exchange pages. getCount and getTitleView both read
 * fragment.titles, and each title click moves fragment.mViewPager to the same index. One line
 * indicator in the theme colour marks the selection.
 */
package app.main.core.base.ui.dialog;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYWithdrawAndExchangeMoneyDialogFragment;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 提现和兑换现金页的标签栏：标题来自 fragment.titles，点击标签切换到对应页
 */
public final class WithdrawExchangeNavigatorAdapter extends CommonNavigatorAdapter {
    private final ZYWithdrawAndExchangeMoneyDialogFragment fragment;

    public WithdrawExchangeNavigatorAdapter(ZYWithdrawAndExchangeMoneyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null title list counts as zero tabs, so no title view is requested until titles exist.
        return fragment.titles == null ? 0 : fragment.titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(fragment.titles.get(index));
        titleView.setTextSize(15);
        titleView.setNormalColor(ContextCompat.getColor(context, R.color.text_gray));
        titleView.setSelectedColor(ContextCompat.getColor(context, R.color.themeColor));
        // index is captured per title view, so tab n always selects page n; titles and pages must
        // stay in the same order.
        titleView.setOnClickListener(v -> fragment.mViewPager.setCurrentItem(index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(ContextCompat.getColor(context, R.color.themeColor));
        return indicator;
    }
}
