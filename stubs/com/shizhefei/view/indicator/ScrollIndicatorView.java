/*
 * Small replacement for shizhefei ViewPagerIndicator (view.indicator.ScrollIndicatorView), written
 * for this project: a horizontally scrolling row of tab views from an IndicatorAdapter. A tab click
 * selects it and tells the OnItemSelectedListener; the selected tab is kept in view and every tab
 * gets OnTransitionListener.onTransition with how selected it is (also while the pager scrolls).
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final LinearLayout tabContainer;
    private IndicatorAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private OnTransitionListener onTransitionListener;
    private int currentItem;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildTabs();
        }
    };

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuildTabs();
    }

    private void rebuildTabs() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View convertView = i < tabContainer.getChildCount() ? tabContainer.getChildAt(i) : null;
            View tab = adapter.getView(i, convertView, tabContainer);
            if (tab != convertView) {
                if (convertView != null) {
                    tabContainer.removeViewAt(i);
                }
                if (tab.getParent() instanceof ViewGroup) {
                    ((ViewGroup) tab.getParent()).removeView(tab);
                }
                tabContainer.addView(tab, i);
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pre = currentItem;
                    setCurrentItem(position, true);
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(v, position, pre);
                    }
                }
            });
        }
        while (tabContainer.getChildCount() > count) {
            tabContainer.removeViewAt(tabContainer.getChildCount() - 1);
        }
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        updateTabs();
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        int count = tabContainer.getChildCount();
        if (count == 0 || item < 0 || item >= count) {
            return;
        }
        currentItem = item;
        updateTabs();
        final View tab = tabContainer.getChildAt(item);
        final boolean smooth = anim;
        post(new Runnable() {
            @Override
            public void run() {
                int x = tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
                if (smooth) {
                    smoothScrollTo(x, 0);
                } else {
                    scrollTo(x, 0);
                }
            }
        });
    }

    private void updateTabs() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View tab = tabContainer.getChildAt(i);
            tab.setSelected(i == currentItem);
            if (onTransitionListener != null) {
                onTransitionListener.onTransition(tab, i, i == currentItem ? 1f : 0f);
            }
        }
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener onTransitionListener) {
        this.onTransitionListener = onTransitionListener;
        updateTabs();
    }

    /** 翻页过程中, 离开的 tab 和进入的 tab 按偏移渐变 */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onTransitionListener == null || position < 0 || position >= tabContainer.getChildCount() || positionOffset == 0f) {
            return;
        }
        onTransitionListener.onTransition(tabContainer.getChildAt(position), position, 1 - positionOffset);
        if (position + 1 < tabContainer.getChildCount()) {
            onTransitionListener.onTransition(tabContainer.getChildAt(position + 1), position + 1, positionOffset);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
