/*
 * Glide target that shows a bitmap in the plain ImageView or, for images MediaUtils judges long,
 * in a zoomable SubsamplingScaleImageView. It works like LongImageTarget but has no loading
 * callback. Only setResource is overridden, so placeholder and error handling are those of Glide's
 * ImageViewTarget.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.widget.ImageView;

import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public final class SubsampledImageTarget extends ImageViewTarget {
    public final SubsamplingScaleImageView longImageView;
    public final ImageView imageView;

    @Override
    public void setResource(Object resource){
        Bitmap bitmap = (Bitmap) resource;
        // A null resource leaves both views untouched; only a bitmap decides which one is visible,
        // with 0 meaning View.VISIBLE and 8 meaning View.GONE.
        if (resource != null) {
            boolean isLongImage = MediaUtils.isLongImg(bitmap.getWidth(), bitmap.getHeight());
            this.longImageView.setVisibility(isLongImage ? 0 : 8);
            this.imageView.setVisibility(isLongImage ? 8 : 0);
            if (isLongImage) {
                this.longImageView.setQuickScaleEnabled(true);
                this.longImageView.setZoomEnabled(true);
                this.longImageView.setPanEnabled(true);
                this.longImageView.setDoubleTapZoomDuration(100);
                this.longImageView.setMinimumScaleType(2);
                this.longImageView.setDoubleTapZoomDpi(2);
                this.longImageView.setImage(ImageSource.bitmap(bitmap), new ImageViewState(0.0F, new PointF(0.0F, 0.0F), 0));
            } else {
                this.imageView.setImageBitmap(bitmap);
            }
        }
    }

    public SubsampledImageTarget(SubsamplingScaleImageView subsamplingScaleImageView, ImageView imageView1, ImageView target) {
        // target is Glide's view for this request; GlideImageEngine passes the same ImageView as
        // imageView1.
        super(target);
        this.longImageView = subsamplingScaleImageView;
        this.imageView = imageView1;
    }
}
