/*
 * Shows a paged, pull-to-refresh list of money log entries in a full-screen dialog. initView reads
 * the type argument, builds the adapter and starts an automatic refresh. The refresh and load-more
 * listeners set isRefresh or isLoadMore and call one of the two request methods; these adjust page
 * from the flags and subscribe with MoneyLogNextAction and MoneyLogErrorAction, both given the
 * fragment. The static deliverData, setNoMore and getPage helpers expose fillData, noMore and page
 * to code holding the fragment. fillData reads the same flags to replace or append rows, and every
 * subscription goes into one CompositeSubscription that is cleared in onDestroyView.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.main.app.base.ui.callback.MoneyLogErrorAction;
import com.main.app.base.ui.callback.MoneyLogNextAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.CheckMoneyLogModel;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 兑换中心，兑换记录<br>
 * 全屏显示
 */
public class ZYExchangeRecordDialogFragment extends ZYBaseFullScreenDialogFragment {

    public ZssTitleView titleView;
    public RecyclerView recyContent;
    public SmartRefreshLayout refreshLayout;
    public BaseQuickAdapter<CheckMoneyLogModel.Results, BaseViewHolder> adapter;
    /**
     * Read from the arguments in initView; 1 selects requestMoneyLog and any other value selects
     * requestMoneyLogAlt.
     */
    public int type;
    //下拉刷新是否可以重置页数等操作
    public boolean isRefresh;
    //上拉加载是可以自加载页等操作
    public boolean isLoadMore;
    /**
     * One-based page of the last request: reset to 1 on refresh and incremented before each
     * load-more request.
     */
    public int page = 1;
    /**
     * While true, each fillData call shows the end toast and turns off load-more; it starts true
     * until setNoMore changes it.
     */
    public boolean noMore = true;
    /**
     * The backing list given to the adapter when it is built.
     */
    public List<CheckMoneyLogModel.Results> results;
    /**
     * CompositeSubscription.clear unsubscribes the members but leaves the composite usable, so
     * this final field can still accept requests if the view is created again.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * results must not be null, because the log line calls size(). The listeners set at most one
     * flag, so rows are either replaced (refresh) or appended (load more). Each flag is reset
     * after use, so a delivery with neither flag set adds nothing.
     */
    public final void fillData(List<CheckMoneyLogModel.Results> results) {
        ZLog.e("fillData:type" + type + "size:" + results.size() + "isNomore?" + noMore);
        if (isRefresh) {
            ZLog.e("isRefresh");
            //下拉刷新有新数据，直接覆盖掉原来的，不能叠加
            adapter.setNewData(results);
            //刷新了就关闭刷新
            isRefresh = false;
        }
        if (isLoadMore) {
            ZLog.e("isLoadMore");
            //如果是上拉加载，数据叠加上去
            adapter.addData(results);
            //刷新了就关闭刷新
            isLoadMore = false;
        }
        // Checked on every delivery, refreshes included. The refresh listener turns load-more back
        // on before its response arrives, so a refresh whose response sets noMore turns it off
        // again.
        if (noMore) {
            ZLog.e("isNomore");
            showToast("没有更多了哦~");
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Accepts a raw List, so the element type is not checked here; fillData expects
     * CheckMoneyLogModel.Results items.
     */
    public static void deliverData(ZYExchangeRecordDialogFragment fragment, List list) {
        fragment.fillData(list);
    }

    /**
     * Returns the stored value, so a caller can set the flag and test it in one expression.
     */
    public static boolean setNoMore(ZYExchangeRecordDialogFragment fragment, boolean noMore) {
        fragment.noMore = noMore;
        return noMore;
    }

    public static int getPage(ZYExchangeRecordDialogFragment fragment) {
        return fragment.page;
    }

    @Override
    public void initView(View view) {
        // getArguments() must not be null. A missing "type" key gives 0, which takes the
        // requestMoneyLogAlt path.
        type = getArguments().getInt("type");
        titleView.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        results = new ArrayList<>();
        adapter = new BaseQuickAdapter<CheckMoneyLogModel.Results, BaseViewHolder>(R.layout.item_exchange_record, results) {
            @Override
            public void convert(BaseViewHolder helper, CheckMoneyLogModel.Results item) {
                // Turns a timestamp of the form yyyy-MM-ddTHH:mm:ss followed by anything into
                // yyyy-MM-dd HH:mm:ss by replacing T and keeping the first 19 characters. A string
                // shorter than 19 characters throws.
                helper.setText(R.id.tv_time, item.getCreated_at().replace("T", " ").substring(0, 19))
                        .setText(R.id.tv_num, item.getNum() + "元");
                // The title is set during each row bind, so it follows the type of the last row
                // bound, not the type argument.
                if (item.isType()) {
                    //兑换
                    helper.setText(R.id.tv_type, "兑换")
                            .setText(R.id.tv_status, "兑换成功");
                    titleView.setTitleText("兑换记录");
                } else {
                    //提现
                    helper.setText(R.id.tv_type, "提现")
                            .setText(R.id.tv_status, "提现成功");
                    titleView.setTitleText("提现明细");
                }
            }
        };
        recyContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // The empty layout shows while the adapter has no rows, including before the first
        // response.
        adapter.setEmptyView(R.layout.zy_empty_view, recyContent);
        recyContent.setAdapter(adapter);
        // Triggers the refresh listener registered in initEvent, which loads page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes pending requests so their actions cannot reach views that are being torn
        // down.
        subscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.df_exchange_record;
    }

    @Override
    public void initEvent() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // The flags are set before the request: the request methods read them to choose
                // the page, and fillData reads them to replace the rows.
                isRefresh = true;
                isLoadMore = false;
                // The spinner closes after 1000 ms whether or not the response has arrived.
                layout.finishRefresh(1000);
                if (type == 1) {
                    requestMoneyLog(ZYExchangeRecordDialogFragment.this);
                } else {
                    requestMoneyLogAlt(ZYExchangeRecordDialogFragment.this);
                }
                // Load-more may have been turned off by an earlier noMore; a refresh turns it on
                // again.
                layout.setEnableLoadMore(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                isLoadMore = true;
                isRefresh = false;
                // Like refresh, the footer closes after 1000 ms, independent of the request.
                layout.finishLoadMore(1000);
                if (type == 1) {
                    requestMoneyLog(ZYExchangeRecordDialogFragment.this);
                } else {
                    requestMoneyLogAlt(ZYExchangeRecordDialogFragment.this);
                }
            }
        });
    }

    /**
     * Example: a refresh sets page to 1, and two load-mores then send pages 2 and 3. With neither
     * flag set, the current page is sent again.
     */
    public static void requestMoneyLog(ZYExchangeRecordDialogFragment fragment) {
        if (fragment.isRefresh) {
            fragment.page = 1;
            ZLog.e("isRefresh,page" + fragment.page);
        }
        if (fragment.isLoadMore) {
            fragment.page++;
            ZLog.e("isLoadMore,page" + fragment.page);
        }
        fragment.subscriptions.add(NetClient.getRequest().checkMoneyLog(ZssConfig.TOKEN, fragment.page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        new MoneyLogNextAction(fragment), new MoneyLogErrorAction(fragment)
                ));
    }

    /**
     * Uses the same page handling and the same checkMoneyLog call as requestMoneyLog; it is chosen
     * when type is not 1.
     */
    public static void requestMoneyLogAlt(ZYExchangeRecordDialogFragment fragment) {
        if (fragment.isRefresh) {
            fragment.page = 1;
            ZLog.e("isRefresh,page" + fragment.page);
        }
        if (fragment.isLoadMore) {
            fragment.page++;
            ZLog.e("isLoadMore,page" + fragment.page);
        }
        fragment.subscriptions.add(NetClient.getRequest().checkMoneyLog(ZssConfig.TOKEN, fragment.page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        new MoneyLogNextAction(fragment), new MoneyLogErrorAction(fragment)
                ));
    }
}
