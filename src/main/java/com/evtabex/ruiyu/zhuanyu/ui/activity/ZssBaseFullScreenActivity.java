/*
 * Makes the status bar draw over the content once the base onCreate has set the layout. Lollipop
 * and later use system bar backgrounds; KitKat uses the translucent status flag.
 */
package com.evtabex.ruiyu.zhuanyu.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;

public class ZssBaseFullScreenActivity extends ZssBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view must already exist, so this runs after super.onCreate, which sets the
        // layout.
        super.onCreate(savedInstanceState);

        int SDK_INT = Build.VERSION.SDK_INT;
        if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            ViewGroup mContentView = findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false);
            }
        } else if (SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat a first child exactly as tall as the system status_bar_height dimension is
            // removed, for example a 72 px child when that dimension is 72 px. Whichever child is
            // first afterwards is told not to fit system windows.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup contentView = findViewById(Window.ID_ANDROID_CONTENT);
            View childView = contentView.getChildAt(0);
            if (childView != null && childView.getLayoutParams() != null) {
                int heightt = childView.getLayoutParams().height;
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                // If the dimension is not found the height stays 0, so a first child with a height
                // of 0 would be removed.
                int status_bar_hei = 0;
                if (resourceId > 0) {
                    status_bar_hei = getResources().getDimensionPixelSize(resourceId);
                }
                if (heightt == status_bar_hei) {
                    contentView.removeView(childView);
                }
            }
            if (contentView.getChildAt(0) != null) {
                ViewCompat.setFitsSystemWindows(contentView.getChildAt(0), false);
            }
        }
    }
}
