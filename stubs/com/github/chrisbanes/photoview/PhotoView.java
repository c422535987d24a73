/*
 * Small replacement for PhotoView (com.github.chrisbanes.photoview), written for this project:
 * PhotoView 2.x is not served by the registries here. The preview pages only load a bitmap into
 * it and set a long-click listener, so it is a plain ImageView (whole picture, centred).
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
