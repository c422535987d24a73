package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import androidx.fragment.app.DialogFragment;

import butterknife.Unbinder;

/**
 * 弹窗基类：子类给出布局 getLayoutId()，绑定视图后把 Unbinder 存在 unbinder，视图销毁时解绑
 */
public abstract class ZYBaseDialogFragment extends DialogFragment {

    public Unbinder unbinder;

    public abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
