/*
 * Opens the daily box from the news list header. Logged-out users are sent to the login screen;
 * otherwise a box-reward request runs on a new thread and is handled on the main thread. On code 1
 * the fragment's openBoxRewardCount is incremented and saved, the clicked header is hidden and a
 * reward dialog shows the gold amount; any other code toasts the server message. If that dialog
 * reports true, a second request claims extra reward type 24 and shows its gold in a gold dialog.
 * Thrown errors from either request go to ErrorHandler.
 */
package app.main.core.base.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYTelLoginActivity;
import com.evtabex.ruiyu.zhuanyu.ui.fragment.ZYHomeFragmentChildFragment;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYGetWelfareBoxRewardsDialogFragment;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.GetExtraRewardsBean;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZLog;

import app.login.onekey.ErrorHandler;
import common.ui.dialog.helper.DialogHelper;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新闻列表头部“开宝箱领赚币”：每天一次。开启成功后记下次数并隐藏头部，弹出宝箱奖励弹窗，
 * 在弹窗里看完激励视频可再领一份额外奖励（类型 24）。未登录时去登录
 */
public final class HeaderClickListener implements View.OnClickListener {
    private final ZYHomeFragmentChildFragment fragment;

    public HeaderClickListener(ZYHomeFragmentChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View header) {
        // Returns before any network call, so no box request is made without a login.
        if (!MyApplication.instance.isLoggedIn()) {
            fragment.startActivity(new Intent(fragment.getActivity(), ZYTelLoginActivity.class));
            return;
        }
        NetClient.getRequest().getWelfareOpenBoxRewards(ZssConfig.TOKEN)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(model -> {
                    if (model.getCode() != 1) {
                        Toast.makeText(fragment.getActivity(), model.getMsg(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The counter is incremented in memory, then persisted under the same key, so
                    // the stored value follows the field; for example, 0 becomes 1 after the first
                    // box.
                    fragment.openBoxRewardCount++;
                    MyApplication.instance.saveIntPreference("normal_home_openbox_rewards", fragment.openBoxRewardCount);
                    // Hiding the tapped header after success stops a second tap in this view from
                    // requesting again.
                    header.setVisibility(View.GONE);
                    final FragmentManager fm = fragment.getChildFragmentManager();
                    // The dialog reports through this callback, and only true triggers the extra
                    // claim.
                    ZYGetWelfareBoxRewardsDialogFragment dialog = new ZYGetWelfareBoxRewardsDialogFragment(granted -> {
                        if (granted) {
                            NetClient.getRequest().getExtraRewards(ZssConfig.TOKEN, new GetExtraRewardsBean(24))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.newThread())
                                    .subscribe(extra -> {
                                        if (extra.getCode() == 1) {
                                            DialogHelper.showGoldRewardDialog(fm, false, extra.getData().getGold_num());
                                        } else {
                                            // A failed extra claim is only logged; the user sees
                                            // nothing.
                                            ZLog.e("宝箱额外奖励领取失败：" + extra.getMsg());
                                        }
                                    }, throwable -> ErrorHandler.getInstance().handleError(throwable, fragment.getActivity()));
                        }
                    });
                    Bundle args = new Bundle();
                    args.putInt("gold_num", model.getData().getGold_num());
                    dialog.setArguments(args);
                    dialog.show(fm, ZYGetWelfareBoxRewardsDialogFragment.class.getSimpleName());
                }, throwable -> ErrorHandler.getInstance().handleError(throwable, fragment.getActivity()));
    }
}
