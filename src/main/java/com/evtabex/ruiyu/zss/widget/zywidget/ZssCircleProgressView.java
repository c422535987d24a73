/*
 * Draws a draggable widget with a square image area and a progress ring around a circle in that
 * same square. The image is a gift box, or an animated red packet once enough laps are unclaimed.
 * A brief "+20" label appears above the square, and a rounded pill showing "laps/target" sits
 * beneath it. Progress runs from 0 to 1000 per lap, a full lap takes 36 seconds, and restart and
 * goOn hand off to each other, each adding to mCircleCount. Animator callbacks update the shared
 * progress, lap count and flags that onDraw reads on every redraw, while touch handling moves the
 * view with layout() inside the screen bounds.
 */
package com.evtabex.ruiyu.zss.widget.zywidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.evtabex.ruiyu.zss.R;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;

import app.util.StringBuilderUtil;

/**
 * 圆圈进度View
 */
public class ZssCircleProgressView extends View {
    public float mRadius;
    public float mRingRadius;
    public float mStrokeWidth;
    public int mXCenter;
    public int mYCenter;
    public int mTotalWidth;
    /**
     * Denominator for the ring sweep; the animators use a literal 1000 as their end value, so the
     * two must match.
     */
    public int mTotalProgress = 1000;
    public int mProgress;
    public int mCircleColor;
    public int mRingColor;
    public int mRingBgColor;
    public Paint mCirclePaint;
    public Paint mRingPaint;
    public Paint mRingPaintBg;
    public ValueAnimator animator;
    public ValueAnimator redpaperAnimator;

    public float mTopTextHeight;  //顶部文本高度
    public float mCountTextHeight; //计数文本高度
    public int mHeight;
    public Paint mTextPaint;
    public float mCountTextWidth;
    public float mTopTextWidth;
    public int mCircleHeight;
    public Paint mTopTextPaint;
    public Rect mRect;

    // 获取手指滑动时坐标需要的变量
    public int lastX;
    public int lastY;
    // 最终坐标所使用的变量
    public int l;
    public int t;
    public int r;
    public int b;
    // 屏幕的宽高
    public int screenWidth;
    public int screenHeight;
    public Bitmap bitmap;
    /**
     * Destination bounds for the red packet, written by the drawRedpaperAnim updates; all zero
     * until that animation first runs.
     */
    public int mRedpaperL;
    public int mRedpaperT;
    public int mRedpaperR;
    public int mRedpaperB;

    /**
     * Set by drawRedpaperAnim so onDraw starts the packet animation once instead of on every
     * frame.
     */
    public boolean isRedPaperAnimating = false;
    public boolean isCircling = false;

    /**
     * Completed laps; compared with mAreadyGetAccount and with 60 in onDraw.
     */
    public int mCircleCount = 0;

    public int mTargetAccount = 60;// 需要多少个数量
    public int mAreadyGetAccount = 0;//已经领取数量

    public boolean isReady = false; //是否准备好

    public boolean isShowRedpacket = true;//是否显示红包图片
    public boolean isShowTopText = false;//是否显示顶部文本
    public boolean isDrag = false;//是否拖动

    public ZssCircleProgressView(Context context) {
        super(context);
    }

