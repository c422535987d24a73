/*
 * Click handler bound to a MallRecommendFragment. Kinds 0 and 2 wrap the fragment's child
 * FragmentManager in a ChildFragmentCallback and hand it, with the app's top activity, to
 * ItemTagUtil.execute. Kind 1 pauses the header banner if one exists, sets isLoading to false and
 * smooth-scrolls the recy_content RecyclerView to position 0.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.login.onekey.ChildFragmentCallback;
import app.mall.banner.MallRecommendFragment;
import app.util.ItemTagUtil;

import com.zhouwei.mzbanner.MZBannerView;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zhuanyu.ui.widget.CustomBannerView;

// Kinds 0 and 2 run the child fragment callback; kind 1 scrolls the list back to the top.
public final class ScrollTopClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Must be a MallRecommendFragment; it is cast on each click.
     */
    public final Object host;

    public ScrollTopClickListener(final int kind, final Object host2) {
        this.kind = kind;
        this.host = host2;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final FragmentManager childFragmentManager = ((MallRecommendFragment)this.host).getChildFragmentManager();
                ItemTagUtil.execute(ZYApplication.getTopActivity(), new ChildFragmentCallback(childFragmentManager));
                return;
            }
            case 1: {
                final View headerView = ((MallRecommendFragment)this.host).headerView;
                // headerView may be null and the banner view may be absent, so both are checked
                // before pause(); the reset and the scroll happen either way.
                if (headerView != null) {
                    // The view is looked up as CustomBannerView but used through its MZBannerView
                    // type.
                    final MZBannerView mzBannerView = (CustomBannerView)headerView.findViewById(R.id.banner);
                    if (mzBannerView != null) {
                        mzBannerView.pause();
                    }
                }
                ((MallRecommendFragment)this.host).isLoading = false;
                ((RecyclerView)((MallRecommendFragment)this.host).findCachedView(R.id.recy_content)).smoothScrollToPosition(0);
                return;
            }
            case 2: {
                final FragmentManager childFragmentManager2 = ((MallRecommendFragment)this.host).getChildFragmentManager();
                ItemTagUtil.execute(ZYApplication.getTopActivity(), new ChildFragmentCallback(childFragmentManager2));
                return;
            }
            default: {
                // Other kinds throw NullPointerException.
                throw null;
            }
        }
    }
}
