/*
 * An Android ad view that inflates a layout with a title, a description, an image and a close
 * button, and stays hidden until an ad image has loaded. show() stores the model, loads its first
 * image URL through the network helper, reports the impression URLs, then posts the decoded bitmap
 * and texts to the UI thread and makes the view visible. Both callbacks compare the model they
 * captured with the current field, so a load that finishes after a newer show() call is dropped.
 * Touches report clicks and open a deep link or the app link. setUpWithDefaultScale sizes the view
 * and the image box, using the image size that show() stored.
 */
package com.evtabex.sdk.yq.mdview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class MDInfoFlowRightPicP1_5View extends LinearLayout {
    public Context mContext;
    public TextView tvTitle,tvDesc;
    public ImageView ivContent;
    public RelativeLayout rlPic;
    public ImageView ivCancel;
    /**
     * Set by either show() and read again by the load callbacks and by onTouchEvent.
     */
    public MDAdModel mAdModel;
    /**
     * Copied from the model in show(), these two are used only as the image's aspect ratio in
     * setUpWithDefaultScale.
     */
    public float imgHeight;
    public float imgWidth;
    /**
     * Set only by the two-argument show(), so the close and click handlers check it for null.
     */
    public MDAdLoadListener mAdListener;


    public MDInfoFlowRightPicP1_5View(Context context) {
        this(context, null);
    }

    public MDInfoFlowRightPicP1_5View(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout's children here, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.md_info_flow_right_pic_p1_5, this);
        mContext = context;
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivContent = (ImageView) findViewById(R.id.iv_content);
        ivCancel = (ImageView) findViewById(R.id.iv_cancle);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        rlPic = (RelativeLayout) findViewById(R.id.rl_pic);
        ivCancel.setVisibility(View.VISIBLE);
        ivCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the whole ad view, not just the button, before the listener is told.
                setVisibility(View.GONE);
                if (mAdListener != null)
                    mAdListener.onAdClosed();
            }
        });
        // Starts hidden so nothing appears until show() has a bitmap to display.
        setVisibility(GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Returning true for every event, including ACTION_DOWN, keeps the gesture coming to this
     * view, so the ACTION_UP that triggers the click is delivered.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mAdListener != null)
                mAdListener.onAdClicked();
            // The link URL gates both the navigation and the click reports, while the listener's
            // onAdClicked fires regardless.
            if (mAdModel.getLinkUrl() != null) {
                // A deep link is preferred when it is non-empty and the helper reports it can be
                // opened; otherwise the app id and link URL go to wakeupApp.
                if (!TextUtils.isEmpty(mAdModel.getDeepLinkUrl()) && MDDeviceHelper.canOpenDeepLink(getContext(), mAdModel.getDeepLinkUrl())) {
                    MDDeviceHelper.openDeepLink(getContext(), mAdModel.getDeepLinkUrl());
                } else
                    MDDeviceHelper.wakeupApp(mAdModel.getAppId(), mAdModel.getLinkUrl());
                // Each click URL is reported once, in list order.
                if (mAdModel.getClickUrls() != null) {
                    for (int i = 0; i < mAdModel.getClickUrls().size(); i++) {
                        MDReportHelper.reportClick(mAdModel.getClickUrls().get(i));
                    }
                }
            }
        }
        return true;
    }
    /**
     * 更改标题字号
     *
     * @param fontsize
     */
    public void setTitleSize(float fontsize) {
        tvTitle.setTextSize(fontsize);
    }

    /**
     * 更改标题颜色
     *
     * @param color
     */
    public void setTitleColor(String color) {
        try {
            int colorInt = Color.parseColor(color);
            tvTitle.setTextColor(colorInt);
        } catch (Exception e) {
            Log.e("MDAD", "wrong color!");
            e.printStackTrace();
        }
    }

    /**
     * 更改标题padding值
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setTitlePadding(int left, int top, int right, int bottom) {
        // Arguments are dp; each is converted to pixels and truncated by the int cast.
        tvTitle.setPadding((int) MDDeviceHelper.dp2px(getContext(), left), (int) MDDeviceHelper.dp2px(getContext(), top),
                (int) MDDeviceHelper.dp2px(getContext(), right), (int) MDDeviceHelper.dp2px(getContext(), bottom));

    }

    /**
     * 更改描述字号
     *
     * @param fontsize
     */
    public void setDescSize(float fontsize) {
        tvDesc.setTextSize(fontsize);
    }

    /**
     * 更改描述颜色
     *
     * @param color
     */
    public void setDescColor(String color) {
        try {
            // An unparseable string is caught and logged, and the current description color stays
            // as it was.
            int colorInt = Color.parseColor(color);
            tvDesc.setTextColor(colorInt);
        } catch (Exception e) {
            Log.e("MDAD", "wrong color!");
            e.printStackTrace();
        }

    }

    /**
     * 更改描述padding值
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setDescPadding(int left, int top, int right, int bottom) {
        tvDesc.setPadding((int) MDDeviceHelper.dp2px(getContext(), left), (int) MDDeviceHelper.dp2px(getContext(), top),
                (int) MDDeviceHelper.dp2px(getContext(), right), (int) MDDeviceHelper.dp2px(getContext(), bottom));
    }

    /**
     * 设置是否显示关闭
     *
     * @param cancelable
     */
    public void setCancelable(boolean cancelable) {
        // The constructor already makes the button visible, so only false changes the default.
        if (cancelable) {
            ivCancel.setVisibility(VISIBLE);
        } else {
            ivCancel.setVisibility(GONE);
        }
    }

    /**
     * Variant without a listener: load errors are only logged and no show event is sent.
     */
    public void show(final MDAdModel adModel) {
        mAdModel = adModel;
        imgHeight = mAdModel.getImageHeight();
        imgWidth = mAdModel.getImageWidth();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first image URL is loaded; a null or empty list means nothing loads and
                // the view stays hidden.
                if (mAdModel.getImageUrls() != null && mAdModel.getImageUrls().size() != 0) {
                    MDOkhttpUtils.getInstance().loadPic(mAdModel.getImageUrls().get(0), new MDPicLoadListener() {
                        @Override
                        public void onError(String e) {
                            MDLog.e(e);
                        }

                        @Override
                        public void onResponse(Response data) {
                            // A newer show() call replaces mAdModel, so a response for an older
                            // model is ignored here.
                            if (adModel != MDInfoFlowRightPicP1_5View.this.mAdModel) {
                                return;
                            }
                            // Impressions are reported on the load callback's thread, before the
                            // bitmap is decoded.
                            for (int i = 0; i < mAdModel.getImpUrls().size(); i++) {
                                MDReportHelper.reportImp(mAdModel.getImpUrls().get(i));
                            }
                            // Decoding happens off the UI thread; only setting the views is
                            // posted.
                            final Bitmap bitmap = MDOkhttpUtils.getBitmap(data);
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again because another show() can run between posting
                                    // this runnable and its execution.
                                    if (adModel != MDInfoFlowRightPicP1_5View.this.mAdModel) {
                                        return;
                                    }
                                    ivContent.setImageBitmap(bitmap);
                                    tvDesc.setText(adModel.getDesc());
                                    tvTitle.setText(mAdModel.getTitle());
                                    setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Same flow as show(adModel), plus onRenderFailed on a load error and onAdShow once the view
     * is visible.
     */
    public void show(final MDAdModel adModel, final MDAdLoadListener adListener) {
        mAdListener = adListener;
        mAdModel = adModel;
        imgHeight = mAdModel.getImageHeight();
        imgWidth = mAdModel.getImageWidth();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdModel.getImageUrls() != null && mAdModel.getImageUrls().size() != 0) {
                    MDOkhttpUtils.getInstance().loadPic(mAdModel.getImageUrls().get(0), new MDPicLoadListener() {
                        @Override
                        public void onError(String e) {
                            mAdListener.onRenderFailed();
                        }

                        @Override
                        public void onResponse(Response data) {
                            if (adModel != MDInfoFlowRightPicP1_5View.this.mAdModel) {
                                return;
                            }
                            for (int i = 0; i < mAdModel.getImpUrls().size(); i++) {
                                MDReportHelper.reportImp(mAdModel.getImpUrls().get(i));
                            }
                            final Bitmap bitmap = MDOkhttpUtils.getBitmap(data);
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (adModel != MDInfoFlowRightPicP1_5View.this.mAdModel) {
                                        return;
                                    }
                                    ivContent.setImageBitmap(bitmap);
                                    tvDesc.setText(adModel.getDesc());
                                    tvTitle.setText(mAdModel.getTitle());
                                    setVisibility(View.VISIBLE);
                                    // Called only after the view is visible, so the listener sees
                                    // the ad on screen.
                                    mAdListener.onAdShow();
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * getLayoutParams() is read first, so this must run after the view has been given layout
     * params by its parent. Example: width 0 with a 1080 px screen and 12 dp paddings at density 3
     * gives 36 px each side, picWidth 1008 and picHeight (int) 245.43 = 245.
     */
    public void setUpWithDefaultScale(boolean autoLayoutParams, int WidthFromDevice, int PaddingLeft, int PaddingRight) {
        String className = getLayoutParams().getClass().toString();//获取父布局类型以匹配
        if (autoLayoutParams) {
            int picWidth, picHeight;
            int paddingLeftPx = (int) MDDeviceHelper.dp2px(MDSdkManager.mContext, PaddingLeft);
            int paddingRightPx = (int) MDDeviceHelper.dp2px(MDSdkManager.mContext, PaddingRight);
            // Zero means use the screen width; any other value is taken as pixels as it stands,
            // without dp conversion.
            int devW = (WidthFromDevice == 0) ? (int) MDDeviceHelper.getScreenWidth() : WidthFromDevice;
            // The row width plus the margins set below adds up to devW.
            picWidth = devW - paddingLeftPx - paddingRightPx;
            picHeight = (int) (picWidth * 0.24347826086956523);
            // Until show(), imgWidth and imgHeight are 0, so 0f/0f gives NaN and the cast yields a
            // width of 0. Example: a 600x300 image with picHeight 239 gives 600 /
            // 300 * 239 = 478 px.
            int imageWidth = (int) (imgWidth / imgHeight * picHeight);
            // The image box keeps the row height and takes its width from the image's aspect
            // ratio.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, picHeight);
            rlPic.setLayoutParams(layoutParams);
            ViewGroup.MarginLayoutParams linearLayoutParams;
            // Matching is by substring of the params class name, tested in this order, and each
            // branch builds params of the matching parent type.
            if (className.contains("LinearLayout")) {
                linearLayoutParams = new LinearLayout.LayoutParams(picWidth, picHeight);
                linearLayoutParams.setMargins(paddingLeftPx, 0, paddingRightPx, 0);
                setLayoutParams(linearLayoutParams);
            } else if (className.contains("RelativeLayout")) {
                linearLayoutParams = new RelativeLayout.LayoutParams(picWidth, picHeight);
                linearLayoutParams.setMargins(paddingLeftPx, 0, paddingRightPx, 0);
                setLayoutParams(linearLayoutParams);
            } else if (className.contains("FrameLayout")) {
                linearLayoutParams = new FrameLayout.LayoutParams(picWidth, picHeight);
                linearLayoutParams.setMargins(paddingLeftPx, 0, paddingRightPx, 0);
                setLayoutParams(linearLayoutParams);
            } else {
                // For an unsupported parent the image box has already been resized, but this
                // view's own params stay unchanged.
                MDLog.e("父布局类型不持支，请自定义布局位置。");
            }
            invalidate();//提醒更新
        }
    }
}
