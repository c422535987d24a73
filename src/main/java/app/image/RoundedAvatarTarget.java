package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import e.d.a.r.g.b;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the loaded bitmap with corner radius 8 in the given view.
 */
public final class RoundedAvatarTarget extends b {
    public final Context context;
    public final ImageView imageView;

    @Override
    public void a(Bitmap resource) {
        Resources res = context.getResources();
        v.j.c.l.a roundDrawable = new v.j.c.l.a(res, resource);
        Intrinsics.checkExpressionValueIsNotNull(roundDrawable, "RoundedBitmapDrawableFac…text.resources, resource)");
        // Set a corner radius of 8
        if (roundDrawable.g != 8.0F) {
            roundDrawable.k = false;
            roundDrawable.d.setShader(roundDrawable.e);
            roundDrawable.g = 8.0F;
            roundDrawable.invalidateSelf();
        }
        imageView.setImageDrawable(roundDrawable);
    }

    /**
     * GlideImageEngine passes the same view for imageView and mImageView; only mImageView goes to
     * the superclass.
     */
    public RoundedAvatarTarget(Context context, ImageView imageView, ImageView mImageView) {
        super(mImageView);
        this.context = context;
        this.imageView = imageView;
    }
}
