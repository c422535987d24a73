/*
 * Glide target that receives a loaded image for the preview pager. When the image is ready, it
 * casts the resource to Bitmap and shows it in the PhotoView through a second Glide load. It then
 * attaches a long-press listener that holds that same bitmap, so the picture can be saved.
 */
package app.ui.listener;

import android.graphics.Bitmap;

import com.github.chrisbanes.photoview.PhotoView;
import com.evtabex.ruiyu.zhuanyu.ui.activity.PicsPreviewActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 图片加载完成后显示图片并设置长按保存
 */
public final class PhotoLoadTarget extends SimpleTarget
{
    public final PicsPreviewActivity.PreviewPagerAdapter owner;
    public final PhotoView photoView;

    public PhotoLoadTarget(PicsPreviewActivity.PreviewPagerAdapter owner, PhotoView photoView)
    {
        super();
        this.owner = owner;
        this.photoView = photoView;
    }

    @Override
    public void onResourceReady(Object o, Transition transition)
    {
        // The cast requires the request to have been built to decode a Bitmap.
        Bitmap resource = (Bitmap) o;
        Glide.with(owner.context).load(resource).into(photoView);
        // 长按保存
        photoView.setOnLongClickListener(new SavePicLongClickListener(this, resource));
    }
}
