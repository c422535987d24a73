/*
 * A full-screen dialog with two pages, exchange and withdraw, under a tab indicator, plus a
 * balance line that follows the selected type. onViewCreated reads the "type" and "from"
 * arguments, builds the pager and indicator through initView, and registers for EventBus. The
 * page-change listener calls back through setupTabFor. Balance-update events trigger
 * refreshBalance, which fetches user info again. On back, it posts the update message that matches
 * the caller's source, then dismisses.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.main.core.base.ui.dialog.WithdrawExchangeNavigatorAdapter;
import app.main.core.base.ui.dialog.WithdrawExchangePageChangeListener;
import app.login.onekey.ErrorHandler;
import common.ui.dialog.helper.DialogHelper;

import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.adapter.ZssFragmentViewPagerAdapter;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 提现和兑换现金
 */

public class ZYWithdrawAndExchangeMoneyDialogFragment extends ZYBaseFullScreenDialogFragment {
    public ZssTitleView titleView;
    public TextView tvRules;
    public ImageView ivRules;
    public MagicIndicator magicIndicator;
    public ViewPager mViewPager;
    public TextView tvNum;

    public List<String> titles;
    public List<Fragment> fragments;
    public Typeface typeface;
    public int pageType;
    public String source;

    @Override
    public int getLayoutId() {
        return R.layout.df_withdraw_and_exchange_money;
    }
    /**
     * Type 1 shows the withdraw title and surplus money; any other value shows the exchange title
     * and gold count. The detail buttons pass pageType, the argument read at creation, not the
     * type given here.
     */
    public final void setupTab(int type){
        if(type==1){
            titleView.setTitleText("余额提现");
            tvRules.setText("提现明细");
            tvNum.setText( MyApplication.instance.getUserInfo().getSurplus_money());
            tvRules.setOnClickListener(v -> {//打开提现明细dialog
                DialogHelper.showRecordDialog(getChildFragmentManager(),pageType);
            });
        }else {
            titleView.setTitleText("兑换现金");
            tvRules.setText("兑换明细");
            tvNum.setText(String.valueOf(MyApplication.instance.getUserInfo().getGold_num()));
            tvRules.setOnClickListener(v -> {//打开兑换明细
                DialogHelper.showRecordDialog(getChildFragmentManager(),pageType);
            });
        }
    }

    // 供页面切换回调更新标签
    public static void setupTabFor(ZYWithdrawAndExchangeMoneyDialogFragment fragment, int type) {
        // Static entry point for the page-change and navigator helper classes.
        fragment.setupTab(type);
    }

    @Override
    public void initView(View view) {
        titleView.setBack(v -> {
            // Comparing from the constant side means a missing "from" argument (null source)
            // matches nothing, and back only dismisses.
            if ("action_from_my_cash".equals(source)) {
                EventBus.getDefault().post(new ZssMessageEvent("action_update_mycash"));
            }else if ("action_from_mime".equals(source)) {
                ZLog.e("ACTION_FROM_MIME");
                EventBus.getDefault().post(new ZssMessageEvent("zy_update_mine_fragment"));
            }else if ("action_from_home".equals(source)) {

                EventBus.getDefault().post(new ZssMessageEvent("zy_update_home"));
            }else if ("action_from_mygold".equals(source)) {

                EventBus.getDefault().post(new ZssMessageEvent("zy_update_my_gold"));
            }else if ("action_from_welfare".equals(source)) {

                EventBus.getDefault().post(new ZssMessageEvent("ACTION_UPDATE_WELFARE"));
            }
            dismiss();
        });

        // Safe before the pages exist, because it only touches the title, rule text and balance
        // views.
        setupTab(pageType);
        titles = new ArrayList<>();
        titles.add("兑换现金");
        titles.add("提现");
        fragments = new ArrayList<>();
        // Index 0 is exchange and index 1 is withdraw, the same order as titles; pageType 1
        // selects index 1 below.
        fragments.add(new ZYExchangeMoneyDialogFragment());
        fragments.add(new ZYWithdrawDialogFragment());
        // 设置保留页面的个数
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(new ZssFragmentViewPagerAdapter(getChildFragmentManager(), fragments));



        // 添加自定义导航栏方法一
        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);  // 自适应大小
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new WithdrawExchangeNavigatorAdapter(this));
        magicIndicator.setNavigator(commonNavigator);

        // onPageSelected is also called directly, so the indicator shows the starting tab even
        // when setCurrentItem reports no change, as for index 0 on a new pager.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        if (pageType == 1) {
            mViewPager.setCurrentItem(1);
            magicIndicator.onPageSelected(1);
        } else {
            mViewPager.setCurrentItem(0);
            magicIndicator.onPageSelected(0);
        }

        // Viewpager切换页面
        mViewPager.addOnPageChangeListener(new WithdrawExchangePageChangeListener(this));
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only after a successful register in onViewCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be present. A missing "type" reads as 0 and opens the exchange page.
        pageType = getArguments().getInt("type");
        source = getArguments().getString("from");
        // Runs after both arguments are read, because initView uses pageType and source.
        this.initView(view);
        typeface = Typeface.createFromAsset(requireContext().getAssets(),"WeChatNumber-170206.ttf");
        tvNum.setTypeface(typeface);
        EventBus.getDefault().register(this);
    }

    public final void refreshBalance(int type) {
        // On success, saves the fresh user info with the token. Type 1 then shows the gold count,
        // any other type the surplus money. A failure code shows the server message as a toast.
        // The null check covers a response that arrives after unbind.
        NetClient.getRequest().getUserInfo(ZssConfig.TOKEN).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(model -> {
            if (model.getCode() == 1) {
                MyApplication.instance.saveUserInfo(model.getData(), ZssConfig.TOKEN);
                if (tvNum == null) {
                    ZLog.e("nullllll");
                } else
                    tvNum.setText(type == 1 ? "" + model.getData().getGold_num() : model.getData().getSurplus_money());
            } else {
                Toast.makeText(getContext(), model.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }, throwable -> ErrorHandler.getInstance().handle(throwable, getActivity()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Object event) {
        // Subscribing to Object delivers every posted event, so anything that is not a
        // ZssMessageEvent is ignored here.
        if (!(event instanceof ZssMessageEvent)) {
            return;
        }

        ZssMessageEvent zssMessageEvent = (ZssMessageEvent) event;
        if ("zy_update_my_gold".equals(zssMessageEvent.getMessage())) {//金币跟新
            //调接口获取最新金币值
            refreshBalance(1);
        }
        // The two checks are independent: each message refreshes only its own balance.
        if ("zy_update_my_surplus_money".equals(zssMessageEvent.getMessage())) {//余额跟新
            //调接口获取最新余额值
            refreshBalance(2);
        }
    }

}
