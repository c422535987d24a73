/*
 * Hosts the channel fragment in a plain FragmentActivity with no login, lets AppHost run so the
 * channels load, then checks that tabs and feed pages line up one to one and that tapping a label
 * moves the pager. The fragment's fields channels, fragments, viewPager and currentFragment are
 * read directly and must stay in step, so index i means the same channel in the list, the fragment
 * list and the pager.
 */
package com.evtabex.ruiyu.zhuanyu.reward;

import androidx.fragment.app.FragmentActivity;

import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYMyChannelFragment;
import com.yilan.sdk.entity.Channel;
import com.yilan.sdk.ui.feed.FeedFragment;
import com.yilan.sdk.uibase.ui.widget.LoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 一览频道页（代码里没有页面放它：这里由一个普通 Activity 承载）：频道来了就每个频道一页信息流，
 * 标签与页面一一对应，点标签换页；一览用户没登录、不显示关注时没有"关注"页
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelPagerJobTest extends RewardTest {

    @Test
    public void feedPagePerChannel() throws Exception {
        AppHost host = new AppHost();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZYMyChannelFragment channels = new ZYMyChannelFragment();
        // commitNow attaches the fragment at once, so its views exist before host.run drives the
        // loading; a plain commit would leave the transaction pending.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, channels).commitNow();
        host.run(500);

        assertEquals(android.view.View.GONE, channels.loadingView.getVisibility());
        assertEquals(4, channels.channels.size());
        assertEquals(channels.channels.size(), channels.fragments.size());
        assertEquals(4, channels.viewPager.getAdapter().getCount());
        for (int i = 0; i < channels.channels.size(); i++) {
            Channel channel = channels.channels.get(i);
            assertTrue(channels.fragments.get(i) instanceof FeedFragment);
            // Each FeedFragment must carry, under the "channel" argument, the very channel at the
            // same index, so reordering one list without the other fails here.
            assertEquals(channel, channels.fragments.get(i).getArguments().getSerializable("channel"));
            assertTrue(AppHost.visibleTexts(activity).contains(channel.getName()));
        }
        assertEquals(0, channels.viewPager.getCurrentItem());

        // 点第三个频道的标签，换到它的页
        AppHost.userStep(activity, new ArrayList<>(Arrays.asList(channels.channels.get(2).getName())));
        host.run(300);
        assertEquals(2, channels.viewPager.getCurrentItem());
        // An identity check: currentFragment must be the instance stored at index 2, not a newly
        // built copy.
        assertTrue(channels.currentFragment == channels.fragments.get(2));
    }

}
