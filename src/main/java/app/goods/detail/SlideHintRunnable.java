/*
 * Runnable that sets the tv_task_not_started label on FreeShippingDialog to a fixed hint text,
 * then starts the stored slide animation on the stored layout.
 */
package app.goods.detail;

import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtabex.ruiyu.zhuanyu.R;
import kotlin.jvm.internal.Intrinsics;

public final class SlideHintRunnable implements Runnable {
    public final ConstraintLayout layout;
    public final FreeShippingDialog taskFragment;
    public final AnimationSet slideAnimation;

    public SlideHintRunnable(ConstraintLayout constraintLayout, FreeShippingDialog freeShippingDialog, ViewGroup.MarginLayoutParams marginLayoutParams, float f, float f2, AnimationSet animationSet) {
        this.layout = constraintLayout;
        this.taskFragment = freeShippingDialog;
        this.slideAnimation = animationSet;
    }

    @Override
    public final void run() {
        // The label is looked up through the dialog's own view cache, so the dialog's view must
        // still exist when this runs.
        TextView textView = (TextView) this.taskFragment.getCachedView(R.id.tv_task_not_started);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView, "tv_task_not_started");
        textView.setText("下滑开始");
        // The text is set before the animation starts, so the label already shows the hint when
        // the layout begins to move.
        this.layout.startAnimation(this.slideAnimation);
    }
}
