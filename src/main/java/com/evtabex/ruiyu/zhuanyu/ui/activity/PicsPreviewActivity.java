/*
 * Shows a swipeable viewer for the URL list passed in the "imagesUrl" extra, opening at the
 * "index" extra. Each page, built by PreviewPagerAdapter, is a zoomable PhotoView plus a close
 * button. Glide loads each image as a bitmap into a PhotoLoadTarget, which gets the adapter; the
 * close button's listener gets the adapter too.
 */
package com.evtabex.ruiyu.zhuanyu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.listener.PhotoLoadTarget;
import app.ui.listener.PicsCloseClickListener;

import com.bumptech.glide.Glide;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览：左右滑动查看 imagesUrl 中的图片，从 index 张开始；左上角关闭，长按保存
 */
public class PicsPreviewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> images = (ArrayList<String>) getIntent().getSerializableExtra("imagesUrl");
        // A missing extra becomes an empty list, which gives a pager with no pages instead of a
        // crash.
        if (images == null) {
            images = new ArrayList<>();
        }
        ViewPager viewPager = new ViewPager(this);
        // The pager gets a generated id so its state can be saved with the view hierarchy.
        viewPager.setId(View.generateViewId());
        viewPager.setBackgroundColor(Color.BLACK);
        setContentView(viewPager);
        viewPager.setAdapter(new PreviewPagerAdapter(this, images));
        // A missing "index" extra opens the first image.
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }

    /**
     * 每页一张图（PhotoView）和左上角的关闭按钮
     */
    public static class PreviewPagerAdapter extends PagerAdapter {
        public final Activity activity;
        public final Context context;
        public final List<String> images;

        public PreviewPagerAdapter(Activity activity, List<String> images) {
            this.activity = activity;
            this.context = activity;
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(context);
            PhotoView photoView = new PhotoView(context);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(photoView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView close = new ImageView(context);
            close.setImageResource(R.drawable.ic_close);
            // The close button is 44dp square, placed 12dp from the left and 24dp from the top.
            int size = ZssDeviceHelper.dp2px(context, 44);
            int margin = ZssDeviceHelper.dp2px(context, 24);
            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START);
            closeParams.setMargins(margin / 2, margin, 0, 0);
            close.setScaleType(ImageView.ScaleType.CENTER);
            close.setOnClickListener(new PicsCloseClickListener(this));
            page.addView(close, closeParams);
            // The load targets this page's PhotoView through PhotoLoadTarget, which also receives
            // the adapter.
            Glide.with(context).asBitmap().load(images.get(position)).into(new PhotoLoadTarget(this, photoView));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same FrameLayout that instantiateItem added and returned.
            container.removeView((View) object);
        }
    }
}
