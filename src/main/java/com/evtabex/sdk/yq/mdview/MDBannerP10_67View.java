/*
 * Displays a single-image banner ad that stays hidden until show() has downloaded the first image
 * of an ad model, then shows the bitmap and becomes visible. Both show variants store the model
 * and its image size, switch to the UI thread through the Activity held in mContext, load the
 * picture with the shared OkHttp helper, report every impression URL on success and post the
 * bitmap back to the UI thread. setUpWithDefaultScale sizes the view from the stored image size,
 * so its height only makes sense after show() has run. A tap on the image reports clicks and opens
 * a deep link or the link URL, and the close button hides the view.
 */
package com.evtabex.sdk.yq.mdview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import okhttp3.Response;

import com.evtabex.ruiyusdk.R;
import com.evtabex.sdk.self.MDOkhttpUtils;
import com.evtabex.sdk.self.MDPicLoadListener;
import com.evtabex.sdk.self.MDReportHelper;
import com.evtabex.sdk.self.MDSdkManager;
import com.evtabex.sdk.yq.MDAdLoadListener;
import com.evtabex.sdk.yq.MDAdModel;
import com.evtabex.sdk.yq.MDDeviceHelper;
import com.evtabex.sdk.yq.MDLog;

public class MDBannerP10_67View extends RelativeLayout {
    //component
    public Context mContext;
    /**
     * Close button; the constructor makes it visible and setCancelable can hide it.
     */
    public ImageView ivCancel;
    public ImageView ivContent;
    /**
     * Image size copied from the model in show(); both are 0 until then, and their ratio drives
     * the height in setUpWithDefaultScale.
     */
    public float imgWidth;
    public float imgHeight;
    /**
     * Only the two-argument show() sets this, and the click and close handlers read it, so with
     * the one-argument show() they call whichever listener was set last, or none.
     */
    public MDAdLoadListener mAdListener;
    public MDAdModel mAdModel;

    public MDBannerP10_67View(Context context) {
        this(context, null);
    }

