/*
 * Keeps the iv_go image pulsing by chaining scale animations. Each time an animation ends,
 * onAnimationEnd starts the next one toward 1.1 or 0.9 and registers this listener on it again, so
 * a new animation follows every end.
 */
package app.goods.detail;

import android.animation.Animator;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import com.evtabex.ruiyu.zhuanyu.R;

import kotlin.jvm.internal.Intrinsics;

public final class ScaleAnimatorListener implements Animator.AnimatorListener {
    /**
     * Counts ended animations; its parity picks the next target scale.
     */
    public int clickCount;
    public final FreeBuyFragment mallListFragment;

    public ScaleAnimatorListener(FreeBuyFragment freeBuyFragment) {
        this.mallListFragment = freeBuyFragment;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animation");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animation");
        this.clickCount++;
        // An odd count grows the image and an even count shrinks it. The first end gives 1 and
        // scales to 1.1; the second gives 2 and scales to 0.9.
        ViewPropertyAnimator with = this.clickCount % 2 == 1 ? ((ImageView) this.mallListFragment.findCachedView(R.id.iv_go)).animate().scaleX(1.1f).scaleY(1.1f) : ((ImageView) this.mallListFragment.findCachedView(R.id.iv_go)).animate().scaleX(0.9f).scaleY(0.9f);
        with.setListener(this);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animation");
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animation");
    }
}
