/*
 * Supplies ViewPager2 with fragments from a list owned by the home screen. The two constructors
 * take that list from one of two home fragments, and the adapter holds the same list object rather
 * than a copy.
 */
package app.main.core.base.ui.pages;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.evtabex.ruiyu.zhuanyu.ui.fragment.ZYHomeFragment;
import com.evtabex.ruiyu.zhuanyu.ui.fragment.ZYHomeFragmentTest;

import java.util.List;

/**
 * 首页新闻频道的 ViewPager2 适配器：每个频道一页，页面取自首页已建好的频道页列表
 */
public final class HomePagerAdapter extends FragmentStateAdapter {
    private final List<Fragment> pages;

    public HomePagerAdapter(ZYHomeFragment home, @NonNull Fragment fragment) {
        super(fragment);
        this.pages = home.fragmentPages;
    }

    public HomePagerAdapter(ZYHomeFragmentTest home, @NonNull Fragment fragment) {
        super(fragment);
        this.pages = home.pages;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the pre-built instance at this position, so position must be below pages.size().
        return pages.get(position);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
