/*
 * A multi-type adapter whose convert binds each row by its item type. Reward rows show the amount
 * and the remaining quota and run openRedPaper on click. All other rows show title, source and the
 * first image, and open the article on click. openRedPaper requires login and requests the node
 * reward. On success it bumps a counter in preferences, removes the row and shows the red-paper
 * dialog. That dialog's callback can request the extra reward. Requests subscribe on a new thread,
 * observe on the main thread, and send errors to ErrorHandler.
 */
package app.main.core.base.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtabex.ruiyu.ydSdk.YDResponseBean;
import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYTelLoginActivity;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZssWebViewActivity;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYOpenFiexdRedpaperDialogFragment;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.GetExtraRewardsBean;
import com.evtabex.ruiyu.zss.model.GetNodeRewardBean;
import com.evtabex.ruiyu.zss.model.HomeNewsEntity;
import com.evtabex.ruiyu.zss.model.NormalRewardsEntity;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZLog;

import java.util.List;

import app.login.onekey.ErrorHandler;
import common.ui.dialog.helper.DialogHelper;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页新闻列表：资讯（一张图）、视频资讯和固定红包三种行。
 * 点资讯打开阅读页（ZssWebViewActivity，type 10）；点红包领取阅读红包（节点红包类型 7），
 * 领到后计入当天的固定红包次数并弹出开红包弹窗，看完视频可再领一份额外奖励（类型 12）
 */
public final class HomeNewsAdapter extends BaseMultiItemQuickAdapter<HomeNewsEntity, BaseViewHolder> {
    private final Activity activity;

    public HomeNewsAdapter(Activity activity, List<HomeNewsEntity> data) {
        super(data);
        this.activity = activity;
        addItemType(HomeNewsEntity.TYPE_NEWS_WITH_ONE_PIC, R.layout.item_home_news_one_pic);
        // Video rows go through the same news branch of convert, so their layout also needs
        // tv_title, tv_source and iv_pic.
        addItemType(HomeNewsEntity.TYPE_NEWS_WITH_ViDEO, R.layout.item_home_news_video);
        addItemType(HomeNewsEntity.TYPE_NORMAL_REWARDS, R.layout.item_home_normal_rewards);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeNewsEntity item) {
        // Reward rows return early. Every other type, video included, falls through to the news
        // binding.
        if (item.getItemType() == HomeNewsEntity.TYPE_NORMAL_REWARDS) {
            NormalRewardsEntity rewards = item.getNormalRewardsEntity();
            helper.setText(R.id.tv_num, "阅读红包 +" + rewards.getNum())
                    .setText(R.id.tv_rest, "今日还可领 " + rewards.getRest() + " 个");
            // The listener is set on every bind, replacing the one left by the holder's previous
            // item.
            helper.itemView.setOnClickListener(v -> openRedPaper(item));
            return;
        }
        final YDResponseBean.Result news = item.getResult();
        helper.setText(R.id.tv_title, news.getTitle())
                .setText(R.id.tv_source, news.getSource());
        ImageView pic = helper.getView(R.id.iv_pic);
        // Only the first image is loaded. With null or empty images no load is started.
        if (news.getImages() != null && !news.getImages().isEmpty()) {
            Glide.with(mContext).load(news.getImages().get(0)).into(pic);
        }
        helper.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, ZssWebViewActivity.class);
            intent.putExtra("URL", news.getUrl());
            intent.putExtra("type", 10);
            activity.startActivity(intent);
        });
    }

    private void openRedPaper(final HomeNewsEntity item) {
        // Logged-out users are sent to ZYTelLoginActivity. No request is made and the row stays.
        if (!MyApplication.instance.isLoggedIn()) {
            activity.startActivity(new Intent(activity, ZYTelLoginActivity.class));
            return;
        }
        // subscribeOn moves the network call to a new thread, and observeOn delivers results on
        // the main thread, so the toast, list change and dialog below run there.
        NetClient.getRequest().getNodeReward(ZssConfig.TOKEN, new GetNodeRewardBean(7))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(model -> {
                    if (model.getCode() != 1) {
                        Toast.makeText(activity, model.getMsg(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The stored counter is incremented and saved before the dialog opens, so a
                    // stored 4 becomes 5.
                    int count = MyApplication.instance.getIntPreference("normal_home_fixedredpaper") + 1;
                    MyApplication.instance.saveIntPreference("normal_home_fixedredpaper", count);
                    // 领过的红包从列表中移除
                    int index = getData().indexOf(item);
                    if (index >= 0) {
                        getData().remove(index);
                        // Header views come before data rows, so the adapter position adds the
                        // header count. With one header, data index 2 is position 3.
                        notifyItemRemoved(index + getHeaderLayoutCount());
                    }
                    // The dialog needs a support FragmentManager. For a plain Activity the counter
                    // is still bumped and the row removed, but no dialog appears.
                    if (!(activity instanceof FragmentActivity)) {
                        return;
                    }
                    final FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                    // The callback receives a boolean, and only true sends the extra-reward
                    // request. False does nothing.
                    ZYOpenFiexdRedpaperDialogFragment dialog = new ZYOpenFiexdRedpaperDialogFragment(watchFinish -> {
                        if (watchFinish) {
                            NetClient.getRequest().getExtraRewards(ZssConfig.TOKEN, new GetExtraRewardsBean(12))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.newThread())
                                    .subscribe(extra -> {
                                        if (extra.getCode() == 1) {
                                            // On code 1 the gold amount is shown in the gold
                                            // reward dialog on the same FragmentManager. Other
                                            // codes are only logged, not shown.
                                            DialogHelper.showGoldRewardDialog(fm, false, extra.getData().getGold_num());
                                        } else {
                                            ZLog.e("红包额外奖励领取失败：" + extra.getMsg());
                                        }
                                    }, throwable -> ErrorHandler.getInstance().handleError(throwable, activity));
                        }
                    });
                    Bundle args = new Bundle();
                    // rest_num is 15 minus the updated counter, floored at 0: a counter of 5 gives
                    // 10, and 16 or more gives 0.
                    args.putInt("rest_num", Math.max(15 - count, 0));
                    // gold_num comes from the node reward's luck_money field.
                    args.putInt("gold_num", model.getData().getLuck_money());
                    dialog.setArguments(args);
                    dialog.show(fm, ZYOpenFiexdRedpaperDialogFragment.class.getSimpleName());
                }, throwable -> ErrorHandler.getInstance().handleError(throwable, activity));
    }
}
