/*
 * Consumes the mall category response and builds the tabbed pager from it. When the code is 1,
 * each category's name and model are appended to the fragment's tabTitles and categories lists,
 * which this code never clears. If any categories arrived, one child page per category is created,
 * the ViewPager2 gets an adapter over the fragment's page list, and a TabLayoutMediator links it
 * to the tabs. The loading view switches to success for every code-1 response, even an empty one;
 * any other code leaves the screen unchanged.
 */
package app.mall.banner;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.kingja.loadsir.callback.SuccessCallback;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.MallCategoryModel;

import java.util.List;

import rx.functions.Action1;

public final class CategoryResponseAction implements Action1<HttpResponseModel<List<? extends MallCategoryModel>>> {
    public final MallFragment fragment;

    @Override // rx.functions.Action1
    public void call(HttpResponseModel<List<? extends MallCategoryModel>> response) {
        if (response.getCode() == 1) {
            int size = response.getData().size();
            for (int i = 0; i < size; i++) {
                this.fragment.tabTitles.add(response.getData().get(i).getName());
                this.fragment.categories.add(response.getData().get(i));
            }
            if (!response.getData().isEmpty()) {
                MallFragment mallFragment = this.fragment;
                int size2 = mallFragment.tabTitles.size();
                // the first tab has no category page of its own
                for (int i2 = 1; i2 < size2; i2++) {
                    // Tab i2 pairs with categories[i2 - 1]. With 4 titles, the loop runs for i2 =
                    // 1..3 and builds pages for categories 0, 1 and 2.
                    MallCategoryModel category = (MallCategoryModel) mallFragment.categories.get(i2 - 1);
                    Fragment childFragment = new MallChildNormalFragment();
                    Bundle bundle = new Bundle();
                    // Each child page receives its category as a Parcelable under the key "data".
                    bundle.putParcelable("data", category);
                    childFragment.setArguments(bundle);
                    mallFragment.fragments.add(childFragment);
                }
                ((ViewPager2) mallFragment.findCachedView(R.id.viewPager2)).setAdapter(new MallPagerAdapter(mallFragment, mallFragment));
                ((ViewPager2) mallFragment.findCachedView(R.id.viewPager2)).setUserInputEnabled(true);
                ((ViewPager2) mallFragment.findCachedView(R.id.viewPager2)).setOffscreenPageLimit(-1);
                ((ViewPager2) mallFragment.findCachedView(R.id.viewPager2)).registerOnPageChangeCallback(new BannerPageChangeListener2(mallFragment));
                ((TabLayout) mallFragment.findCachedView(R.id.tab_layout)).addOnTabSelectedListener(new TabStyleListener(mallFragment));
                // TabLayoutMediator needs the pager to have an adapter when attach is called, so
                // this comes after setAdapter. Tab titles are taken from tabTitles by position.
                new TabLayoutMediator((TabLayout) mallFragment.findCachedView(R.id.tab_layout), (ViewPager2) mallFragment.findCachedView(R.id.viewPager2), new TabTitleConfigurator2(mallFragment)).attach();
            }
            this.fragment.getLoadService().showCallback(SuccessCallback.class);
        }
    }

    public CategoryResponseAction(MallFragment mallFragment) {
        this.fragment = mallFragment;
    }
}
