/*
 * Click handler on MallRecommendFragment that runs ItemTagUtil.execute with the application's top
 * activity. It passes a ChildFragmentCallback that wraps the fragment's child fragment manager.
 */
package app.mall.banner;

import android.view.View;
import android.widget.FrameLayout;

import com.evtabex.ruiyu.zhuanyu.ZYApplication;

import app.login.onekey.ChildFragmentCallback;
import kotlin.jvm.internal.Intrinsics;
import app.util.ItemTagUtil;
import androidx.fragment.app.FragmentManager;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final MallRecommendFragment fragment;

    public ShowDialogClickListener(MallRecommendFragment mallRecommendFragment, int width, int height, FrameLayout.LayoutParams layoutParams) {
        this.fragment = mallRecommendFragment;
    }

    @Override
    public final void onClick(View view) {
        // Fetched at click time; getChildFragmentManager throws if the fragment is not attached to
        // a host.
        FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull((Object) childFragmentManager, "childFragmentManager");
        ItemTagUtil.execute(ZYApplication.getTopActivity(), new ChildFragmentCallback(childFragmentManager));
    }
}
