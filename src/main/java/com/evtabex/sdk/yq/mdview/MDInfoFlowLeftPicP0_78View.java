/*
 * An Android ad view that inflates a left-picture info-flow layout and stays hidden until show()
 * loads the model's first image, then fills the title, description and picture and becomes
 * visible. show() stores the model and image size, posts to the UI thread, fetches the image
 * through MDOkhttpUtils, reports impression URLs when the response arrives and posts the bitmap
 * back to the UI thread. Both callbacks drop results whose model is no longer the current one. A
 * touch release reports clicks and opens a deep link or wakes the app, and the close icon hides
 * the view. setUpWithDefaultScale gives the picture box a nonzero width only after show() has
 * stored the image size.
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

public class MDInfoFlowLeftPicP0_78View extends LinearLayout {

    public ImageView ivCancel;
    public Context mContext;
    public RelativeLayout rlPic;
    public MDAdModel mAdModel;
    public TextView tvDesc;
    public TextView tvTitle;
    public ImageView ivContent;
    /**
     * Set only by the two-argument show(), so the close and click handlers must check it for null.
     */
    public MDAdLoadListener mAdListener;
    /**
     * Copied from the model by show() and read by setUpWithDefaultScale for the picture's aspect
     * ratio; both stay 0f until show() runs.
     */
    public float imgWidth;
    public float imgHeight;

    public MDInfoFlowLeftPicP0_78View(Context context) {
        this(context, null);
    }

    public MDInfoFlowLeftPicP0_78View(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's children here, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.md_info_flow_left_pic_p0_78, this);
        mContext = context;
        tvTitle = findViewById(R.id.tv_title);
        ivContent = findViewById(R.id.iv_content);
        ivCancel = findViewById(R.id.iv_cancle);
        tvDesc = findViewById(R.id.tv_desc);
        rlPic = findViewById(R.id.rl_pic);
        // The close icon starts visible; setCancelable can hide it.
        ivCancel.setVisibility(VISIBLE);
        ivCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides this whole ad view, not just the icon, and then notifies the listener if
                // one is set.
                setVisibility(GONE);
                if (mAdListener != null) {
                    mAdListener.onAdClosed();
                }
            }
        });
        // Starts hidden so that an empty layout is never shown before an image has loaded.
        setVisibility(View.GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP acts, so one tap counts once; down and move events do nothing but are
        // still consumed by the return below.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mAdListener != null) {
                mAdListener.onAdClicked();
            }
            // Click handling needs a link URL. A non-empty deep link that canOpenDeepLink accepts
            // is opened first; otherwise wakeupApp gets the app id and link URL. Click URLs are
            // reported in either case.
            if (mAdModel.getLinkUrl() != null) {
                if (!TextUtils.isEmpty(mAdModel.getDeepLinkUrl()) && MDDeviceHelper.canOpenDeepLink(getContext(), mAdModel.getDeepLinkUrl())) {//deepurl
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
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;

    }

    public void setCancelable(boolean cancelable) {
        if (cancelable)
            ivCancel.setVisibility(VISIBLE);
        else
            ivCancel.setVisibility(GONE);
    }

    /**
     * Desc 内容描述文字的颜色
     *
     * @param color # ** ** ** ** 00-FF
     */

    public void setDescColor(String color) {
        // Color.parseColor accepts #RRGGBB or #AARRGGBB; an unparseable string throws, is caught
        // and logged, and the old color stays.
        try {
            tvDesc.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            Log.e("MDAD", "wrong color!");
            e.printStackTrace();
        }
    }


    /**
     * Desc 文字的padding
     */

    public void setDescPadding(int left, int top, int right, int bottom) {
        // Arguments are in dp; each converted value is truncated toward zero by the int cast
        // before it is applied.
        tvDesc.setPadding((int) MDDeviceHelper.dp2px(getContext(), left),
                (int) MDDeviceHelper.dp2px(getContext(), top),
                (int) MDDeviceHelper.dp2px(getContext(), right),
                (int) MDDeviceHelper.dp2px(getContext(), bottom));
    }


    /**
     * Desc 内容文字的大小
     *
     * @param size 单位为SP
     */

    public void setDescSize(float size) {
        // TextView.setTextSize(float) treats the value as SP.
        tvDesc.setTextSize(size);
    }

    /**
     * Title 标题文字的颜色
     *
     * @param color # ** ** ** ** 00-FF
     */

    public void setTitleColor(String color) {
        try {
            tvTitle.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            Log.e("MDAD", "wrong color!");
            e.printStackTrace();
        }
    }

    /**
     * Title文字的padding
     */

    public void setTitlePadding(int left, int top, int right, int bottom) {
        // Uses the same dp conversion and truncation as setDescPadding.
        tvTitle.setPadding((int) MDDeviceHelper.dp2px(getContext(), left),
                (int) MDDeviceHelper.dp2px(getContext(), top),
                (int) MDDeviceHelper.dp2px(getContext(), right),
                (int) MDDeviceHelper.dp2px(getContext(), bottom));
    }


    /**
     * Title 标题文字的大小
     * @param size 单位为SP
     */

    public void setTitleSize(float size) {
        tvTitle.setTextSize(size);
    }

    public void setUpWithDefaultScale(boolean scale, int parentWidth, int marginLeft, int marginRight) {
        // Reads the class name of the current layout params, so the view must already have layout
        // params, for example by having been added to a parent.
        String type = getLayoutParams().getClass().toString();
        // With scale false nothing is resized.
        if (scale) {
            int l = (int) MDDeviceHelper.dp2px(MDSdkManager.mContext, marginLeft);
            int r = (int) MDDeviceHelper.dp2px(MDSdkManager.mContext, marginRight);
            // A parentWidth of 0 falls back to the screen width; the converted left and right
            // margins are then subtracted.
            int width = parentWidth == 0 ? (int) MDDeviceHelper.getScreenWidth() : parentWidth;
            width = width - l - r;
            // For example, a width of 1000 px gives 1000 × 0.42028985507246375 = 420.29, cast to a
            // height of 420.
            int hei = (int) (width * 0.42028985507246375);  //根据特定比例计算view的高度
            // The picture box keeps the image's own aspect ratio at the view height. For example,
            // a 300x200 image at a height of 420 gives a width of 630. Both sizes are set by
            // show(). Until then they are 0f, 0f/0f is NaN, and the int cast turns NaN into 0.
            int picWidth = (int) ((imgWidth / imgHeight) * hei);
            // The picture box takes the full view height and the width computed above.
            LinearLayout.LayoutParams picParams = new LinearLayout.LayoutParams(picWidth, hei);
            rlPic.setLayoutParams(picParams);
            ViewGroup.MarginLayoutParams layoutParams;
            // The params type is chosen by substring, e.g. "class
            // android.widget.LinearLayout$LayoutParams" matches this branch; only left and right
            // margins are set.
            if (type.contains("LinearLayout")) {
                layoutParams = new LinearLayout.LayoutParams(width, hei);
                ((LinearLayout.LayoutParams) layoutParams).setMargins(l, 0, r, 0);
                setLayoutParams(layoutParams);
            } else if (type.contains("RelativeLayout")) {
                layoutParams = new RelativeLayout.LayoutParams(width, hei);
                ((RelativeLayout.LayoutParams) layoutParams).setMargins(l, 0, r, 0);
                setLayoutParams(layoutParams);
            } else if (type.contains("FrameLayout")) {
                layoutParams = new FrameLayout.LayoutParams(width, hei);
                ((FrameLayout.LayoutParams) layoutParams).setMargins(l, 0, r, 0);
                setLayoutParams(layoutParams);
            } else {
                // Any other parent type keeps the view's old size and only logs, though the
                // picture box has already been resized.
                MDLog.e("父布局类型不持支，请自定义布局位置。");
            }
            // Requests a redraw after the new sizes are set.
            invalidate();
        }
    }


    /**
     * 展示
     */
    public void show(final MDAdModel adModel) {
        // The model is stored before anything is posted, so the staleness checks in the callbacks
        // compare against the latest show() call.
        mAdModel = adModel;
        imgHeight = mAdModel.getImageHeight();
        imgWidth = mAdModel.getImageWidth();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no image URLs nothing loads, the view stays hidden and no callback runs.
                if (mAdModel.getImageUrls() != null && mAdModel.getImageUrls().size() != 0) {
                    MDOkhttpUtils.getInstance().loadPic(mAdModel.getImageUrls().get(0), new MDPicLoadListener() {
                        @Override
                        public void onError(String desc) {
                            // This variant only logs a load failure; the view stays hidden.
                            MDLog.e(desc);
                        }

                        @Override
                        public void onResponse(final Response response) {
                            // adModel is the model this call captured; if show() has since stored
                            // another model, this response is ignored.
                            if (adModel != MDInfoFlowLeftPicP0_78View.this.mAdModel) {
                                return;
                            }
                            // Impressions are reported here in the loader callback, once per
                            // response, before the bitmap is decoded.
                            for (int i = 0; i < mAdModel.getImpUrls().size(); i++) {
                                MDReportHelper.reportImp(mAdModel.getImpUrls().get(i));
                            }
                            // The bitmap is decoded in the callback, and only applying it is
                            // posted to the UI thread.
                            final Bitmap bitmap = MDOkhttpUtils.getBitmap(response);
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again because another show() can run between posting
                                    // this task and its execution.
                                    if (adModel != MDInfoFlowLeftPicP0_78View.this.mAdModel) {
                                        return;
                                    }
                                    ivContent.setImageBitmap(bitmap);
                                    // After the check above, adModel and mAdModel are the same
                                    // object, so the text comes from one model.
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
     * Same flow as show(MDAdModel), but also stores the listener for close and click events and
     * reports onRenderFailed on a load error and onAdShow after display.
     */
    public void show(final MDAdModel adModel, MDAdLoadListener listener) {

        mAdListener = listener;
        mAdModel = adModel;
        imgHeight = mAdModel.getImageHeight();
        imgWidth = mAdModel.getImageWidth();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdModel.getImageUrls() != null && mAdModel.getImageUrls().size() != 0) {
                    MDOkhttpUtils.getInstance().loadPic(mAdModel.getImageUrls().get(0), new MDPicLoadListener() {
                        @Override
                        public void onError(String desc) {
                            // Called without the staleness check, so a failure for an older model
                            // still reaches the current listener.
                            mAdListener.onRenderFailed();
                        }

                        @Override
                        public void onResponse(final Response response) {
                            if (adModel != MDInfoFlowLeftPicP0_78View.this.mAdModel) {
                                return;
                            }
                            for (int i = 0; i < mAdModel.getImpUrls().size(); i++) {
                                MDReportHelper.reportImp(mAdModel.getImpUrls().get(i));
                            }
                            final Bitmap bitmap = MDOkhttpUtils.getBitmap(response);
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (adModel != MDInfoFlowLeftPicP0_78View.this.mAdModel) {
                                        return;
                                    }
                                    ivContent.setImageBitmap(bitmap);
                                    tvDesc.setText(adModel.getDesc());
                                    tvTitle.setText(mAdModel.getTitle());
                                    setVisibility(View.VISIBLE);
                                    // onAdShow fires only after the view is visible, and only for
                                    // the model that is still current.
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
