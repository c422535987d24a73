/*
 * Keeps ZYMyChannelFragment.currentFragment in step with the ViewPager by writing the fragment's
 * public fields when a page is selected; the scroll callbacks do nothing.
 */
package module.ui.app.common.channel.listener;

import androidx.viewpager.widget.ViewPager;

import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYMyChannelFragment;

/**
 * 频道页切换时记下当前显示的频道页
 */
public final class ChannelPageChangeListener implements ViewPager.OnPageChangeListener {
    private final ZYMyChannelFragment fragment;

    public ChannelPageChangeListener(ZYMyChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A null list or an out-of-range position leaves currentFragment as it was, for example
        // position 3 with three pages.
        if (fragment.fragments != null && position < fragment.fragments.size()) {
            fragment.currentFragment = fragment.fragments.get(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
