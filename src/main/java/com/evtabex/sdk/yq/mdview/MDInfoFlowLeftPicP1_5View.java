/*
 * Shows one ad as a card with a picture box, title, description, download button and close icon,
 * and keeps the card hidden until show() has fetched the ad's first image. show() stores the ad
 * and then loads the picture; the network callback reports impression URLs and decodes the bitmap.
 * It then fills the views on the UI thread and makes the card visible, dropping any result whose
 * ad is no longer the current one. A tap reports the click to the listener, then opens a deep link
 * or wakes the app, and reports the click URLs. setUpWithDefaultScale sizes the card and picture
 * box from the image size that show() records, so it belongs after show() and after the card has
 * layout params from its parent.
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
import com.evtabex.sdk.yq.MDDownLoadBtn;
import com.evtabex.sdk.yq.MDLog;

public class MDInfoFlowLeftPicP1_5View extends LinearLayout {
    /**
     * Copied from the ad model in show() and read only by setUpWithDefaultScale to keep the
     * picture box at the image's aspect ratio.
     */
    public float imgWidth;
    public float imgHeight;
    public Context mContext;

    public TextView tvTitle;
    public ImageView ivContent;

    public TextView tvDesc;

    public ImageView ivCancel;

    public MDDownLoadBtn mDownLoadBtn;

    /**
     * Set only by the two-argument show(); the one-argument form keeps whatever listener is
     * already here, and the close icon and taps notify it only when non-null.
     */
    public MDAdLoadListener mAdListener;
    /**
     * The most recent ad passed to show(); pending image callbacks compare their own ad to this
     * reference to drop results for an ad that has since been replaced.
     */
    public MDAdModel mAdModel;

    public MDInfoFlowLeftPicP1_5View(Context context) {
        this(context, null);
    }

    public MDInfoFlowLeftPicP1_5View(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout's children directly into this
        // LinearLayout, so the lookups below find them through the returned view.
        View viewContainer = LayoutInflater.from(context).inflate(R.layout.md_info_flow_left_pic_p1_5_view, this);
        this.mContext = context;
        tvTitle = (TextView) viewContainer.findViewById(R.id.tv_title);
        ivContent = (ImageView) viewContainer.findViewById(R.id.iv_content);
        ivCancel = (ImageView) viewContainer.findViewById(R.id.iv_cancle);
        tvDesc = (TextView) viewContainer.findViewById(R.id.tv_desc);
        mDownLoadBtn = (MDDownLoadBtn) viewContainer.findViewById(R.id.btn_load);
        rlPic = (RelativeLayout) viewContainer.findViewById(R.id.rl_pic);
        // The close icon starts visible; setCancelable can hide it later.
        ivCancel.setVisibility(VISIBLE);
        ivCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides this card; it stays in its parent and can be shown again by another
                // show() call.
                setVisibility(GONE);
                if (mAdListener != null) {
                    mAdListener.onAdClosed();
                }
            }
        });
        // Kept hidden until an image has loaded, so a card whose image never arrives is never
        // seen.
        setVisibility(View.GONE);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the download button's animation once the card leaves the window.
        mDownLoadBtn.cancelAnim();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger-up event triggers the click; returning true for every event consumes the
        // down event, which is what lets the up event reach this view.
        if(event.getAction() == MotionEvent.ACTION_UP){
            if (mAdListener!=null) {
                mAdListener.onAdClicked();
            }
            // All navigation and click reporting depends on a non-null link URL; without one, only
            // the listener's onAdClicked fires.
            if (mAdModel.getLinkUrl()!=null) {
                // A deep link wins when it is non-empty and the device can open it; otherwise the
                // app id and link URL go to wakeupApp.
                if (!TextUtils.isEmpty(mAdModel.getDeepLinkUrl()) && MDDeviceHelper.canOpenDeepLink(getContext(), mAdModel.getDeepLinkUrl())) {
                    MDDeviceHelper.openDeepLink(getContext(),mAdModel.getDeepLinkUrl());
                } else {
                    MDDeviceHelper.wakeupApp(mAdModel.getAppId(),mAdModel.getLinkUrl());
                }

                // Each click URL is reported once per tap, in list order.
                if(mAdModel.getClickUrls()!=null) {
                    for (int i = 0; i < mAdModel.getClickUrls().size(); i++) {
                        MDReportHelper.reportClick(mAdModel.getClickUrls().get(i));
                    }
                }
            }
        }
        return true;
    }

    /**
     * 设置广告信息
     *
     * @param mdAdModel
     */
    public void show(final MDAdModel mdAdModel) {
        // Stored before any async work so that a later show() call replaces it and makes this
        // call's pending callbacks stale.
        this.mAdModel = mdAdModel;
        imgHeight = mAdModel.getImageHeight();
        imgWidth = mAdModel.getImageWidth();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no image URLs nothing is loaded, the card stays hidden and no callback is
                // made.
                if (mAdModel.getImageUrls()!=null && mAdModel.getImageUrls().size()!=0) {
                    MDOkhttpUtils.getInstance().loadPic(mAdModel.getImageUrls().get(0), new MDPicLoadListener() {
                        @Override
                        public void onError(String msg) {
                            // The one-argument form only logs a failed load and tells no listener.
                            MDLog.e(msg);
                        }

                        @Override
                        public void onResponse(Response response) {
                            // Reference comparison: if show() ran again with another model before
                            // this response arrived, the result is discarded and no impressions
                            // are reported.
                            if (mdAdModel != MDInfoFlowLeftPicP1_5View.this.mAdModel) {
                                return;
                            }

                            // Impressions are reported on the callback's thread once the image
                            // response arrives, before the bitmap is decoded or shown.
                            for (int i = 0; i < mAdModel.getImpUrls().size(); i++) {
                                MDReportHelper.reportImp(mAdModel.getImpUrls().get(i));
                            }
                            // Decoding happens off the UI thread; only setting the views is posted
                            // to it.
                            final Bitmap bitmap = MDOkhttpUtils.getBitmap(response);
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again because another show() may run between posting
                                    // this task and its execution.
                                    if (mdAdModel != MDInfoFlowLeftPicP1_5View.this.mAdModel) {
                                        return;
                                    }
                                    ivContent.setImageBitmap(bitmap);
                                    tvDesc.setText(mdAdModel.getDesc());
                                    tvTitle.setText(mAdModel.getTitle());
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
     * 设置广告信息
     *
     * @param mdAdModel
     */
    public void show(final MDAdModel mdAdModel, final MDAdLoadListener listener) {
        // The callbacks below read this field rather than the parameter, so they notify whichever
        // listener the latest show() installed.
        this.mAdListener = listener;
        this.mAdModel = mdAdModel;
        imgHeight = mAdModel.getImageHeight();
        imgWidth = mAdModel.getImageWidth();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdModel.getImageUrls()!=null && mAdModel.getImageUrls().size()!=0) {
                    MDOkhttpUtils.getInstance().loadPic(mAdModel.getImageUrls().get(0), new MDPicLoadListener() {
                        @Override
                        public void onError(String msg) {
                            // A failed load is reported as a render failure, with no check for a
                            // stale ad on this path.
                            mAdListener.onRenderFailed();
                        }

                        @Override
                        public void onResponse(Response response) {
                            if (mdAdModel != MDInfoFlowLeftPicP1_5View.this.mAdModel) {
                                return;
                            }

                            for (int i = 0; i < mAdModel.getImpUrls().size(); i++) {
                                MDReportHelper.reportImp(mAdModel.getImpUrls().get(i));
                            }
                            final Bitmap bitmap = MDOkhttpUtils.getBitmap(response);
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mdAdModel != MDInfoFlowLeftPicP1_5View.this.mAdModel) {
                                        return;
                                    }
                                    ivContent.setImageBitmap(bitmap);
                                    tvDesc.setText(mdAdModel.getDesc());
                                    tvTitle.setText(mAdModel.getTitle());
                                    setVisibility(VISIBLE);
                                    // onAdShow fires only after the card has been made visible.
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
     * Shows or removes the close icon; GONE also frees its space in the layout.
     */
    public void setCancelable(boolean cancelable){
        if(cancelable){
            ivCancel.setVisibility(VISIBLE);
        }else{
            ivCancel.setVisibility(GONE);
        }
    }

    /**
     * 设置标题文字颜色
     * @param color
     */
    public void setTitleColor(String color){
        try {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws on
            // anything else; the catch keeps the previous color.
            tvTitle.setTextColor(Color.parseColor(color));
        }catch (Exception e){
            Log.e("MDAD","wrong color!");
            e.printStackTrace();
        }
    }

    public void setTitleSize(float size){
        // The single-argument setTextSize takes the value in scaled pixels (sp).
        tvTitle.setTextSize(size);
    }


    /**
     * 设置描述文字颜色
     * @param color
     */
    public void setDescColor(String color){
        try {
            tvDesc.setTextColor(Color.parseColor(color));
        }catch (Exception e){
            Log.e("MDAD","wrong color!");
            e.printStackTrace();
        }
    }

    public void setDescSize(float size){
        tvDesc.setTextSize(size);
    }

    /**
     * 设置标题内边距（dp）
     */
    public void setTitlePadding(int left,int top,int right,int bottom){
        // Each side is converted from dp to pixels and truncated by the int cast.
        tvTitle.setPadding((int) MDDeviceHelper.dp2px(getContext(),left), (int) MDDeviceHelper.dp2px(getContext(),top), (int) MDDeviceHelper.dp2px(getContext(),right), (int) MDDeviceHelper.dp2px(getContext(),bottom));
    }


    /**
     * 设置描述内边距（dp）
     */
    public void setDescPadding(int left,int top,int right,int bottom){
        tvDesc.setPadding((int) MDDeviceHelper.dp2px(getContext(),left), (int) MDDeviceHelper.dp2px(getContext(),top), (int) MDDeviceHelper.dp2px(getContext(),right), (int) MDDeviceHelper.dp2px(getContext(),bottom));
    }


    /**
     * Container of the picture, found in the constructor and resized by setUpWithDefaultScale.
     */
    public RelativeLayout rlPic;


    /**
     * Reads getLayoutParams(), so the card must already have layout params from its parent; with
     * useDefaultScale false nothing changes.
     */
    public void setUpWithDefaultScale(boolean useDefaultScale,int screenWidth,int leftMargin,int rightMargin) {
        // The parent kind is guessed from the class name of the current params, e.g. a
        // LinearLayout parent gives a name containing "LinearLayout", which picks the matching
        // params type below.
        String parentClass = getLayoutParams().getClass().toString();
        if (useDefaultScale) {
            int marginLeft = (int) MDDeviceHelper.dp2px(MDSdkManager.mContext, leftMargin);
            int marginRight = (int) MDDeviceHelper.dp2px(MDSdkManager.mContext, rightMargin);
            int views_width=0;
            // A screenWidth of 0 means the device's screen width is used; the dp margins come off
            // either width.
            if(screenWidth==0){
                views_width=(int)MDDeviceHelper.getScreenWidth()-marginLeft-marginRight;
            }else{
                views_width=screenWidth-marginLeft-marginRight;
            }
            // The card's height is a fixed fraction of its width, e.g. 1000 px wide gives (int)
            // 243.47 = 243 px high.
            int views_height= (int) (views_width*0.24347826086956523);
            // The picture box keeps the image's aspect ratio at that height, e.g. a 300x200 image
            // at 243 px high gives 364 px wide. Both sizes stay 0 until show(); 0f/0f is NaN and
            // the int cast turns it into 0.
            int relay_width=(int)(imgWidth/imgHeight*views_height);
            // LinearLayout params suit the picture box because its parent is this LinearLayout.
            LinearLayout.LayoutParams layoutParamsPicRely = new LinearLayout.LayoutParams(relay_width, views_height);
            rlPic.setLayoutParams(layoutParamsPicRely);

            ViewGroup.MarginLayoutParams layoutParams;
            if (parentClass.contains("LinearLayout")) {
                LinearLayout.LayoutParams linerLayoutParams = new LinearLayout.LayoutParams(views_width, views_height);
                // Only horizontal margins are applied; top and bottom stay 0.
                linerLayoutParams.setMargins(marginLeft, 0, marginRight, 0);
                layoutParams = linerLayoutParams;
                setLayoutParams(layoutParams);
            } else if (parentClass.contains("RelativeLayout")) {
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(views_width, views_height);
                relativeLayoutParams.setMargins(marginLeft, 0, marginRight, 0);
                layoutParams = relativeLayoutParams;
                setLayoutParams(layoutParams);
            } else if (parentClass.contains("FrameLayout")) {
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(views_width, views_height);
                frameLayoutParams.setMargins(marginLeft, 0, marginRight, 0);
                layoutParams = frameLayoutParams;
                setLayoutParams(layoutParams);
            } else {
                // For any other parent the picture box has already been resized, but the card's
                // own size and margins are left unchanged.
                MDLog.e("父布局类型不持支，请自定义布局位置。");
            }
            // setLayoutParams already requests a new layout; this also asks for a redraw.
            invalidate();
        }
    }

}