    public ZssCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ZssCircleProgressView);
        try {
            // Fallbacks are raw pixels; onDraw recomputes mRadius from the width, so only the
            // stroke width default lasts.
            mRadius = array.getDimension(R.styleable.ZssCircleProgressView_zcpv_radius, 80);
            mStrokeWidth = array.getDimension(R.styleable.ZssCircleProgressView_zcpv_strokeWidth, 10);
            mCircleColor = array.getColor(R.styleable.ZssCircleProgressView_zcpv_circleColor,Color.WHITE);
            mRingColor = array.getColor(R.styleable.ZssCircleProgressView_zcpv_ringColor,Color.WHITE);
            mRingBgColor = array.getColor(R.styleable.ZssCircleProgressView_zcpv_ringBgColor,Color.WHITE);
        } finally {
            array.recycle();
        }

        mRect = new Rect(0, 0, mTotalWidth, mCircleHeight);

        //初始化圆
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStyle(Paint.Style.FILL);  //FILL(填充圆形)
        //初始化背景圆环
        mRingPaintBg = new Paint();
        mRingPaintBg.setAntiAlias(true);
        mRingPaintBg.setColor(mRingBgColor);
        mRingPaintBg.setStyle(Paint.Style.STROKE);
        mRingPaintBg.setStrokeWidth(mStrokeWidth);
        //初始化圆环
        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(mRingColor);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(getResources().getColor(R.color.white));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(ZssDeviceHelper.dp2px(getContext(), 12));

        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Line height of the count text, rounded up; it sets the height of the count pill.
        mCountTextHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);

        // 设置顶部+20字体高度
        mTopTextPaint = new Paint();
        mTopTextPaint.setAntiAlias(true);
        mTopTextPaint.setStyle(Paint.Style.FILL);
        mTopTextPaint.setColor(getResources().getColor(R.color.zy_red_F45C52));
        mTopTextPaint.setTextSize(ZssDeviceHelper.dp2px(getContext(), 14));

        Paint.FontMetrics fontMetrics1 = mTopTextPaint.getFontMetrics();
        mTopTextHeight = (int) Math.ceil(fontMetrics1.descent - fontMetrics1.ascent);
    }

    /**
     * 绘制盒子
     *
     * @param canvas
     */
    public void drawBox(Canvas canvas) {
        // Fills the square from y = width to 2 × width, inset by the stroke on every side; with
        // width 200 and stroke 10 that is (10, 210, 190, 390).
        bitmap = BitmapFactory.decodeResource(this
                .getResources(), R.drawable.zy_ic_gift_box);
        canvas.drawBitmap(bitmap, null, new Rect((int) mStrokeWidth, (int) (mTotalWidth + mStrokeWidth),
                (int) (mTotalWidth - mStrokeWidth), (int) (mTotalWidth * 2 - mStrokeWidth)), mTextPaint);
    }

    /**
     * 绘制红包
     *
     * @param canvas
     */
    public void drawRedpaper(Canvas canvas) {
        bitmap = BitmapFactory.decodeResource(this
                .getResources(), R.drawable.zy_ic_redpaper);

        canvas.drawBitmap(bitmap, null,
                new Rect(mRedpaperL, mRedpaperT, mRedpaperR, mRedpaperB), mTextPaint);
    }

    /**
     * 绘制红包动画
     */
    public void drawRedpaperAnim() {
        // Animates a scale from 0.3 to 1.0 over 500 ms around the center (0.5, 1.5) × width, with
        // half-width scale/4 and half-height scale × 0.3125 of the width, a 4:5 shape. With width
        // 200 it grows from 30 × 37 pixels to (50, 237, 150, 362).
        isRedPaperAnimating = true;
        redpaperAnimator = ValueAnimator.ofInt(30, 100);
        redpaperAnimator.setDuration(500);
        redpaperAnimator.setInterpolator(new LinearInterpolator());
        redpaperAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                double radio = (int) animation.getAnimatedValue() / 100f;
                setRedpaperArg(
                        (int) ((0.5 - radio / 4) * mTotalWidth),
                        (int) ((1.5 - radio * 0.3125) * mTotalWidth),
                        (int) ((0.5 + radio / 4) * mTotalWidth),
                        (int) ((1.5 + radio * 0.3125) * mTotalWidth)
                );
            }
        });
        redpaperAnimator.start();
    }

    /**
     * 绘制顶部文本
     *
     * @param canvas
     */
    public void drawTopText(Canvas canvas, String mTopText) {
        mTopTextWidth = mTopTextPaint.measureText(mTopText, 0, mTopText.length());
        // Centered horizontally, with the baseline 1.1 text heights above the top of the circle's
        // square, since mYCenter - width/2 equals the width.
        canvas.drawText(mTopText, mXCenter - mTopTextWidth / 2, (float) (mYCenter - mTotalWidth / 2 - mTopTextHeight * 1.1), mTopTextPaint);
    }

    public int getCircleCount() {
        return mCircleCount;
    }

    public int getProgress() {
        return mProgress;
    }

    public int getmAreadyGetAccount() {
        return mAreadyGetAccount;
    }

    public int getmCircleCount() {
        return mCircleCount;
    }

    /**
     * 继续动画
     */
    public void goOn() {
        // Continues the current lap to 1000, with its duration scaled to the remaining part of a
        // 36-second lap: from 250 it runs 36000 × 750 / 1000 = 27000 ms, so the ring keeps the
        // same speed.
        if (animator != null) {
            animator.cancel();
        }
        int time = 36000;
        int v = time * (1000 - mProgress) / 1000;
        isCircling = true;
        animator = ValueAnimator.ofInt(mProgress, 1000);
        animator.setDuration(v);
        animator.setRepeatCount(0);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (int) animation.getAnimatedValue();
                setProgress(mProgress);
                // Counts the lap, cancels via stop, then restart begins the next lap from 0, so
                // laps keep going until something stops them.
                if (mProgress == 1000) {
                    mCircleCount++;
                    isReady  = true;
                    ZLog.e("当前圈数goOn："+mCircleCount);
                    stop();
                    restart();
                }

                // After the first lap, "+20" shows only while progress is 1 to 4; at 36 ms per
                // unit that is about 144 ms at the start of each lap.
                if (mCircleCount > 0) {
                    isShowTopText = mProgress < 5 && mProgress > 0 ? true : false;
                }
            }
        });

        animator.start();
    }

    public boolean isDrag() {
        return isDrag;
    }

    public boolean isReady() {
        return isReady;
    }

    public boolean isShowRedpacket() {
        return isShowRedpacket;
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling both animators stops their callbacks from changing state and posting redraws
        // after detach.
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
        if (redpaperAnimator != null) {
            redpaperAnimator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Shows the red packet once at least 10 laps are unclaimed: 25 laps with 10 claimed gives
        // 15 and the packet, while 19 with 10 gives the gift box.
        if (mCircleCount - mAreadyGetAccount >= 10) {
            if (!isRedPaperAnimating) {
                drawRedpaperAnim();
            }
            drawRedpaper(canvas);
            isShowRedpacket = true;
        } else {
            drawBox(canvas);
            isShowRedpacket = false;
        }

        if (isShowTopText) {
            drawTopText(canvas, "+20");
        }
        // This reset and cancel happen only when a redraw runs with the count at exactly 60.
        if (mCircleCount == 60) {
            setProgress(0);
            stop();
        }

        //计算圆心和半径
        mXCenter = getWidth() / 2;
        mYCenter = getWidth() / 2 * 3;
        mRadius = mTotalWidth / 2 - mStrokeWidth;
        mRingRadius = mRadius + mStrokeWidth / 2;

        //绘制圆
        canvas.drawCircle(mXCenter, mYCenter, mRadius, mCirclePaint);

        //绘制环形背景
        RectF oval = new RectF();
        oval.left = mXCenter - mRingRadius;
        oval.top = mYCenter - mRingRadius;// RectF对象定义的矩形的上边
        oval.right = mXCenter - mRingRadius + mRingRadius * 2;// RectF对象定义的矩形的右边
        oval.bottom = mYCenter - mRingRadius + mRingRadius * 2;
        canvas.drawArc(oval, 0, 360, false, mRingPaintBg);  //绘制圆弧

        //绘制圆环
        if (mProgress > 0) {
            RectF oval2 = new RectF();
            oval2.left = mXCenter - mRingRadius;
            oval2.top = mYCenter - mRingRadius;
            oval2.right = mXCenter - mRingRadius + mRingRadius * 2;
            oval2.bottom = mYCenter - mRingRadius + mRingRadius * 2;
            canvas.drawArc(oval2, -90, ((float) mProgress / mTotalProgress) * 360, false, mRingPaint);  //绘制圆弧 -90是从-90开始
        }

        //设置文本颜色
        mTextPaint.setColor(getResources().getColor(R.color.zy_trans_60));
        // Spans the full width directly below the circle's square and is one count-text line tall.
        RectF rectF = new RectF(0, mCircleHeight * 2, mTotalWidth, mCircleHeight * 2 + mCountTextHeight);
        canvas.drawRoundRect(rectF, 30, 30, mTextPaint);

        //设置文本颜色
        mTextPaint.setColor(getResources().getColor(R.color.white));
        String progress = "" + mCircleCount + "/" + mTargetAccount;
        mCountTextWidth = mTextPaint.measureText(progress, 0, progress.length());
        Paint.FontMetrics fontMetrics2 = mTextPaint.getFontMetrics();
        // Moves the baseline so the text's top-to-bottom box is centered vertically in the pill;
        // with center alignment, x is the pill's center.
        float baseY = rectF.centerY() + ((fontMetrics2.bottom - fontMetrics2.top) / 2 - fontMetrics2.bottom);
        canvas.drawText(progress, rectF.centerX(), baseY, mTextPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for clamping drags in onTouchEvent; the measured size itself is left to the
        // superclass.
        screenWidth = (int) ZssDeviceHelper.getScreenWidth(getContext());
        screenHeight = (int) ZssDeviceHelper.getScreenHeight(getContext());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTotalWidth = w;
        mHeight = h;
        mCircleHeight = mTotalWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        int heightDis  =(int) ZssDeviceHelper.dp2px(getContext(),72);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Coordinates are view-local. lastX and lastY are not updated on move, because
                // after layout() shifts the view by dx and dy the finger's local position returns
                // close to the down point, so each move measures only the new drift.
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                StringBuilderUtil.end(StringBuilderUtil.begin("down").append(lastX).append(" "), lastY);
                isDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                // Moves of 3 pixels or less on both axes do not count as a drag.
                if (Math.abs(dx)>3||Math.abs(dy)>3){

                    isDrag = true;

                    l = (int) (getLeft() + dx);
                    r = getWidth() + l;
                    t = (int) (getTop() + dy);
                    b = getHeight() + t;

                    // 当view移动到左边的时候和右边的时候
                    if (l < 0) {
                        // Clamping keeps the full view size: with screen width 1080 and view width
                        // 200, a left of 950 gives right 1150, so right becomes 1080 and left 880.
                        // Vertical drags stop 72dp above the screen bottom.
                        l = 0;
                        r = getWidth() + l;
                    }else if (r > screenWidth){
                        r = screenWidth;
                        l = r - getWidth();
                    }

                    if (t < 0) {
                        t = 0;
                        b = getHeight() + t;
                    }else if (b > screenHeight - heightDis){
                        b = screenHeight - heightDis;
                        t = b - getHeight();
                    }
                    layout(l, t, r, b);
                    StringBuilderUtil.end(new StringBuilder().append(l).append(" ").append(t).append(" ").append(r)
                            .append(" "), b);
                } else {
                    isDrag = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The cast needs margin-capable params from the parent. The dragged top and the
                // gap from the screen's right edge are stored as margins; r stays 0 until the
                // first drag, so a tap before any drag changes nothing.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                if (r > 0) {
                    layoutParams.setMargins(0, t, screenWidth - r,  0);
                }
                break;

            default:
                break;
        }
        // Consuming every event keeps MOVE and UP events arriving at this view.
        return true;
    }


    /**
     * 重新开始绘制动画
     */
    public void restart() {
        // Starts a fresh 36-second lap from 0. At 999 or more it counts the lap, cancels itself
        // and calls goOn, which runs a full lap from 0 and then calls restart at 1000, so the two
        // alternate.
        if (animator != null) {
            animator.cancel();
        }
        mProgress = 0;
        animator = ValueAnimator.ofInt(mProgress, 1000);
        animator.setDuration(36000);
        animator.setRepeatCount(0);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (int) animation.getAnimatedValue();
                setProgress(mProgress);
                if (mProgress >= 999) {
                    mCircleCount++;
                    animation.cancel();
                    isReady  = true;
                    mProgress = 0;
                    goOn();
                    ZLog.e("当前圈数restart："+mCircleCount);
                }
                // After a hand-off mProgress is already 0, so the label is turned off for that
                // frame.
                if (mCircleCount > 0) {
                    isShowTopText = mProgress < 5 && mProgress > 0 ? true : false;
                }
            }
        });

        animator.start();
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
        // postInvalidate allows calls from any thread; the redraw happens later on the UI thread.
        postInvalidate();//刷新
    }

    public void setReady(boolean ready) {
        isReady = ready;
    }

    public void setRedpaperArg(int l, int t, int r, int b) {
        mRedpaperL = l;
        mRedpaperT = t;
        mRedpaperR = r;
        mRedpaperB = b;
        postInvalidate();//刷新
    }

    public void setShowRedpacket(boolean showRedpacket) {
        isShowRedpacket = showRedpacket;
    }

    public void setmAreadyGetAccount(int mAreadyGetAccount) {
        this.mAreadyGetAccount = mAreadyGetAccount;
    }

    public void setmCircleCount(int mCircleCount) {
        this.mCircleCount = mCircleCount;
    }

    /**
     * 停止动画
     */
    public void stop() {
        // Cancels only the lap animator; the packet animation and the lap count are left
        // unchanged.
        if (animator != null) {
            animator.cancel();
        }
        ZLog.e(mProgress+"");
        isCircling = false;
    }
}
