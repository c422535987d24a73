/*
 * Shows a floating image ad with a close icon, hidden until its image has loaded. The constructor
 * inflates the layout and wires two taps: the close icon hides the view and calls onAdClosed, and
 * the image calls onAdClicked, opens the ad's target and reports its click URLs. show stores the
 * model and listener, then loads the first image URL. On success it reports impression URLs, sets
 * the bitmap, makes the view visible and calls onAdShow; on failure it calls onRenderFailed.
 * setCancelIconWeight splits the laid-out size between the close icon and the image.
 */
package com.evtabex.sdk.yq.mdview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import okhttp3.Response;

import com.evtabex.ruiyusdk.R;
import com.evtabex.sdk.self.MDOkhttpUtils;
import com.evtabex.sdk.self.MDPicLoadListener;
import com.evtabex.sdk.self.MDReportHelper;
import com.evtabex.sdk.yq.MDAdLoadListener;
import com.evtabex.sdk.yq.MDAdModel;
import com.evtabex.sdk.yq.MDDeviceHelper;
import com.evtabex.sdk.yq.MDLog;

public class MDBuoyP1View extends RelativeLayout {
    /**
     * Filled by setCancelIconWeight from the view's laid-out height and width.
     */
    public float totalHeight;
    public float totalWidth;
    public MDAdLoadListener mAdListener;
    public Context mContext;
    public ImageView ivCancel, ivContent;
    /**
     * Set from the model's declared image size when the image response arrives.
     */
    public float imgWidth, imgHeight;
    public MDAdModel mAdModel;

    public MDBuoyP1View(Context context) {
        this(context, null);
    }

    public MDBuoyP1View(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ry_buoy_view, this);
        mContext = context;
        ivCancel = findViewById(R.id.iv_cancle);
        ivContent = findViewById(R.id.iv_content);
        // The close icon starts visible; setCancelable can hide it.
        ivCancel.setVisibility(View.VISIBLE);
        ivCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view hides itself first, then the listener is told; the listener may be
                // absent.
                setVisibility(View.GONE);
                if (mAdListener != null) {
                    mAdListener.onAdClosed();
                }
            }
        });

        ivContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdListener != null) {
                    mAdListener.onAdClicked();
                }
                // Navigation and click reports happen only when the link URL is non-null. A
                // non-empty deep link that the device can open is preferred; otherwise wakeupApp
                // gets the app id and link URL.
                if (mAdModel.getLinkUrl() != null) {
                    if (!TextUtils.isEmpty(mAdModel.getDeepLinkUrl()) && MDDeviceHelper.canOpenDeepLink(getContext(), mAdModel.getDeepLinkUrl())) {
                        MDDeviceHelper.openDeepLink(getContext(), mAdModel.getDeepLinkUrl());
                    } else {
                        MDDeviceHelper.wakeupApp(mAdModel.getAppId(), mAdModel.getLinkUrl());
                    }
                    if (mAdModel.getClickUrls() != null) {
                        // Each click-tracking URL is reported in list order.
                        for (int i = 0; i < mAdModel.getClickUrls().size(); i++) {
                            MDReportHelper.reportClick(mAdModel.getClickUrls().get(i));
                        }
                    }
                }
            }
        });

        // The view stays hidden until show has a decoded image to display.
        setVisibility(GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 调节关闭按钮的显示比例
     */
    public void setCancelIconWeight(final double weight) {
        // post defers the work until after layout, so getHeight and getWidth return the measured
        // size rather than 0.
        post(new Runnable() {
            @Override
            public void run() {
                totalHeight = getHeight();
                totalWidth = getWidth();
                // With weight 0.2 on a 300x100 view, the close icon is 60x20 at the top right. The
                // image gets 240x80 with top margin 20 and right margin 60, so it sits below and
                // left of the icon.
                float mt = (float) (totalHeight * weight);
                float mr = (float) (totalWidth * weight);
                MDLog.e(totalWidth + "aaa " + totalHeight);
                int eleWidth = (int) (totalWidth * (weight));
                int eleHeight = (int) ((int) totalHeight * (weight));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(eleWidth, eleHeight);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                ivCancel.setLayoutParams(params);

                // 调整图片大小
                int imgWidth = (int) (totalWidth * (1 - weight));
                int imgHeight = (int) ((int) totalHeight * (1 - weight));
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
                params1.setMargins(0, (int) mt, (int) mr, 0);
                ivContent.setLayoutParams(params1);
            }
        });
        invalidate();
    }

    /**
     * 是否可关闭
     */
    public void setCancelable(boolean cancelable) {
        if (cancelable) {
            ivCancel.setVisibility(View.VISIBLE);
        } else {
            ivCancel.setVisibility(View.GONE);
        }
    }

    /**
     * The model and listener are stored first because the click handlers and load callbacks read
     * these fields. The listener is called without a null check, so it must be non-null.
     */
    public void show(final MDAdModel adModel, MDAdLoadListener adLoadListener) {
        mAdListener = adLoadListener;
        mAdModel = adModel;

        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 加载图片
                if (adModel.getImageUrls() != null && !adModel.getImageUrls().isEmpty()) {
                    MDOkhttpUtils.getInstance().loadPic(adModel.getImageUrls().get(0), new MDPicLoadListener() {
                        @Override
                        public void onError(String msg) {
                            // A failed image load is reported as a render failure.
                            mAdListener.onRenderFailed();
                        }

                        @Override
                        public void onResponse(Response response) {

                            // 获取图片的宽高
                            imgHeight = mAdModel.getImageHeight();
                            imgWidth = mAdModel.getImageWidth();
                            // 上报展示的链接
                            for (int i = 0; i < mAdModel.getImpUrls().size(); i++) {
                                MDReportHelper.reportImp(mAdModel.getImpUrls().get(i));
                            }
                            final Bitmap bitmap = MDOkhttpUtils.getBitmap(response);
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivContent.setImageBitmap(bitmap);
                                    setVisibility(VISIBLE);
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
