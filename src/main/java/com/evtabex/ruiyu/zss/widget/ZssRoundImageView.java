/*
 * Draws the image clipped to a circle centred in the view, with a radius of half the shorter side.
 * The background is drawn before onDraw, so it is not clipped.
 */
package com.evtabex.ruiyu.zss.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片（头像）：按控件较短边裁成圆形
 */
public class ZssRoundImageView extends AppCompatImageView {

    private final Path clipPath = new Path();

    public ZssRoundImageView(Context context) {
        this(context, null);
    }

    public ZssRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_CENTER is ImageView's default, so an image with no scale type is switched to
        // CENTER_CROP to fill the circle. An explicit fitCenter in XML is switched as well.
        if (getScaleType() == ScaleType.FIT_CENTER) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // Example: a 100x60 view gives centre (50, 30) and radius 30. The path object is reused
        // and reset on each draw.
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
