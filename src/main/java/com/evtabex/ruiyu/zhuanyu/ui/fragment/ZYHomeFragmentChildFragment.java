/*
 * Shows one news channel as a list. The channel name comes in through the arguments bundle set by
 * newInstance, and onViewCreated reads the day's reward counters, wires the bound list and refresh
 * views, then calls loadNews(1) for the first page. loadNews builds a request from historyCount,
 * channel and historyTimestamp, turns each returned article into a list item, and either replaces
 * or extends the adapter's data. showRewardCountdown runs a countdown whose finish sets
 * rewardReady. The next successful load then puts one reward card at index 3 and clears the flag.
 */
package com.evtabex.ruiyu.zhuanyu.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evtabex.ruiyu.ydSdk.YDBean;
import com.evtabex.ruiyu.ydSdk.YDResponseBean;
import com.evtabex.ruiyu.ydSdk.YDUtils;
import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.HomeNewsEntity;
import com.evtabex.ruiyu.zss.model.NormalRewardsEntity;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.ruiyu.zss.widget.commonWidegt.ZssCountDownTextView;

import app.util.StringBuilderUtil;
import app.main.core.base.adapter.HomeNewsAdapter;
import app.main.core.base.ui.fragment.HeaderClickListener;
import app.main.core.base.ui.fragment.LoadMoreListener;
import app.main.core.base.ui.fragment.RefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ZYHomeFragmentChildFragment extends ZssBaseFragment {
    public Activity activity;
    public String channel;
    public List<HomeNewsEntity> newsList;
    public HomeNewsAdapter adapter;
    /**
     * recyContent, refreshLayout and zyCountView are assigned by
     * ZYHomeFragmentChildFragment_ViewBinding and set back to null by its unbind, so they can only
     * be used while the binding is in place.
     */
    public RecyclerView recyContent;
    public SmartRefreshLayout refreshLayout;
    public ZssCountDownTextView zyCountView;

    //  --首页新闻 记录固定红包数量
    public int fixedRedpaperCount = 0;
    //  --首页新闻 记录领取的激励视频数量
    public int openBoxRewardCount = 0;
    //    --首页新闻 记录总条数
    public int historyCount = 0;
    /**
     * Sent as history_timestamp. It is set when the view is created and reset to the current time
     * after each load that returns at least one article.
     */
    public long historyTimestamp = 0;
    /**
     * The step added to historyCount after each successful page-down load, whatever the batch
     * size. With historyCount 8, a load-more that returns 6 items still moves it to 18.
     */
    public int pageSize = 10;
    //  false--还没准备好加载图标  true--可以加载图标啦
    public boolean rewardReady = false;

    /**
     * Stores the channel name under "id", the key onViewCreated reads back. A fragment made with
     * the plain constructor has no arguments, so getArguments() returns null and onViewCreated
     * fails on it.
     */
    public static ZYHomeFragmentChildFragment newInstance(String channelName) {
        Bundle args = new Bundle();
        args.putString("id", channelName);
        ZYHomeFragmentChildFragment fragment = new ZYHomeFragmentChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_child;
    }

    @Override
    public int getTopLayoutId() {
        return 0;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Taken before the first request so that loadNews(1) already has a history_timestamp to
        // send.
        historyTimestamp = System.currentTimeMillis();
        channel = getArguments().getString("id");

        activity = getActivity();
        // The daily reset runs before the two counters are read, so on a new day they come from
        // the values after the reset rather than from the previous day.
        if (!MyApplication.instance.isUpdatedToday())
            MyApplication.instance.resetDailyRewards();
        //   从sp里面取出领取奖励的次数
        openBoxRewardCount = MyApplication.instance.getIntPreference("normal_home_openbox_rewards");
        //  首页固定红包领取次数
        fixedRedpaperCount = MyApplication.instance.getIntPreference("normal_home_fixedredpaper");

        // When logged out, rewardReady stays false and no countdown starts. Only the countdown
        // finish sets the flag, so in this case loadNews never inserts a reward card.
        if (!MyApplication.instance.isLoggedIn()) {
            rewardReady = false;
        } else {
            // This is the same limit of 15 that guards the reward card in loadNews. Above it neither
            // the countdown nor any reward card is produced.
            if (fixedRedpaperCount <= 15)
                showRewardCountdown();
        }


        // The adapter is handed this list, but loadNews later passes its own batches to setNewData
        // and addData.
        newsList = new ArrayList<>();
        recyContent.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new HomeNewsAdapter(activity, newsList);
        adapter.setEmptyView(R.layout.cm_empty_view, recyContent);
        recyContent.setAdapter(adapter);

        // The header is attached only when logged in and no open-box reward has been counted
        // today. Its click listener is set further down either way.
        View headerView = LayoutInflater.from(recyContent.getContext()).inflate(R.layout.item_home_child_headerview, null);
        if (MyApplication.instance.isLoggedIn()) {
            if (openBoxRewardCount == 0) {
                //  把头部视图放进适配器的头部布局里
                if (adapter.mHeaderLayout == null) {
                    // The header container is created on demand as a vertical, full-width
                    // LinearLayout the first time a header is added.
                    adapter.mHeaderLayout = new LinearLayout(headerView.getContext());
                    adapter.mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
                    adapter.mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                int childCount = adapter.mHeaderLayout.getChildCount();
                // getChildCount is never negative, so index is 0 and the header goes in front of
                // any children already in the container.
                int index = childCount >= 0 ? 0 : childCount;
                adapter.mHeaderLayout.addView(headerView, index);
                // Only the first child makes the header row appear in the adapter, so only then is
                // an insertion notified at the position the adapter reports. A position of -1
                // means the adapter has no header slot to notify.
                if (adapter.mHeaderLayout.getChildCount() == 1) {
                    int headerViewPosition = adapter.getHeaderViewPosition();
                    if (headerViewPosition != -1) {
                        adapter.notifyItemInserted(headerViewPosition);
                    }
                }
            }
        }
        headerView.setOnClickListener(new HeaderClickListener(this));
        // Paging comes from the adapter's load-more on recyContent, because the refresh layout's
        // own load-more is switched off below. Pull-down is routed to RefreshListener.
        adapter.setOnLoadMoreListener(new LoadMoreListener(this), recyContent);

        // Type 1 takes the refresh path: the adapter's data is replaced rather than appended to.
        loadNews(1);

        //下拉刷新
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }


    /**
     * Any type other than 1 requests action=page_down and appends. On success historyTimestamp
     * becomes now. A non-zero code or an empty result only logs the reason and leaves historyCount
     * and historyTimestamp unchanged, so the next call repeats the same query.
     */
    public final void loadNews(final int type) {
        YDUtils ydUtils = new YDUtils(activity);
        YDBean ydBean = new YDBean();
        String path = type == 1 ? ydUtils.getApiStr() + "&action=refresh&history_count=" : ydUtils.getApiStr() + "&action=page_down&history_count=";
        StringBuilder urlStr = StringBuilderUtil.newBuilder("http://o.go2yd.com/open-api/op400//recommend_channel/")
                .append(ydUtils.getBaseStr())
                .append(path)
                .append(historyCount)
                .append("&channel=")
                .append(channel)
                .append("&history_timestamp=")
                .append(historyTimestamp);
        List<HomeNewsEntity> result = new ArrayList<>();
        // The request runs on a new thread and the callback on the main thread, so field updates
        // and adapter calls happen on the UI thread.
        NetClient.getYdRequestService().getArticalList(urlStr.toString(), ydBean)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // The raw Action1 receives Object, so the item is cast here. Anything
                        // other than a YDResponseBean would throw ClassCastException.
                        YDResponseBean ydResponseBean = (YDResponseBean) o;

                        if (ydResponseBean.getCode() == 0 && ydResponseBean.getResult().size() != 0) {
                            ZLog.e(StringBuilderUtil.newBuilder("reason:")
                                    .append(ydResponseBean.getReason())
                                    .append("ResultSize:")
                                    .append(ydResponseBean.getResult().size())
                                    .toString());
                            // For page-down, the offset moves by pageSize before the items are
                            // built, regardless of how many came back.
                            if (type != 1) {
                                historyCount = historyCount + pageSize;
                            }
                            historyTimestamp = System.currentTimeMillis();

                            for (int i = 0; i < ydResponseBean.getResult().size(); i++) {
                                // With more than 15 fixed red packets claimed, no reward card is
                                // inserted and every article is kept.
                                HomeNewsEntity homeNewsEntity;
                                // The reward card takes the place of the article at index 3, so
                                // that article is not shown. A batch of three or fewer items never
                                // gets a card, and rewardReady then stays true for the next load.
                                // For example, with fixedRedpaperCount 5 the card is built with 15
                                // - 5 = 10 as its first value.
                                if (i == 3 && fixedRedpaperCount <= 15 && rewardReady) {
                                    homeNewsEntity = new HomeNewsEntity(4);
                                    NormalRewardsEntity normalRewardsEntity = new NormalRewardsEntity(15 - fixedRedpaperCount, 500);
                                    homeNewsEntity.setNormalRewardsEntity(normalRewardsEntity);
                                    // Cleared so that one countdown yields one card. Another card
                                    // needs rewardReady set again, and only the countdown finish
                                    // does that.
                                    rewardReady = false;
                                } else {
                                    // Item type 1 covers news and any unknown ctype, and 3 covers
                                    // video, while the card above uses 4. A null ctype would throw
                                    // NullPointerException in this string switch.
                                    switch (ydResponseBean.getResult().get(i).getCtype()) {
                                        case "news":
                                            homeNewsEntity = new HomeNewsEntity(1);
                                            break;
                                        case "video":
                                            homeNewsEntity = new HomeNewsEntity(3);
                                            break;
                                        default:
                                            homeNewsEntity = new HomeNewsEntity(1);
                                    }
                                    homeNewsEntity.setResult(ydResponseBean.getResult().get(i));
                                }
                                result.add(homeNewsEntity);
                            }
                            // On refresh, the batch counts toward historyCount and the result is
                            // passed to setNewData.
                            if (type == 1) {
                                historyCount = historyCount + ydResponseBean.getResult().size();
                                ZLog.e(StringBuilderUtil.newBuilder("REFRESH_TYPE_REFRESH：")
                                        .append(newsList.size())
                                        .toString());
                                adapter.setNewData(result);
                            } else {
                                ZLog.e(StringBuilderUtil.newBuilder("REFRESH_TYPE_LOADMORE：")
                                        .append(newsList.size())
                                        .toString());
                                // New items are appended after the adapter's current data instead
                                // of replacing it.
                                adapter.addData(result);
                                result.clear();
                            }

                        } else {
                            ZLog.e(ydResponseBean.getReason());
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        // Request errors are only logged. The list keeps whatever data it already
                        // shows.
                        ZLog.e(((Throwable) o).toString());
                    }
                });

    }


    /**
     * 显示领取奖励的倒计时图标
     */
    public final void showRewardCountdown() {
        // The countdown is started with 60 before the text, interval unit and listeners are
        // configured. Of the listeners, only the finish one acts, and it sets rewardReady for
        // loadNews.
        zyCountView.startCountDown(60);
        zyCountView.setNormalText("领取奖励")
                .setCountDownText("", "")
                .setCloseKeepCountDown(true)
                .setCountDownClickable(false)
                .setShowFormatTime(true)
                .setIntervalUnit(TimeUnit.SECONDS)
                .setOnCountDownStartListener(new ZssCountDownTextView.OnCountDownStartListener() {
                    @Override
                    public void onStart() {

                    }
                })
                .setOnCountDownTickListener(new ZssCountDownTextView.OnCountDownTickListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }
                })
                .setOnCountDownFinishListener(new ZssCountDownTextView.OnCountDownFinishListener() {
                    @Override
                    public void onFinish() {
                        rewardReady = true;
                    }
                })
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
