/*
 * Supplies the picture selector's ImageEngine with image loading through Glide, with one shared
 * instance coming from getInstance. Each method starts a Glide request for the given URL, bound to
 * the passed Context, and picks where the result goes. Folder covers go through
 * RoundedAvatarTarget and grid cells get a placeholder drawable. The long-image variants hand a
 * bitmap to a target that shows it either in the plain ImageView or in the
 * SubsamplingScaleImageView.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.evtabex.ruiyu.zss.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.request.RequestOptions;

public final class GlideImageEngine implements ImageEngine {
    public static GlideImageEngine instance;

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        // Requested as a bitmap because RoundedAvatarTarget wraps a Bitmap in a rounded drawable.
        RequestBuilder requestBuilder = Glide.with(context).asBitmap();
        requestBuilder.load(url);
        requestBuilder.apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder));
        // The same ImageView is both the field the target draws into and Glide's target view for
        // this request.
        requestBuilder.into(new RoundedAvatarTarget(context, imageView, imageView));
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        RequestBuilder requestBuilder = Glide.with(context).asDrawable();
        requestBuilder.load(url);
        requestBuilder.apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder));
        requestBuilder.into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        RequestBuilder requestBuilder = Glide.with(context).asDrawable();
        requestBuilder.load(url);
        requestBuilder.into(imageView);
    }

    /**
     * Works like the overload below but takes no callback, so its target only switches between the
     * two views.
     */
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        Intrinsics.checkParameterIsNotNull(longImageView, "longImageView");
        RequestBuilder requestBuilder = Glide.with(context).asBitmap();
        requestBuilder.load(url);

        requestBuilder.into(new SubsampledImageTarget(longImageView, imageView, imageView));
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        Intrinsics.checkParameterIsNotNull(longImageView, "longImageView");
        RequestBuilder requestBuilder = Glide.with(context).asBitmap();
        requestBuilder.load(url);
        // callback may be null; LongImageTarget checks it before reporting that loading is shown
        // or hidden.
        requestBuilder.into(new LongImageTarget(callback, longImageView, imageView, imageView));
    }

    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(imageView, "imageView");
        RequestManager requestManager = Glide.with(context);
        if (requestManager == null) {
            throw null;
        }
        // asGif requests a GIF drawable, which animates in the view.
        RequestBuilder requestBuilder = requestManager.asGif();
        requestBuilder.load(url);
        requestBuilder.into(imageView);
    }

    /**
     * Used by getInstance. The marker argument is ignored and the object holds no state.
     */
    public GlideImageEngine(DefaultConstructorMarker marker) {
    }

    public GlideImageEngine() {
    }

    /**
     * The instance is created on the first call under the class lock, and the same object is
     * returned after that. The outer null test skips the lock once the instance exists.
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
