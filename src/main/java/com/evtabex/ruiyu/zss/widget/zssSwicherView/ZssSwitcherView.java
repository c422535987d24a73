/*
 * Wraps a single ZySingleSwitcherView that fills this frame. setArticleList turns beans into a
 * list of plain strings and hands that list to the switcher.
 */
package com.evtabex.ruiyu.zss.widget.zssSwicherView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evtabex.ruiyu.zss.widget.ZySingleSwitcherView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播小字：逐条轮播 ArticleListBean 的内容
 */
public class ZssSwitcherView extends FrameLayout {

    private final ZySingleSwitcherView switcher;

    public ZssSwitcherView(Context context) {
        this(context, null);
    }

    public ZssSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        switcher = new ZySingleSwitcherView(context);
        addView(switcher, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * A null list becomes an empty list for the switcher. Each bean adds one entry in list order,
     * and a bean whose content is null adds a null entry.
     */
    public void setArticleList(List<ArticleListBean> list) {
        List<String> texts = new ArrayList<>();
        if (list != null) {
            for (ArticleListBean bean : list) {
                texts.add(bean.getContent());
            }
        }
        switcher.setArticleList(texts);
    }
}
