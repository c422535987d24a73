/*
 * Handles the server reply to a node red-packet claim on the video news page as an RxJava
 * subscriber. A reply whose code is not 1 only shows its message. A success copies the claimed
 * count into the fragment and its zcpv view, then shows a half-screen reward dialog. When that
 * dialog reports true through its callback, a second request claims extra reward type 12 and shows
 * its gold amount in a gold dialog on the same child fragment manager. onError and onCompleted
 * both hide the fragment's wait dialog, so it closes on either terminal event.
 */
package app.main.core.base.ui.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYVideoNewsDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYGetNodeRewardsTypeVideoDialogFragment;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.model.GetExtraRewardsBean;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.LuckMoneyAccount;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.utils.ZLog;

import app.login.onekey.ErrorHandler;
import common.ui.dialog.helper.DialogHelper;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 视频资讯页领取节点红包的结果：领到后记下已领个数并弹出节点红包弹窗，
 * 在弹窗里看完激励视频可再领一份额外奖励（类型 12）
 */
public final class NodeRewardSubscriber extends Subscriber<HttpResponseModel<LuckMoneyAccount>> {
    /**
     * Target fragment: onNext writes its nodeRewardNum and zcpv and uses its child fragment
     * manager and activity.
     */
    private final ZYVideoNewsDialogFragment fragment;

    public NodeRewardSubscriber(ZYVideoNewsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(HttpResponseModel<LuckMoneyAccount> model) {
        // Code 1 is the only success value; any other code toasts the server message and shows no
        // dialog.
        if (model.getCode() != 1) {
            fragment.showToast(model.getMsg());
            return;
        }
        LuckMoneyAccount account = model.getData();
        ZLog.e("获取节点红包:" + account.getLuck_money() + " 已经领取次数：" + account.getNum());
        fragment.nodeRewardNum = account.getNum();
        fragment.zcpv.setmAreadyGetAccount(account.getNum());
        // The same manager is captured for the reward dialog and the later gold dialog, so both
        // are children of this fragment.
        final FragmentManager fm = fragment.getChildFragmentManager();
        ZYGetNodeRewardsTypeVideoDialogFragment dialog = new ZYGetNodeRewardsTypeVideoDialogFragment(success -> {
            if (success) {
                // Runs only when the dialog callback passes true. A failed extra claim is logged
                // or passed to ErrorHandler, never toasted.
                NetClient.getRequest().getExtraRewards(ZssConfig.TOKEN, new GetExtraRewardsBean(12))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(extra -> {
                            if (extra.getCode() == 1) {
                                DialogHelper.showGoldRewardDialog(fm, false, extra.getData().getGold_num());
                            } else {
                                ZLog.e("节点红包额外奖励领取失败：" + extra.getMsg());
                            }
                        }, throwable -> ErrorHandler.getInstance().handleError(throwable, fragment.getActivity()));
            }
        });
        // Arguments are attached before show, because a Fragment rejects new arguments once its
        // state has been saved.
        Bundle args = new Bundle();
        args.putInt("gold_num", account.getLuck_money());
        args.putInt("already_num", account.getNum());
        dialog.setArguments(args);
        dialog.show(fm, ZYGetNodeRewardsTypeVideoDialogFragment.class.getSimpleName());
    }

    @Override
    public void onError(Throwable e) {
        // Hides the wait dialog here as well, since RxJava does not call onCompleted after
        // onError.
        ZYVideoNewsDialogFragment.hideWaitDialogFor(fragment);
        fragment.showToast("领取失败");
        ErrorHandler.getInstance().handleError(e, fragment.getActivity());
    }

    @Override
    public void onCompleted() {
        ZYVideoNewsDialogFragment.hideWaitDialogFor(fragment);
    }
}
