/*
 * Error half of the short video node-reward subscription: shows a fixed failure toast, then passes
 * the throwable and activity to ErrorHandler.
 */
package app.main.ui.callback;

import android.widget.Toast;

import com.evtabex.ruiyu.zhuanyu.ui.fragment.ZYVideoFragment;

import app.login.onekey.ErrorHandler;
import rx.functions.Action1;

/**
 * 小视频页领取节点红包失败：提示后交给统一的错误处理
 */
public final class NodeRewardErrorAction implements Action1<Throwable> {
    private final ZYVideoFragment fragment;

    public NodeRewardErrorAction(ZYVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        // The toast is shown before ErrorHandler runs.
        Toast.makeText(fragment.getActivity(), "领取失败", Toast.LENGTH_SHORT).show();
        ErrorHandler.getInstance().handleError(throwable, fragment.getActivity());
    }
}
