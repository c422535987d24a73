/*
 * A flow layout built only in code. Children are placed left to right and start a new row when the
 * next one would pass the right padding. horizontalSpace goes between neighbours in a row and
 * verticalSpace between rows. onMeasure and onLayout run the same row-breaking walk, and the
 * layout-params overrides make every child carry MarginLayoutParams so both walks can read
 * margins.
 */
package com.evtabex.ruiyu.zss.widget.zywidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子视图从左到右排列，放不下时换行；horizontalSpace / verticalSpace 为子视图间距
 */
public class ZyViewGroup extends ViewGroup {
    private final int horizontalSpace;
    private final int verticalSpace;

    public ZyViewGroup(Context context) {
        this(context, 0, 0);
    }

    public ZyViewGroup(Context context, int horizontalSpace, int verticalSpace) {
        super(context);
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the width available for rows. When the mode is UNSPECIFIED, it becomes unbounded
        // and every child stays on one row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the full parent spec with nothing marked as used, so
            // a child's size does not shrink as a row fills.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The break happens only when the row already holds something, so a child wider than
            // maxWidth gets a row to itself instead of leaving an empty row. Example: maxWidth
            // 300, gap 10, three children 120 wide: the rows are 120, then 250, and 250 + 10 + 120
            // = 380 > 300, so the third child wraps.
            if (lineWidth > 0 && lineWidth + horizontalSpace + cw > maxWidth) {
                width = Math.max(width, lineWidth);
                // The finished row's tallest child plus the row gap is added; the new row starts
                // with just this child.
                height += lineHeight + verticalSpace;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalSpace : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
        }
        // The last row never hits the break branch, so its width and height are added here.
        width = Math.max(width, lineWidth);
        height += lineHeight;
        // resolveSize keeps the content size under AT_MOST and UNSPECIFIED, capped by the spec
        // size under AT_MOST, and uses the spec size under EXACTLY.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right limit uses the actual laid-out width, measured from this view's own left edge.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x already includes the gap after the previous child, so this test matches the
            // measure pass's lineWidth + horizontalSpace + cw > maxWidth. The x > padding check
            // keeps an over-wide first child on the current row.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            // The margins shift the child inside its slot, while cw (which includes them) moves x
            // forward.
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += cw + horizontalSpace;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    /**
     * These overrides make every child hold MarginLayoutParams, so the casts in onMeasure and
     * onLayout cannot fail.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(android.util.AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Params that fail checkLayoutParams are converted here, and existing margins are kept
        // when present.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
