/*
 * Full-screen dialog base without LoadSir. onCreate sets a no-title light theme, onCreateView
 * inflates the content and applies the status-bar margin, and onViewCreated calls initView and
 * then initEvent. onStart stretches the dialog window to match the screen with a white background.
 * onDestroyView runs the clearViewCache hook after super.
 */
package app.goods.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zss.utils.ZssStatusBarUtil;

/**
 * 全屏弹窗基类：加载 getContentLayoutId() 的布局，创建后依次调用 initView、initEvent
 */
public abstract class BaseDialog extends DialogFragment {

    public abstract int getContentLayoutId();

    public void initView() {
    }

    public void initEvent() {
    }

    public void clearViewCache() {
    }

    /** 需要留出状态栏高度的视图 id，0 表示没有 */
    public int getTopLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentLayoutId(), container, false);
        if (getTopLayoutId() != 0) {
            // requireActivity throws if the fragment is not attached when the view is created.
            ZssStatusBarUtil.setMarginForTopLayout(view, getTopLayoutId(), requireActivity());
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initEvent();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment isn't showing as a dialog, and the window setup is
        // skipped then.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /** 当前最上层的页面 */
    public Context getAppContext() {
        return ZYApplication.getTopActivity();
    }

    public Context getDialogContext() {
        // Throws when not attached, unlike getContext.
        return requireContext();
    }

    public View findCachedView(int id) {
        View view = getView();
        // Returns null before the view exists or after it is destroyed, whereas findViewById below
        // throws through requireView.
        return view == null ? null : view.findViewById(id);
    }

    public View findViewById(int id) {
        return requireView().findViewById(id);
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
