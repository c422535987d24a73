package com.yilan.sdk.ui.category;

import com.yilan.sdk.entity.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the YiLan channel-category presenter (替身, 非真实 SDK).
 * There is no YiLan content server: loading answers the view at once with the stand-in's own
 * short channel catalogue (ids and names only; each channel's page is the plain placeholder feed),
 * as the SDK answers with the channels its server lists.
 */
public class CategoryPresenter implements CategoryContract.Presenter {

    /** 替身自带的频道：id、名称 */
    private static final String[][] CHANNELS = {{"1", "推荐"}, {"2", "搞笑"}, {"3", "影视"}, {"4", "生活"}};

    private final CategoryContract.View view;

    public CategoryPresenter(CategoryContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void onCreate() {
        loadCategory();
    }

    @Override
    public void loadCategory() {
        List<Channel> channels = new ArrayList<>();
        for (String[] c : CHANNELS) {
            Channel channel = new Channel();
            channel.setId(c[0]);
            channel.setName(c[1]);
            channels.add(channel);
        }
        view.setViewPager(channels);
    }
}
