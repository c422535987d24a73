/*
 * Abstract base for fragments in this package. It inflates the layout named by getContentLayoutId
 * and optionally adds a status bar margin to a top layout. It hands the inflated view to bindViews
 * once the view is created, and calls clearResources when the view is destroyed. onResume and
 * onPause report page start and end to TCAgent under the fragment's toString.
 */
package app.mall.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tendcloud.tenddata.TCAgent;
import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zss.utils.ZssStatusBarUtil;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFragment extends Fragment {

    /**
     * 传入当前Fragment对应的layout的id
     *
     * @return layout的id
     */
    public abstract int getContentLayoutId();

    /**
     * Returning 0 means there is no top layout, and onCreateView then skips the status bar margin.
     */
    public int getTopLayoutId() {
        return 0;
    }

    public abstract void bindViews(View view);

    public void clearResources() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getContentLayoutId(),
                container, false);
        if (getTopLayoutId() != 0) {
            ZssStatusBarUtil.setMarginForTopLayout(view, getTopLayoutId(), requireActivity());
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearResources();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The end event is skipped while the fragment is hidden, although onResume reports the
        // start event whatever the visibility.
        if (!isHidden()) {
            TCAgent.onPageEnd(requireActivity().getApplicationContext(),
                    BaseFragment.this.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(requireActivity().getApplicationContext(),
                BaseFragment.this.toString());

    }

    public void onFirstVisible() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    public final Activity getHostActivity() {
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkExpressionValueIsNotNull((Object) requireActivity, "requireActivity()");
        return requireActivity;
    }

    public final Context getAppContext() {
        // Unlike getHostActivity, this comes from the application rather than from this fragment's
        // own attachment.
        return ZYApplication.getTopActivity();
    }

    public final void showToast(String str) {
        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
    }

}
