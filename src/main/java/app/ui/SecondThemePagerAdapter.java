/*
 * Makes the given view VISIBLE as soon as an animation starts, so a fade-in is visible from its
 * first frame. End and repeat events do nothing.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * 特权标签展开视图的淡入动画：开始时显示该视图
 */
public final class SecondThemePagerAdapter implements Animation.AnimationListener {
    private final View view;

    public SecondThemePagerAdapter(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
