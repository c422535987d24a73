/*
 * A TextView that starts a looping scale animation each time it is attached to a window;
 * cancelAnim clears it.
 */
package com.evtabex.sdk.yq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * 下载按钮：显示在窗口上时做呼吸缩放动画，cancelAnim 停止
 */
public class MDDownLoadBtn extends TextView {

    public MDDownLoadBtn(Context context) {
        this(context, null);
    }

    public MDDownLoadBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // It scales from 100% to 108% around the centre. REVERSE with INFINITE repeats makes one
        // grow-and-shrink cycle take 1600 ms.
        ScaleAnimation breath = new ScaleAnimation(1f, 1.08f, 1f, 1.08f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        breath.setDuration(800);
        breath.setRepeatMode(Animation.REVERSE);
        breath.setRepeatCount(Animation.INFINITE);
        startAnimation(breath);
    }

    /**
     * After clearAnimation, the animation starts again the next time the view is attached to a
     * window.
     */
    public void cancelAnim() {
        clearAnimation();
    }
}
