/*
 * Click listener for the close control on the picture preview screen; it finishes the activity
 * held by the pager adapter it was built with, which ends the preview.
 */
package app.ui.listener;

import android.view.View;

import com.evtabex.ruiyu.zhuanyu.ui.activity.PicsPreviewActivity;

/**
 * 图片预览界面左上角关闭点击监听
 */
public final class PicsCloseClickListener implements View.OnClickListener
{
    public final PicsPreviewActivity.PreviewPagerAdapter owner;

    public PicsCloseClickListener(PicsPreviewActivity.PreviewPagerAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        owner.activity.finish();
    }
}
