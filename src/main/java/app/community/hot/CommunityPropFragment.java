/*
 * Shows a tab bar of community themes. bindViews finds the tab layout and starts a theme request
 * that runs on a new thread and delivers its result on the main thread to a ThemeTabsCallback
 * holding this fragment. The public fragments, themes and tabTitles lists are how that callback,
 * PropPagerAdapter and PropTabConfigurator share page data. onDestroyView cancels the request and
 * empties the view cache.
 */
package app.community.hot;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.mall.banner.BaseFragment;

import com.google.android.material.tabs.TabLayout;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.CommunityThemeModel;
import com.evtabex.ruiyu.zss.net.NetClient;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public final class CommunityPropFragment extends BaseFragment {
    /**
     * Created on first use by findCachedView; it maps view ids to the views found for them.
     */
    public HashMap viewCache;

    /**
     * PropPagerAdapter serves pages from this list by position, and PropTabConfigurator reads
     * tabTitles at the same positions, so the two lists must stay aligned.
     */
    public final ArrayList<Fragment> fragments = new ArrayList();
    public TabLayout tabLayout;

    public ArrayList<CommunityThemeModel.CTheme> themes = new ArrayList();

    public ArrayList<String> tabTitles = new ArrayList();

    private Subscription themeSubscription;


    @Override
    public void bindViews(View view) {
        view = view.findViewById(R.id.tab_layout);
        this.tabLayout = (TabLayout) view;
        // Cancelling an earlier request on rebind keeps two callbacks from filling the same lists.
        if (this.themeSubscription != null) {
            this.themeSubscription.unsubscribe();
        }
        this.themeSubscription = NetClient.Companion.getRequest().getCommunityTheme().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new ThemeTabsCallback(this));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before the view is gone stops a late response from reaching the discarded
        // tabLayout.
        if (this.themeSubscription != null) {
            this.themeSubscription.unsubscribe();
            this.themeSubscription = null;
        }
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    // Looks a view up by id in the fragment's root view and keeps it for later calls.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null result, whether the id is new or a miss was stored earlier, triggers a fresh
        // lookup in the root view.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            // Before the view exists or after it is destroyed, this returns null and caches
            // nothing.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.zy_fragment_community_child_prop;
    }

    @Override
    public void clearResources() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }
}
