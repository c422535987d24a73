/*
 * Small replacement for WebProgress (me.jingbin.progress), written for this project: a thin bar
 * over a WebView that draws the page's load progress (setWebProgress from onProgressChanged) in a
 * colour or a start-to-end colour gradient, shows itself while loading and fades out at 100.
 */
package me.jingbin.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class WebProgress extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mStartColor;
    private int mEndColor;
    private boolean mGradient;
    private float mProgress;
    private ValueAnimator mAnimator;

    public WebProgress(Context context) {
        this(context, null);
    }

    public WebProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.parseColor("#3F51B5"));
    }

    /** 进度条颜色从 startColor 渐变到 endColor */
    public void setColor(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
        mGradient = true;
        applyGradient();
        invalidate();
    }

    private void applyGradient() {
        if (mGradient) {
            mPaint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), mStartColor, mEndColor, Shader.TileMode.CLAMP));
        }
    }

    /** 网页加载进度 0..100; 加载中显示, 到 100 后淡出 */
    public void setWebProgress(int newProgress) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        animate().cancel();
        if (getVisibility() != VISIBLE || getAlpha() < 1f) {
            setAlpha(1f);
            setVisibility(VISIBLE);
        }
        final boolean done = newProgress >= 100;
        mAnimator = ValueAnimator.ofFloat(mProgress, Math.min(100, Math.max(0, newProgress)));
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
                if (done && animation.getAnimatedFraction() >= 1f) {
                    animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            setVisibility(GONE);
                            mProgress = 0;
                        }
                    }).start();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : (int) (3 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyGradient();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
    }
}
