/*
 * Shows a bottom ad made of one image, a title under it and a close button. The view starts
 * hidden. Either show method stores the ad model and image size, loads the first image URL through
 * ImageLoader, reports every impression URL when the response arrives, and decodes the bitmap. It
 * then sets the image and title on the UI thread and makes the view visible. setUpWithDefaultScale
 * sizes the view from the stored image size, so it needs show to have run first. Tapping the image
 * notifies the listener, opens the link and reports the click URLs; the close button hides the
 * view and notifies.
 */
package com.evtabex.sdk.yq;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtabex.ruiyusdk.R;
import com.evtabex.sdk.self.GlobalContext;
import com.evtabex.sdk.self.ImageLoader;
import com.evtabex.sdk.self.ImageResponseCallback;
import com.evtabex.sdk.self.TrackingReporter;

import okhttp3.Response;

public class MDBottomPicWthTextView extends LinearLayout {

    public ImageView ivCancel;
    public ImageView ivContent;
    public TextView tvTitle;
    /**
     * Set by either show method; the image click handler reads the link, the app id and the click
     * URLs from it.
     */
    public MDAdModel mAdModel;
    /**
     * Only the three-argument show sets this listener; the close and image click handlers skip it
     * when it is null.
     */
    public MDAdLoadListener mAdListener;
    /**
     * Copied from the ad model by show; setUpWithDefaultScale uses them for the aspect ratio.
     */
    public float imgWidth;
    public float imgHeight;