    public MDBannerP10_67View(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        // The layout is inflated with this view as its root, so the image views become children
        // that findViewById can resolve just below.
        LayoutInflater.from(context).inflate(R.layout.view_md_single_long_pic, this);
        mContext = context;
        ivCancel = (ImageView) findViewById(R.id.iv_cancle);
        ivContent = (ImageView) findViewById(R.id.iv_content);

        ivCancel.setVisibility(VISIBLE);
        ivCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole banner is hidden before the listener is told, so a listener that reads
                // visibility already sees GONE.
                setVisibility(View.GONE);
                if (mAdListener != null) {
                    mAdListener.onAdClosed();
                }
            }
        });

        ivContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdListener != null) {
                    mAdListener.onAdClicked();
                }
                // Navigation and click reporting happen only when the link URL is non-null; a
                // non-empty deep link that the device can open wins, otherwise wakeupApp gets the
                // app id and the link URL.
                if (mAdModel.getLinkUrl() != null) {
                    if (!TextUtils.isEmpty(mAdModel.getDeepLinkUrl()) && MDDeviceHelper.canOpenDeepLink(getContext(), mAdModel.getDeepLinkUrl())) {
                        MDDeviceHelper.openDeepLink(getContext(), mAdModel.getDeepLinkUrl());
                    } else {
                        MDDeviceHelper.wakeupApp(mAdModel.getAppId(), mAdModel.getLinkUrl());
                    }
                    // Click URLs are reported one call per URL, in list order, after navigation
                    // has been started.
                    for (int i = 0; i < mAdModel.getClickUrls().size(); i++) {
                        MDReportHelper.reportClick(mAdModel.getClickUrls().get(i));
                    }
                }
            }
        });

        // Starts hidden so nothing empty is shown before an image has loaded.
        setVisibility(View.GONE);
    }

    public void setCancelable(boolean useCancel) {
        ivCancel.setVisibility(useCancel ? VISIBLE : GONE);
    }

    /**
     * 适用于自定义的容器
     *
     * @param hasRatioScreen 是否采用比例适应屏幕效果
     * @param screenWidth    屏幕宽度
     * @param leftMargin     左侧空白
     * @param rightMargin    右侧空白
     */
    public void setUpWithDefaultScale(boolean hasRatioScreen, int screenWidth, int leftMargin, int rightMargin) {
        //1 、判断这个控件父布局的类型
        String layoutType = getLayoutParams().getClass().toString();//typeLinearLayout、typeRelativeLayout、typeFrameLayout
        //根据父布局类型作不同反应
        if (hasRatioScreen) {
            // Margins are given in dp and converted to pixels with the SDK-wide context, so left
            // and right are pixel values.
            int left = (int) MDDeviceHelper.dp2px(MDSdkManager.mContext, leftMargin);
            int right = (int) MDDeviceHelper.dp2px(MDSdkManager.mContext, rightMargin);
            // A screenWidth of 0 means the device screen width is used. Example: 1080 px with 16
            // dp margins at density 3 gives 48 px each, width 984; a 640x100 image gives height
            // 984 * 0.15625 = 153.75, truncated to 153.
            int width = screenWidth == 0 ? (int) MDDeviceHelper.getScreenWidth() : screenWidth;
            width = width - left -right;
            int height = (int) (width * (imgHeight / imgWidth));
            // The parent type comes from the class name of the current layout params, so the view
            // must already have layout params from a parent. Any other parent type only logs an
            // error and keeps its old params.
            if (layoutType.contains("LinearLayout")) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                // Only left and right margins are set; top and bottom are 0.
                layoutParams.setMargins(left, 0, right, 0);
                this.setLayoutParams(layoutParams);
            } else if (layoutType.contains("RelativeLayout")) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                layoutParams.setMargins(left, 0, right, 0);
                this.setLayoutParams(layoutParams);
            } else if (layoutType.contains("FrameLayout")) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                layoutParams.setMargins(left, 0, right, 0);
                this.setLayoutParams(layoutParams);
            } else MDLog.e("父布局类型不持支，请自定义布局位置。");


            invalidate();
        }
    }

    /**
     * Without a listener, a failed load is only logged and nothing reports that the ad was shown.
     */
    public void show(MDAdModel ad) {
        mAdModel = ad;
        // The size is stored before the asynchronous load, so setUpWithDefaultScale can be called
        // right after show().
        imgHeight = mAdModel.getImageHeight();
        imgWidth = mAdModel.getImageWidth();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first image URL is loaded; with no URLs nothing is requested and the
                // view stays hidden.
                if (ad.getImageUrls() != null && ad.getImageUrls().size() != 0) {
                    MDOkhttpUtils.getInstance().loadPic(ad.getImageUrls().get(0), new MDPicLoadListener() {
                        @Override
                        public void onError(String str) {
                            MDLog.e(str);
                        }

                        @Override
                        public void onResponse(Response response) {
                            // Impression URLs are read from ad, the ad being shown.
                            for (int i = 0; i < ad.getImpUrls().size(); i++) {
                                MDReportHelper.reportImp(ad.getImpUrls().get(i));
                            }
                            // The bitmap is applied through runOnUiThread again so that view
                            // changes happen on the UI thread, whatever thread delivers the
                            // response.
                            final Bitmap bitmap = MDOkhttpUtils.getBitmap(response);
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivContent.setImageBitmap(bitmap);
                                    // The qualified this targets the banner, not the anonymous
                                    // Runnable.
                                    MDBannerP10_67View.this.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });
                }
            }
        });

    }

    //广告数据获取成功时调用
    public void show(MDAdModel ad, MDAdLoadListener listener) {
        // The listener stored here also receives the click and close events handled in the
        // constructor.
        mAdListener = listener;
        mAdModel = ad;
        imgHeight = mAdModel.getImageHeight();
        imgWidth = mAdModel.getImageWidth();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdModel.getImageUrls() != null && mAdModel.getImageUrls().size() != 0) {
                    MDOkhttpUtils.getInstance().loadPic(mAdModel.getImageUrls().get(0), new MDPicLoadListener() {
                        @Override
                        public void onError(String str) {
                            // A failed download is reported as a render failure and the view stays
                            // hidden.
                            mAdListener.onRenderFailed();
                        }

                        @Override
                        public void onResponse(Response response) {
                            // The mAdModel field is read when the response arrives, so if show()
                            // ran again in the meantime, the newer model's impression URLs are
                            // reported.
                            for (int i = 0; i < mAdModel.getImpUrls().size(); i++) {
                                MDReportHelper.reportImp(mAdModel.getImpUrls().get(i));
                            }
                            final Bitmap bitmap = MDOkhttpUtils.getBitmap(response);
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivContent.setImageBitmap(bitmap);
                                    setVisibility(View.VISIBLE);
                                    // onAdShow fires only after the bitmap is set and the view is
                                    // visible.
                                    mAdListener.onAdShow();
                                }
                            });
                        }
                    });
                }
            }
        });

    }
}
