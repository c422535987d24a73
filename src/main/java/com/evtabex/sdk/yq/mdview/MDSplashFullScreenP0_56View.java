/*
 * Shows a full-screen splash image ad as a RelativeLayout that stays GONE until its image has
 * loaded. Both show overloads store the ad model and download its first image URL. On success, on
 * the UI thread, they set the bitmap and make the view visible. The listener overload also reports
 * onAdShow on success or onRenderFailed on failure, while the plain overload only logs errors.
 * Tapping the image opens a deep link when one resolves, otherwise calls wakeupApp with the link,
 * and then reports each click URL.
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

public class MDSplashFullScreenP0_56View extends RelativeLayout {

    public ImageView ivContent;
    public MDAdModel mAdModel;
    public MDAdLoadListener mAdListener;
    /**
     * Copied from the model's declared image size on each successful download.
     */
    public float imgHeight, imgWidth;

    public MDSplashFullScreenP0_56View(Context context) {
        this(context, null);
    }

    public MDSplashFullScreenP0_56View(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates directly into this layout, so the layout's views become children of this view;
        // initView must run after this, because findViewById searches those children.
        LayoutInflater.from(context).inflate(R.layout.ry_splash_view, this);
        initView();
        // Kept hidden so nothing shows until a show overload has an image to display.
        setVisibility(View.GONE);
    }

    private void initView() {
        ivContent = (ImageView) findViewById(R.id.iv_content);
        ivContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdListener != null) {
                    mAdListener.onAdClicked();
                }
                // Requires a link URL. A non-empty deep link that can be opened wins over
                // wakeupApp, and click URLs are reported only when a link exists.
                if (mAdModel.getLinkUrl() != null) {
                    if (!TextUtils.isEmpty(mAdModel.getDeepLinkUrl()) && MDDeviceHelper.canOpenDeepLink(getContext(), mAdModel.getDeepLinkUrl())) {
                        MDDeviceHelper.openDeepLink(getContext(), mAdModel.getDeepLinkUrl());
                    } else {
                        MDDeviceHelper.wakeupApp(mAdModel.getAppId(), mAdModel.getLinkUrl());
                    }
                    if (mAdModel.getClickUrls() != null) {
                        for (int i = 0; i < mAdModel.getClickUrls().size(); i++) {
                            MDReportHelper.reportClick(mAdModel.getClickUrls().get(i));
                        }
                    }
                }
            }
        });
    }

    /**
     * Without a listener, a failed download is only logged and the view stays GONE. Impressions
     * are reported before the bitmap is decoded, and an empty or null image list leaves the view
     * hidden with no report.
     */
    public void show(final Context context, MDAdModel adModel) {
        mAdModel = adModel;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdModel.getImageUrls() != null && mAdModel.getImageUrls().size() != 0) {
                    MDOkhttpUtils.getInstance().loadPic(mAdModel.getImageUrls().get(0), new MDPicLoadListener() {
                        @Override
                        public void onError(String error) {
                            MDLog.e(error);
                        }

                        @Override
                        public void onResponse(final Response response) {
                            imgHeight = mAdModel.getImageHeight();
                            imgWidth = mAdModel.getImageWidth();
                            for (int i = 0; i < mAdModel.getImpUrls().size(); i++) {
                                MDReportHelper.reportImp(mAdModel.getImpUrls().get(i));
                            }
                            final Bitmap bitmap = MDOkhttpUtils.getBitmap(response);
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivContent.setImageBitmap(bitmap);
                                    setVisibility(VISIBLE);
                                }
                            });
                        }
                    });

                }
            }
        });
    }

    /**
     * mAdListener is called without a null check in both callbacks, so a non-null listener is
     * required. Here the display is posted to the UI thread before impressions are reported, so
     * the reports follow the posting rather than the drawing.
     */
    public void show(final Context context, MDAdModel adModel, MDAdLoadListener adListener) {
        mAdListener = adListener;
        mAdModel = adModel;

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdModel.getImageUrls() != null && mAdModel.getImageUrls().size() != 0) {
                    MDOkhttpUtils.getInstance().loadPic(mAdModel.getImageUrls().get(0), new MDPicLoadListener() {
                        @Override
                        public void onError(String error) {
                            mAdListener.onRenderFailed();
                        }

                        @Override
                        public void onResponse(final Response response) {
                            imgHeight = mAdModel.getImageHeight();
                            imgWidth = mAdModel.getImageWidth();

                            final Bitmap bitmap = MDOkhttpUtils.getBitmap(response);
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivContent.setImageBitmap(bitmap);
                                    setVisibility(VISIBLE);
                                    mAdListener.onAdShow();
                                }
                            });

                            for (int i = 0; i < mAdModel.getImpUrls().size(); i++) {
                                MDReportHelper.reportImp(mAdModel.getImpUrls().get(i));
                            }
                        }
                    });
                }

            }
        });
    }

    public void jumpTo(Activity activity, int position) {

    }
}
