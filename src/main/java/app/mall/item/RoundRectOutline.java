/*
 * Gives a view a rounded-rectangle outline that spans its current bounds. The radius is what toPx
 * returns for 10 in the host adapter's context. The radius is computed again on every getOutline
 * call and nothing is cached, so a size change shows up the next time the outline is requested.
 */
package app.mall.item;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.evtabex.ruiyu.zss.utils.ExtensionUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RoundRectOutline extends ViewOutlineProvider {
    public final MallGridAdapter host;

    @Override // android.view.ViewOutlineProvider
    public void getOutline(View view, Outline outline) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(outline, "outline");
        int width = view.getWidth();
        int height = view.getHeight();
        Context context = this.host.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "mContext");
        outline.setRoundRect(0, 0, width, height, ExtensionUtilsKt.toPx(context, 10.0f));
    }

    public RoundRectOutline(MallGridAdapter host, int index) {
        this.host = host;
    }
}