    public MDBottomPicWthTextView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors inflate the layout and bind ivContent, tvTitle and ivCancel, which
     * setCancelable and show use.
     */
    public MDBottomPicWthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.ry_bottom_pic_with_text, this);

        ivContent = (ImageView) this.findViewById(R.id.iv_content);
        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        ivCancel = (ImageView) this.findViewById(R.id.iv_cancle);

        // Closing only hides the view, so a later show can make it visible again.
        ivCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MDBottomPicWthTextView.this.setVisibility(View.GONE);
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
                if(mAdModel.getLinkUrl()!=null) {
                    // The app is opened and click URLs are reported only when the model has a link
                    // URL, but the listener was already told of the click either way.
                    MDDeviceHelper.wakeupApp(mAdModel.getAppId(), mAdModel.getLinkUrl());
                    for(int i=0;i<mAdModel.getClickUrls().size();i++)
                    	TrackingReporter.reportClick(mAdModel.getClickUrls().get(i));
                }
            }
        });
        // Stays hidden until show has loaded the image, so the empty layout is not displayed
        // first.
        this.setVisibility(View.GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Toggles only the close button; the visibility of the view itself does not change.
     */
    public  void setCancelable(boolean cancelable) {
    	if(cancelable){
    		ivCancel.setVisibility(View.VISIBLE);
    	}else{
    		ivCancel.setVisibility(View.GONE);
    	}
    }

    /**
     * 根据this执行的父布局类型来动态设定自身的layoutPrams属性
     */
    public void setUpWithDefaultScale(boolean defaultScale, int containerSize, int marginLeft, int marginRight) {

        int width;
        int height;

        // The parent type is read from the class name of the current layout params and matched by
        // substring below, so the view must already have layout params, for example from being
        // added to a parent.
        String type = this.getLayoutParams().getClass().toString();

        // Margins are given in dp and converted to pixels here, before they are subtracted from
        // the screen width.
        marginLeft = (int) MDDeviceHelper.dp2px(GlobalContext.context, marginLeft);
        marginRight = (int) MDDeviceHelper.dp2px(GlobalContext.context, marginRight);

        // When defaultScale is false, nothing is changed and the existing layout params stay.
        if (defaultScale) {
            // A zero container size means the screen width less both margins; for example, margins
            // of 48 px each on a 1080 px screen give 984 px.
            if (containerSize == 0) {
                containerSize = (int) MDDeviceHelper.getScreenWidth() - marginLeft - marginRight;
            }
            width = containerSize;
            // Height follows the image aspect ratio, plus a fixed 28 dp for the title. For
            // example, a 1000 px container and a 640x320 image give 500 px plus 28 dp. imgWidth
            // and imgHeight are set by show().
            height = (int) (containerSize * (imgHeight / imgWidth));
            height = (int) (height + MDDeviceHelper.dp2px(GlobalContext.context, 28));
            int tittleHeight = tvTitle.getHeight();
            // The checks run in this order, so the first matching name wins; each branch sets only
            // left and right margins, with top and bottom at zero.
            if (type.contains("LinearLayout")) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                layoutParams.setMargins(marginLeft, 0, marginRight, 0);

                this.setLayoutParams(layoutParams);
            } else if (type.contains("RelativeLayout")) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                layoutParams.setMargins(marginLeft, 0, marginRight, 0);

                this.setLayoutParams(layoutParams);
            } else if (type.contains("FrameLayout")) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                layoutParams.setMargins(marginLeft, 0, marginRight, 0);

                this.setLayoutParams(layoutParams);
            } else {
                // Any other parent type keeps the old layout params and only logs the error.
                MDLog.e("父布局类型不持支，请自定义布局位置。");
            }
            this.invalidate();
        }
    }

    /**
     * 设定该view的所有基种属性
     */
    public void show(final Activity activity, MDAdModel adModel) {
        // Unlike the three-argument show, this one leaves the listener as it is and calls neither
        // onAdShow nor onRenderFailed; a load error is only logged.
        mAdModel = adModel;
        imgHeight = mAdModel.getImageHeight();
        imgWidth = mAdModel.getImageWidth();

        // The load starts from the UI thread, and the view update is posted back to it again once
        // the image callback runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String imgUrl = null;
                // With no image URLs, nothing is loaded and the view stays hidden.
                if (mAdModel.getImageUrls() != null && mAdModel.getImageUrls().size() != 0) {
                    imgUrl = mAdModel.getImageUrls().get(0);
                    ImageLoader.getInstance().load(imgUrl, new ImageResponseCallback() {
                        @Override
                        public void onResponse(Response response) {
                            //渠道曝光链接上报
                            for(int i = 0;i<mAdModel.getImpUrls().size();i++)
                            	TrackingReporter.reportImpression(mAdModel.getImpUrls().get(i));

                            // Impressions are reported as soon as the response arrives, before the
                            // bitmap is decoded and shown.
                            final Bitmap bitmap = ImageLoader.decodeBitmap(response);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivContent.setImageBitmap(bitmap);
                                    tvTitle.setText(mAdModel.getTitle());
                                    MDBottomPicWthTextView.this.setVisibility(View.VISIBLE);
                                }
                            });
                        }

						@Override
						public void onError(String error) {
							MDLog.e(error);
						}
                    });
                }
            }
        });
    }

    /**
     * Stores the listener first so that the close and click handlers can use it; the context is
     * cast to Activity for runOnUiThread, so it must be one.
     */
    public void show(final Context context, final MDAdModel adModel, final MDAdLoadListener listener){
        mAdListener = listener;
    	mAdModel = adModel;
    	imgHeight = mAdModel.getImageHeight();
    	imgWidth = mAdModel.getImageWidth();
        final Activity activity = (Activity) context;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String imgUrl = null;
                if (mAdModel.getImageUrls() != null && mAdModel.getImageUrls().size() != 0) {
                    imgUrl = mAdModel.getImageUrls().get(0);
                    ImageLoader.getInstance().load(imgUrl, new ImageResponseCallback() {
                        @Override
                        public void onResponse(Response response) {

                            //渠道曝光链接上报
                            for(int i = 0;i<mAdModel.getImpUrls().size();i++)
                            	TrackingReporter.reportImpression(mAdModel.getImpUrls().get(i));

                            final Bitmap bitmap = ImageLoader.decodeBitmap(response);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivContent.setImageBitmap(bitmap);
                                    tvTitle.setText(mAdModel.getTitle());
                                    MDBottomPicWthTextView.this.setVisibility(View.VISIBLE);
                                    // onAdShow fires only after the image and title are set and
                                    // the view is visible.
                                    mAdListener.onAdShow();
                                }
                            });
                        }
						@Override
						public void onError(String error) {
                            // On a load error the view stays hidden and the listener is told that
                            // rendering failed.
                            mAdListener.onRenderFailed();
						}
                    });
                }
            }
        });
    }

}
