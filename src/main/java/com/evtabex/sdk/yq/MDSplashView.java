/*
 * A RelativeLayout for a splash ad image that stays hidden until show() downloads the model's
 * first image URL, then puts the bitmap in ivContent on the UI thread and becomes visible. Both
 * show() overloads record the image size and report each impression URL from the loader callback.
 * Tapping the image notifies the listener, if any. When the model has a link URL, the tap also
 * wakes the app and reports each click URL. mAdModel and mAdListener are shared between show() and
 * the click handler.
 */
package com.evtabex.sdk.yq;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtabex.ruiyusdk.R;
import com.evtabex.sdk.self.ImageLoader;
import com.evtabex.sdk.self.ImageResponseCallback;
import com.evtabex.sdk.self.TrackingReporter;

import okhttp3.Response;

public class MDSplashView extends RelativeLayout {

    public MDAdModel mAdModel;
    public MDAdLoadListener mAdListener;

    /**
     * Copied from the model only when the image response arrives, so they stay 0 until the first
     * successful load.
     */
    public float imgWidth, imgHeight;
    public ImageView ivContent;

    public MDSplashView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors inflate the layout and set ivContent.
     */
    public MDSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ry_splash_view, this);
        initView();
        // Hidden until show() has an image.
        setVisibility(GONE);
    }

    private void initView(){
        ivContent = (ImageView) findViewById(R.id.iv_content);
        ivContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=mAdListener)
                    mAdListener.onAdClicked();
                // mAdModel is set by show() before the view is made visible, so a tap on the
                // visible image has a model; click URLs are reported only when a link URL exists.
                if (mAdModel.getLinkUrl() != null) {
                    MDDeviceHelper.wakeupApp(mAdModel.getAppId(), mAdModel.getLinkUrl());
                    for (int i = 0; i < mAdModel.getClickUrls().size(); i++) {
                        TrackingReporter.reportClick(mAdModel.getClickUrls().get(i));
                    }
                }
            }
        });
    }

    /**
     * Context must be an Activity for the cast that posts to the UI thread. With a null or empty
     * image URL list nothing loads and the view stays hidden; a load error is only logged.
     */
    public void show(final Context context, MDAdModel adModel) {
        mAdModel = adModel;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdModel.getImageUrls() != null && !mAdModel.getImageUrls().isEmpty()) {
                    ImageLoader.getInstance().load(mAdModel.getImageUrls().get(0), new ImageResponseCallback() {
                        @Override
                        public void onResponse(Response response) {
                            imgHeight = mAdModel.getImageHeight();
                            imgWidth = mAdModel.getImageWidth();
                            for (int i = 0; i < mAdModel.getImpUrls().size(); i++) {
                                TrackingReporter.reportImpression(mAdModel.getImpUrls().get(i));
                            }
                            final Bitmap bitmap = ImageLoader.toBitmap(response);
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivContent.setImageBitmap(bitmap);
                                    setVisibility(VISIBLE);
                                }
                            });
                        }

                        @Override
                        public void onError(String errMsg) {
                            MDLog.e(errMsg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Unlike the two-argument show(), impressions are reported after the display is posted. The
     * listener gets onAdShow once the image is visible, or onRenderFailed on a load error. It is
     * called without a null check, so it must not be null.
     */
    public void show(final Context context, MDAdModel adModel, MDAdLoadListener listener) {
        this.mAdListener = listener;
        this.mAdModel = adModel;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdModel.getImageUrls() != null && mAdModel.getImageUrls().size() != 0) {
                    ImageLoader.getInstance().load(mAdModel.getImageUrls().get(0), new ImageResponseCallback() {
                        @Override
                        public void onResponse(Response response) {
                            imgHeight = mAdModel.getImageHeight();
                            imgWidth = mAdModel.getImageWidth();
                            final Bitmap bitmap = ImageLoader.toBitmap(response);
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivContent.setImageBitmap(bitmap);
                                    setVisibility(VISIBLE);
                                    mAdListener.onAdShow();
                                }
                            });
                            for (int i = 0; i < mAdModel.getImpUrls().size(); i++) {
                                TrackingReporter.reportImpression(mAdModel.getImpUrls().get(i));
                            }
                        }

                        @Override
                        public void onError(String errMsg) {
                            mAdListener.onRenderFailed();
                        }
                    });
                }
            }
        });
    }
}
