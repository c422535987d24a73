/*
 * Shows a floating ad made of one image with a close button, which starts hidden. show stores the
 * model and the listener, loads the first image URL, and reports each impression URL when the
 * response arrives. It then decodes the bitmap and, on the UI thread, sets it, makes the view
 * visible and calls onAdShow. A load error calls onRenderFailed instead. Tapping the image
 * notifies the listener and, when the model has a link, opens it and reports the click URLs.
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

/**
 * 悬浮球的自定义View
 */
public class MDBuoyView extends RelativeLayout {

    /**
     * Set by show; the image click handler reads the link, the app id and the click URLs from it.
     */
    public MDAdModel adModel;
    public MDAdLoadListener mAdListener;
    public ImageView ivContent,ivCancel;
    /**
     * Filled from the model only when the image response arrives, not when show is called.
     */
    public float imgWidth;
    public float imgHeight;

    public MDBuoyView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors inflate the layout and bind the image views that setCancelable and
     * show use.
     */
    public MDBuoyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ry_buoy_view, this);
        ivCancel = (ImageView) findViewById(R.id.iv_cancle);
        ivContent = (ImageView) findViewById(R.id.iv_content);

        // The close button starts visible; setCancelable can hide it.
        ivCancel.setVisibility(View.VISIBLE);
        ivCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MDBuoyView.this.setVisibility(View.GONE);
                if(mAdListener!=null)
                	mAdListener.onAdClosed();
            }
        });

        ivContent.setOnClickListener(new OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		if(mAdListener!=null)
        			mAdListener.onAdClicked();

        		// open the ad target and report the click links
        		if(adModel.getLinkUrl()!=null) {
        			MDDeviceHelper.wakeupApp(adModel.getAppId(), adModel.getLinkUrl());
        			for(int i=0;i<adModel.getClickUrls().size();i++)
        				TrackingReporter.reportClick(adModel.getClickUrls().get(i));
        		}
        	}
        });
        // Stays hidden until show has the decoded image.
        this.setVisibility(View.GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setCancelable(boolean cancelable) {
    	if(cancelable)
    		ivCancel.setVisibility(View.VISIBLE);
    	else
    		ivCancel.setVisibility(View.GONE);
    }


    /**
     * 设定View所有的基本属性
     */
    public void show(final Context context, final MDAdModel model ,final MDAdLoadListener listener) {
        // The listener is stored before loading so that the callbacks and the click handlers can
        // reach it; the context must be an Activity because of the cast.
        mAdListener = listener;
        this.adModel = model;
        final Activity activity = (Activity) context;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String imgUrl;
                // With no image URLs, nothing loads, no listener method is called and the view
                // stays hidden.
                if (model.getImageUrls() != null && model.getImageUrls().size() != 0) {
                    imgUrl = model.getImageUrls().get(0);

                    ImageLoader.getInstance().load(imgUrl, new ImageResponseCallback() {
                        @Override
                        public void onResponse(Response response) {

                            imgHeight = (float) adModel.getImageHeight();
                            imgWidth = (float) adModel.getImageWidth();
                            //渠道曝光链接上报
                            for (int i = 0; i < adModel.getImpUrls().size(); i++)
                                TrackingReporter.reportImpression(adModel.getImpUrls().get(i));

                            final Bitmap bitmap = ImageLoader.decodeBitmap(response);

                            // The bitmap is set and the view shown on the UI thread, after the
                            // impressions have been reported.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivContent.setImageBitmap(bitmap);
                                    MDBuoyView.this.setVisibility(View.VISIBLE);
                                    mAdListener.onAdShow();
                                }
                            });
                        }
                        @Override
                        public void onError(String error) {
                            // On a load failure the view stays hidden.
                            mAdListener.onRenderFailed();
                        }
                    });
                }
            }
        });
    }

}
