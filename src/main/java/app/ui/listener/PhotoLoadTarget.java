package app.ui.listener;

import android.graphics.Bitmap;

import com.github.chrisbanes.photoview.PhotoView;
import com.evtabex.ruiyu.zhuanyu.ui.activity.PicsPreviewActivity;

/**
 * 图片加载完成后显示图片并设置长按保存
 */
public final class PhotoLoadTarget extends e.d.a.r.g.f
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
    public void a(Object o, e.d.a.r.h.b transition)
    {
        Bitmap resource = (Bitmap) o;
        e.d.a.c.d(owner.context).a(resource).a(photoView);
        // 长按保存
        photoView.setOnLongClickListener(new SavePicLongClickListener(this, resource));
    }
}
