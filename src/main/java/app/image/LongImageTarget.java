/*
 * Glide target that shows a downloaded bitmap either in a plain ImageView or, when MediaUtils
 * judges it long, in a zoomable SubsamplingScaleImageView, hiding the other view. It also reports
 * loading state to an optional OnImageCompleteCallback: loading is shown when a load starts and
 * hidden when it fails or a bitmap arrives.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public final class LongImageTarget extends ImageViewTarget {
    public final OnImageCompleteCallback callback;
    public final SubsamplingScaleImageView longImageView;
    public final ImageView imageView;

    @Override
    public void onLoadFailed(Drawable errorDrawable){
        this.setResource((Bitmap)null);
        ImageView view = (ImageView)super.view;
        view.setImageDrawable(errorDrawable);
        if (this.callback != null) {
            this.callback.onHideLoading();
        }

    }

    @Override
    public void onLoadStarted(Drawable placeholder){
        // Clearing through setResource calls onHideLoading first, so the callback sees hide and
        // then show.
        this.setResource((Bitmap)null);
        ImageView view = (ImageView)super.view;
        view.setImageDrawable(placeholder);
        if (this.callback != null) {
            this.callback.onShowLoading();
        }

    }

    @Override
    public void setResource(Object resource){
        Bitmap bitmap = (Bitmap)resource;
        if (this.callback != null) {
            this.callback.onHideLoading();
        }

        if (bitmap != null) {
            boolean isLongImage = MediaUtils.isLongImg(bitmap.getWidth(), bitmap.getHeight());
            // 0 and 8 are View.VISIBLE and View.GONE, so exactly one of the two views is shown.
            this.longImageView.setVisibility(isLongImage ? 0 : 8);
            this.imageView.setVisibility(isLongImage ? 8 : 0);
            if (isLongImage) {
                this.longImageView.setQuickScaleEnabled(true);
                this.longImageView.setZoomEnabled(true);
                this.longImageView.setPanEnabled(true);
                this.longImageView.setDoubleTapZoomDuration(100);
                this.longImageView.setMinimumScaleType(2);
                this.longImageView.setDoubleTapZoomDpi(2);
                // Long images get pan, zoom and quick scale, with a 100 ms double-tap zoom.
                this.longImageView.setImage(ImageSource.bitmap(bitmap), new ImageViewState(0.0F, new PointF(0.0F, 0.0F), 0));
            } else {
                this.imageView.setImageBitmap(bitmap);
            }
        }

    }

    public LongImageTarget(OnImageCompleteCallback callback, SubsamplingScaleImageView longImageView, ImageView imageView, ImageView mImageView) {
        super(mImageView);
        this.callback = callback;
        this.longImageView = longImageView;
        this.imageView = imageView;
    }
}
