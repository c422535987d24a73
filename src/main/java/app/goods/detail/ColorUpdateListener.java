/*
 * Applies each animated color to one view. An ImageView gets it as a color filter, a TextView as
 * its text color, and any other view is left unchanged.
 */
package app.goods.detail;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 颜色渐变动画的每一帧：图标着色，文字改字色
 */
public final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public ColorUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires an animator that produces Integer values, such as an ARGB int
        // animator.
        int color = (Integer) animation.getAnimatedValue();
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(color);
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }
}
