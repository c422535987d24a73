/*
 * Clips a view to a rounded rectangle that covers its full current width and height, for use as a
 * view outline provider tied to a MallGridAdapter. The corner radius is recomputed on every
 * getOutline call by passing 10 and the adapter's context to toFloatPx, so no size or radius is
 * cached between calls.
 */
package app.mall.item;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.evtabex.ruiyu.zss.utils.ExtensionUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FloatRoundRectOutline extends ViewOutlineProvider {
    public final MallGridAdapter adapter;

    @Override // android.view.ViewOutlineProvider
    public void getOutline(View view, Outline outline) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(outline, "outline");
        int width = view.getWidth();
        int height = view.getHeight();
        Context context = this.adapter.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
        outline.setRoundRect(0, 0, width, height, ExtensionUtilsKt.toFloatPx(context, 10.0f));
    }

    public FloatRoundRectOutline(MallGridAdapter adapter) {
        this.adapter = adapter;
    }
}
