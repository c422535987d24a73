/*
 * Small replacement for SmartRefreshLayout 1.x, written for this project from its callers. A
 * FrameLayout holding one content child: pulling down at the top starts a refresh (onRefresh),
 * pulling up at the bottom or scrolling a RecyclerView (or a content NestedScrollView) to its end
 * starts a load-more (onLoadMore);
 * autoRefresh() starts a refresh from code; finishRefresh / finishLoadMore end the states. A
 * progress bar stands in for the header and footer.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayDeque;

/**
 * Scrolling and dragging act on the first child that is not a bar, or on the first RecyclerView
 * found breadth-first inside it. A pull past the touch slop moves that content by half the
 * finger's travel. A release past the bar height sets mRefreshing or mLoading, shows the bar and
 * calls the listener. A watched list or scroll view reaching its end starts a load-more as well.
 * Refresh and load-more block each other until finishRefresh or finishLoadMore clears the flag
 * after the given delay. Unlike the library, this stub uses no header or footer classes and no
 * damping curve, only the fixed half factor.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mRefreshing;
    private boolean mLoading;

    private final View mHeader;
    private final View mFooter;
    private final int mBarHeight;
    private final int mTouchSlop;
    private float mDownY;
    private int mDragMode; // 1 下拉刷新, -1 上拉加载
    private RecyclerView mWatchedList;
    private NestedScrollView mWatchedScroll;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBarHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = newBar(context, Gravity.TOP);
        mFooter = newBar(context, Gravity.BOTTOM);
    }

    private View newBar(Context context, int gravity) {
        FrameLayout bar = new FrameLayout(context);
        bar.addView(new ProgressBar(context), new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        bar.setVisibility(View.GONE);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mBarHeight, gravity));
        return bar;
    }

    /** 内容: 第一个不是头/尾的子 View */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    /** 能纵向滚动的目标: 内容本身, 或内容里的第一个 RecyclerView */
    private View getScrollTarget() {
        View content = getContent();
        if (content == null || !(content instanceof ViewGroup) || content instanceof RecyclerView
                || content instanceof NestedScrollView || content instanceof ScrollView) {
            return content;
        }
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof RecyclerView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return content;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View target = getScrollTarget();
        if (target instanceof RecyclerView && target != mWatchedList) {
            mWatchedList = (RecyclerView) target;
            // 列表滚到底部时自动加载更多
            mWatchedList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && mEnableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        } else if (target instanceof NestedScrollView && target != mWatchedScroll) {
            mWatchedScroll = (NestedScrollView) target;
            // 滚动视图滚到底部时同样自动加载更多
            mWatchedScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
                if (y > oldY && mEnableAutoLoadMore && !v.canScrollVertically(1)) {
                    startLoadMore();
                }
            });
        }
    }

    // ---------------- 手势 ----------------

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragMode = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && checkStartDrag(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** 顶部下拉开始刷新拖动, 底部上拉开始加载拖动 */
    private boolean checkStartDrag(MotionEvent ev) {
        View target = getScrollTarget();
        if (mRefreshing || mLoading || target == null) {
            return false;
        }
        float dy = ev.getY() - mDownY;
        if (dy > mTouchSlop && mEnableRefresh && !target.canScrollVertically(-1)) {
            mDragMode = 1;
        } else if (dy < -mTouchSlop && mEnableLoadMore && !target.canScrollVertically(1)
                && (mEnableLoadMoreWhenContentNotFull || target.canScrollVertically(-1))) {
            mDragMode = -1;
        }
        return mDragMode != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragMode = 0;
            return mEnableRefresh || mEnableLoadMore;
        }
        if (mDragMode == 0 && !(action == MotionEvent.ACTION_MOVE && checkStartDrag(ev))) {
            return super.onTouchEvent(ev);
        }
        View content = getContent();
        float offset = (ev.getY() - mDownY) * 0.5f;
        if (action == MotionEvent.ACTION_MOVE) {
            if (content != null) {
                content.setTranslationY(mDragMode > 0 ? Math.max(0, offset) : Math.min(0, offset));
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int mode = mDragMode;
            mDragMode = 0;
            // The fixed 60dp ProgressBar bar is the threshold here, not a measured header. At
            // density 3 that is 180 px, and because the offset is halved the finger must travel
            // 360 px. ACTION_CANCEL always springs back.
            boolean reached = action == MotionEvent.ACTION_UP && Math.abs(offset) >= mBarHeight;
            if (reached && mode > 0) {
                startRefresh();
            } else if (reached && mode < 0) {
                startLoadMore();
            } else if (content != null) {
                content.animate().translationY(0).start();
            }
        }
        return true;
    }

    private void startRefresh() {
        if (mRefreshing || mLoading || !mEnableRefresh) {
            return;
        }
        mRefreshing = true;
        mHeader.setVisibility(View.VISIBLE);
        View content = getContent();
        if (content != null) {
            content.animate().translationY(mBarHeight).start();
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (mRefreshing || mLoading || !mEnableLoadMore) {
            return;
        }
        mLoading = true;
        mFooter.setVisibility(View.VISIBLE);
        View content = getContent();
        if (content != null) {
            content.animate().translationY(-mBarHeight).start();
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    // ---------------- RefreshLayout ----------------

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setHeaderInsetStart(float insetDp) {
        mHeader.setTranslationY(insetDp * getResources().getDisplayMetrics().density);
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColors(int... primaryColors) {
        // Only the header's background takes the first colour, and the footer and any further
        // colours are ignored. The library instead passes the colours on to both its header and
        // its footer.
        if (primaryColors != null && primaryColors.length > 0) {
            mHeader.setBackgroundColor(primaryColors[0]);
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** 设置加载监听时, 未手动设置过 setEnableLoadMore 则自动开启加载更多 */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mRefreshing || mLoading || !mEnableRefresh) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshing) {
                    mRefreshing = false;
                    mHeader.setVisibility(View.GONE);
                    resetContent();
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLoading) {
                    mLoading = false;
                    mFooter.setVisibility(View.GONE);
                    resetContent();
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    private void resetContent() {
        View content = getContent();
        if (content != null) {
            content.animate().translationY(0).start();
        }
    }
}
