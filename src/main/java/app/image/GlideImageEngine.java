package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.evtabex.ruiyu.zss.R;

import e.d.a.c;
import e.d.a.i;
import e.d.a.j;

import y.d;
import y.p.c.f;
import kotlin.jvm.internal.Intrinsics;

@d
public final class GlideImageEngine implements ImageEngine {
    public static GlideImageEngine instance;

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        i requestBuilder = c.d(context).b();
        requestBuilder.i_2 = url;
        requestBuilder.k_2 = true;
        // Grid and folder images show the placeholder while loading; the plain loadImage overload
        // sets none.
        requestBuilder.a(new e.d.a.r.d().b(R.drawable.picture_image_placeholder));
        // The same view serves as both display view and target view; the bitmap is shown with
        // corner radius 8.
        requestBuilder.a(new RoundedAvatarTarget(context, imageView, imageView));
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        i requestBuilder = c.d(context).c();
        requestBuilder.i_2 = url;
        requestBuilder.k_2 = true;
        requestBuilder.a(new e.d.a.r.d().b(R.drawable.picture_image_placeholder));
        requestBuilder.a(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        i requestBuilder = c.d(context).c();
        requestBuilder.i_2 = url;
        requestBuilder.k_2 = true;
        requestBuilder.a(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        Intrinsics.checkParameterIsNotNull(longImageView, "longImageView");
        i requestBuilder = c.d(context).b();
        requestBuilder.i_2 = url;
        requestBuilder.k_2 = true;

        // The target picks the subsampling view or the plain view depending on whether the bitmap
        // counts as a long image.
        requestBuilder.a(new SubsampledImageTarget(longImageView, imageView, imageView));
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        Intrinsics.checkParameterIsNotNull(longImageView, "longImageView");
        i requestBuilder = c.d(context).b();
        requestBuilder.i_2 = url;
        requestBuilder.k_2 = true;
        // callback may be null; LongImageTarget checks it before reporting loading state.
        requestBuilder.a(new LongImageTarget(callback, longImageView, imageView, imageView));
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        j requestManager = c.d(context);
        if (requestManager == null) {
            throw null;
        }
        i requestBuilder = requestManager.a(e.d.a.n.p.f.c.class);
        requestBuilder.a(j.l);
        requestBuilder.i_2 = url;
        requestBuilder.k_2 = true;
        requestBuilder.a(imageView);
    }

    /**
     * The parameter is ignored; getInstance passes null.
     */
    public GlideImageEngine(f marker) {
    }

    public GlideImageEngine() {
    }

    /**
     * The second check inside the lock stops two threads that both saw null from each creating an
     * instance. The first check skips locking once one exists.
     */
    public static final GlideImageEngine getInstance() {
        if (GlideImageEngine.instance == null) {
            synchronized(GlideImageEngine.class) {
                if (GlideImageEngine.instance == null) {
                    GlideImageEngine.instance = new GlideImageEngine(null);
                }

            }
        }

        return GlideImageEngine.instance;
    }
}
