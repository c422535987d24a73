/*
 * Base for dialogs whose layout comes from getLayoutId; subclasses store their ButterKnife
 * Unbinder in unbinder, and onDestroyView releases it. show() skips the parent's show when the
 * runtime subclass declares its own show.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Unbinder;

/**
 * 弹窗基类：子类给出布局 getLayoutId()，绑定视图后把 Unbinder 存在 unbinder，视图销毁时解绑
 */
public abstract class ZYBaseDialogFragment extends DialogFragment {

    public Unbinder unbinder;

    public abstract int getLayoutId();

    /**
     * 重写了 show(FragmentManager, String) 的子类先调 super.show，随后自己提交添加本弹窗的事务，
     * 这里就不再添加一次（同一弹窗添加两次会出错）；其他子类照常显示
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // getDeclaredMethod looks only at the runtime class's own methods, so an override
            // inherited from an intermediate class is not detected. It returns non-null or throws,
            // so reaching the check means an override exists.
            if (getClass().getDeclaredMethod("show", FragmentManager.class, String.class) != null) {
                return;
            }
        } catch (NoSuchMethodException e) {
            // 子类没有重写 show
        }
        super.show(manager, tag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
