/*
 * Glide target that draws a bitmap as a RoundedBitmapDrawable with rounded corners instead of
 * setting the bitmap directly.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

public final class RoundedAvatarTarget extends BitmapImageViewTarget {
    public final Context context;
    public final ImageView imageView;

    @Override
    public void setResource(Bitmap resource) {
        Resources res = context.getResources();
        RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(res, resource);
        Intrinsics.checkExpressionValueIsNotNull(roundDrawable, "RoundedBitmapDrawableFac…text.resources, resource)");
        // Set a corner radius of 8
        if (roundDrawable.getCornerRadius() != 8.0F) {
            // The radius is in pixels, so the rounding looks smaller on denser screens.
            // invalidateSelf redraws the drawable with the new radius.
            roundDrawable.setCornerRadius(8.0F);
            roundDrawable.invalidateSelf();
        }
        // The drawable goes to the imageView field rather than through the base class;
        // GlideImageEngine passes the same view for both.
        imageView.setImageDrawable(roundDrawable);
    }

    public RoundedAvatarTarget(Context context, ImageView imageView, ImageView mImageView) {
        super(mImageView);
        this.context = context;
        this.imageView = imageView;
    }
}
