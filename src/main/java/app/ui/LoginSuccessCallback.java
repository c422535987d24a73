/*
 * Sets the given view to View.GONE when an animation ends, so after a fade-out the view no longer
 * takes layout space. Start and repeat events do nothing.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * 特权标签展开视图的淡出动画：结束时隐藏该视图
 */
public final class LoginSuccessCallback implements Animation.AnimationListener {
    private final View view;

    public LoginSuccessCallback(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
