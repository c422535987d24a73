/*
 * Hosts the community screen: two pages in a ViewPager2, linked to a TabLayout by
 * TabLayoutMediator and titled from tabTitles. Views are found through _$_findCachedViewById,
 * which stores each findViewById result in a map keyed by id. onDestroyView and clearResources
 * empty that map, so views from an old layout are not returned after the view is rebuilt. Every
 * bindViews call rebuilds the page list and all the pager and tab wiring.
 */
package app.mall.banner;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.evtabex.ruiyu.zhuanyu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.community.hot.CommunityPropFragment;
import app.community.hot.CommunityThemeFragment;

/**
 * 社群
 */
public final class CommunityFragment extends BaseFragment {

    /**
     * This list has a fixed size, and entry i titles page i of fragments.
     */
    public final List<String> tabTitles = Arrays.asList("爆款优选", "宣传素材");

    public final ArrayList<Fragment> fragments = new ArrayList();


    public HashMap _$_findViewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * On a cache miss, the id is looked up in getView() and the result is stored. Returns null
     * while the fragment has no view.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.zy_fragment_community;
    }

    @Override
    public int getTopLayoutId() {
        return R.id.ll_title_top;
    }

    @Override
    public void bindViews(View view) {
        // Appended in tabTitles order. The list is cleared first, so each bindViews call leaves
        // exactly two pages.
        this.fragments.clear();
        this.fragments.add(new CommunityPropFragment());
        this.fragments.add(new CommunityThemeFragment());
        ((ViewPager2) _$_findCachedViewById(R.id.viewPager2)).setAdapter(new TabPagerAdapter(this, this));
        ((ViewPager2) _$_findCachedViewById(R.id.viewPager2)).setOffscreenPageLimit(-1);
        ((TabLayout) _$_findCachedViewById(R.id.tab_layout)).setSelectedTabIndicator(R.drawable.community_tab_indicator);
        ((TabLayout) _$_findCachedViewById(R.id.tab_layout)).addOnTabSelectedListener(new TabStyleSelectListener());
        // Attached after the adapter is set, because the mediator reads the pager's adapter when
        // attach is called.
        new TabLayoutMediator((TabLayout) _$_findCachedViewById(R.id.tab_layout), (ViewPager2) _$_findCachedViewById(R.id.viewPager2), new TabTitleConfigurator(this)).attach();
        ViewPager2 viewPager2 = (ViewPager2) _$_findCachedViewById(R.id.viewPager2);
        // Swiping is turned off, so pages change only when a tab is tapped.
        viewPager2.setUserInputEnabled(false);
    }

    @Override
    public void clearResources() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
