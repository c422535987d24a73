/*
 * Handles a node red-packet claim on the short video page as an RxJava action. Code 1 copies the
 * claimed count into nodeRewardCount and the zcpv view and shows the reward dialog through
 * DialogHelper; any other code toasts the server message. When the dialog reports success, extra
 * reward type 12 is claimed and its gold is shown in a gold dialog. Unlike the news-page
 * subscriber, it touches no wait dialog and receives only replies, so thrown errors need a
 * separate action.
 */
package app.main.ui.callback;

import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.evtabex.ruiyu.zhuanyu.ui.fragment.ZYVideoFragment;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.GetExtraRewardsBean;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.LuckMoneyAccount;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZLog;

import app.login.onekey.ErrorHandler;
import common.ui.dialog.helper.DialogHelper;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 小视频页领取节点红包的结果：领到后记下已领个数并弹出节点红包弹窗（视频页样式），
 * 在弹窗里看完激励视频可再领一份额外奖励（类型 12）
 */
public final class NodeRewardAction implements Action1<HttpResponseModel<LuckMoneyAccount>> {
    private final ZYVideoFragment fragment;

    public NodeRewardAction(ZYVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(HttpResponseModel<LuckMoneyAccount> model) {
        if (model.getCode() != 1) {
            Toast.makeText(fragment.getActivity(), model.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        LuckMoneyAccount account = model.getData();
        ZLog.e("获取节点红包:" + account.getLuck_money() + " 已经领取次数：" + account.getNum());
        fragment.nodeRewardCount = account.getNum();
        fragment.zcpv.setmAreadyGetAccount(account.getNum());
        final FragmentManager fm = fragment.getChildFragmentManager();
        // Passes the amount, the claimed count, true and a callback; the extra claim runs only
        // when the callback gets true.
        DialogHelper.showNodeRewardDialog(fm, account.getLuck_money(), account.getNum(), true, success -> {
            if (success) {
                NetClient.getRequest().getExtraRewards(ZssConfig.TOKEN, new GetExtraRewardsBean(12))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(extra -> {
                            if (extra.getCode() == 1) {
                                // Passes true to the same gold-dialog helper that the news-page
                                // subscriber calls with false.
                                DialogHelper.showGoldRewardDialog(fm, true, extra.getData().getGold_num());
                            } else {
                                ZLog.e("节点红包额外奖励领取失败：" + extra.getMsg());
                            }
                        }, throwable -> ErrorHandler.getInstance().handleError(throwable, fragment.getActivity()));
            }
        });
    }
}
