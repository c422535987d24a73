/*
 * The base class runs its steps in a fixed order: onCreate sets a title-less AppTheme style;
 * onCreateView inflates, binds, then calls initView and initEvent; onStart stretches the dialog
 * window to fill the screen; onDestroyView unbinds. Subclasses therefore get their views bound
 * before initView runs. The class also has helpers to show a toast and to hide the host page's
 * wait dialog.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.interf.ZssIDialogControl;

/**
 * 全屏弹窗基类：加载 getLayoutId() 的布局并绑定视图（ButterKnife），随后依次调用 initView、initEvent。
 * 放进 ViewPager 当页面用时（不以弹窗显示）流程相同。
 */
public abstract class ZYBaseFullScreenDialogFragment extends DialogFragment {

    public Unbinder unBinder;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public abstract void initEvent();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens before initView, so fields injected by ButterKnife are ready when
        // subclasses use them.
        unBinder = ButterKnife.bind(this, view);
        initView(view);
        initEvent();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 以弹窗显示时铺满屏幕
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unBinder != null) {
            unBinder.unbind();
            unBinder = null;
        }
    }

    /**
     * Needs an attached activity, because getActivity() returns null after the fragment is
     * detached.
     */
    public void showToast(String content) {
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 等待框由宿主页面（ZssIDialogControl）持有
     */
    public void hideWaitDialog() {
        FragmentActivity activity = getActivity();
        // Does nothing when the host does not implement ZssIDialogControl or when the fragment is
        // detached.
        if (activity instanceof ZssIDialogControl) {
            ((ZssIDialogControl) activity).hideWaitDialog();
        }
    }
}
