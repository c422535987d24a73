/*
 * Renders one ad as a picture with a title, a logo and an optional close button, and reports its
 * impressions and clicks. The view starts hidden. show stores the ad model and fetches the first
 * image URL through MDOkhttpUtils. When the response arrives it reports every impression URL, then
 * fills the image and title on the UI thread and makes the view visible. The click handler reads
 * the same stored model, so show must run before the view is clicked; setUpWithDefaultScale sizes
 * the view and its children from the image's aspect ratio.
 */
package com.evtabex.sdk.yq.mdview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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

public class MDInfoFlowTopPicP1_78View extends LinearLayout {
    public Context mContext;
    public ImageView ivContent;
    public ImageView ivCancel;
    public TextView tvTitle;
    public LinearLayout llLogo;
    public TextView btnLoad;
    /**
     * Source image size copied from the model by show; setUpWithDefaultScale divides imgHeight by
     * imgWidth, so both should be set and nonzero before sizing.
     */
    public float imgWidth;
    public float imgHeight;
    /**
     * Set by show and read by the click handler without a null check, so it must be set before any
     * click.
     */
    public MDAdModel mAdModel;
    /**
     * The click and close handlers check it for null, but the two-argument show calls it directly,
     * so that path expects a non-null listener.
     */
    public MDAdLoadListener mAdListener;

    public MDInfoFlowTopPicP1_78View(Context context) {
        this(context, null);
    }

    public MDInfoFlowTopPicP1_78View(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.md_info_flow_top_pic_p1_78, this);
        this.mContext = context;
        this.ivContent = (ImageView) this.findViewById(R.id.iv_content);
        this.tvTitle = (TextView) this.findViewById(R.id.tv_title);
        this.ivCancel = (ImageView) this.findViewById(R.id.iv_cancle);
        this.llLogo = (LinearLayout) this.findViewById(R.id.ll_logo);
        this.btnLoad = (TextView) this.findViewById(R.id.tv_down_load);
        // Closing hides the whole ad view first, then notifies the listener.
        ivCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
                if (mAdListener != null) {
                    mAdListener.onAdClosed();
                }
            }
        });
        this.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                if (mAdListener != null) {
                    mAdListener.onAdClicked();
                }
                // Nothing is opened or reported when the link URL is null; the click URL reporting
                // below sits inside this branch, after the open attempt.
                if (mAdModel.getLinkUrl() != null) {
                    // A non-empty deep link is opened only if the device can resolve it;
                    // otherwise, or with no deep link, wakeupApp gets the app id and link URL.
                    if (!TextUtils.isEmpty(mAdModel.getDeepLinkUrl())) {
                        if (MDDeviceHelper.canOpenDeepLink(getContext(), mAdModel.getDeepLinkUrl())) {
                            MDDeviceHelper.openDeepLink(getContext(), mAdModel.getDeepLinkUrl());
                        } else {
                            MDDeviceHelper.wakeupApp(mAdModel.getAppId(), mAdModel.getLinkUrl());
                        }
                    } else {
                        MDDeviceHelper.wakeupApp(mAdModel.getAppId(), mAdModel.getLinkUrl());
                    }
                if (mAdModel.getClickUrls() != null) {
                    for (int i = 0; i < mAdModel.getClickUrls().size(); i++) {
                        MDReportHelper.reportClick(mAdModel.getClickUrls().get(i));
                    }
                }
            }}
        });
        // Stays hidden until show has loaded the picture, so an ad with no image URLs never
        // appears.
        this.setVisibility(View.GONE);
    }

    @Override
    public void onDetachedFromWindow() {

        super.onDetachedFromWindow();
    }

    public void setCancelable(boolean visible) {
        if (visible) {
            ivCancel.setVisibility(VISIBLE);
        } else {
            ivCancel.setVisibility(GONE);
        }

    }

    /**
     * TextView.setTextSize(float) takes sp; the four paddings are dp, converted to pixels and
     * truncated to int.
     */
    public void setDownLoadBtn(float size, int left, int top, int right, int bottom) {
        btnLoad.setTextSize(size);
        btnLoad.setPadding((int) MDDeviceHelper.dp2px(getContext(), left),
                (int) MDDeviceHelper.dp2px(getContext(), top),
                (int) MDDeviceHelper.dp2px(getContext(), right),
                (int) MDDeviceHelper.dp2px(getContext(), bottom));
    }

    public void setTitleColor(String color) {
        try {
            // Color.parseColor throws on strings it cannot parse; the exception is logged and the
            // title keeps its previous color.
            tvTitle.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            Log.e("MDAD", "wrong color!");
            e.printStackTrace();
        }

    }

    public void setTitlePadding(int left, int top, int right, int bottom) {
        tvTitle.setPadding((int) MDDeviceHelper.dp2px(getContext(), left),
                (int) MDDeviceHelper.dp2px(getContext(), top),
                (int) MDDeviceHelper.dp2px(getContext(), right),
                (int) MDDeviceHelper.dp2px(getContext(), bottom));
    }

    public void setTitleSize(float size) {
        tvTitle.setTextSize(size);
    }

    /**
     * Needs layout params already set on this view, since it reads their class. Paddings are dp,
     * used as left and right margins and subtracted from the width; a parent width of 0 means the
     * screen width. With setGap false nothing changes.
     */
    public void setUpWithDefaultScale(boolean setGap, int mParentViewWidth, int paddingLeft, int paddingRigth) {
        ViewGroup.LayoutParams lp;
        // The parent kind is matched by substring of the params' class name, for example "class
        // android.widget.LinearLayout$LayoutParams"; other class names fall to the logged else
        // branch.
        String type = this.getLayoutParams().getClass().toString();
        int left = (int) MDDeviceHelper.dp2px(MDSdkManager.mContext, paddingLeft);
        int right = (int) MDDeviceHelper.dp2px(MDSdkManager.mContext, paddingRigth);

        if (setGap) {
            int mParentWidth;
            if (mParentViewWidth == 0) {
                mParentWidth = (int) MDDeviceHelper.getScreenWidth() - left - right;
            } else {
                mParentWidth = mParentViewWidth - left - right;
            }
            int mParentHeight = (int) (mParentWidth * 440.0 / 690.0);//父控件高度由宽度强制缩放除690，得出系数，再乘以父宽度，即得父高度。
            int mImgViewHeight = (int) (imgHeight / imgWidth * mParentWidth);//图片高度按原图高宽比乘以父宽度得出。
            // Example: width 1080 with a 640x360 image gives height 688 (1080*440/690 truncated),
            // image height 607 (360/640*1080 truncated) and text height 81. It goes negative when
            // the image is taller relative to its width than 440:690.
            int mTextViewHeight = mParentHeight - mImgViewHeight;//广告语区域高度等于父控件的高度减去图片高度。


            //设置自身父布局的宽高
            if (type.contains("LinearLayout")) {
                lp = new LinearLayout.LayoutParams(mParentWidth, mParentHeight);
                ((LinearLayout.LayoutParams) lp).setMargins(left, 0, right, 0);
                this.setLayoutParams(lp);

            } else if (type.contains("RelativeLayout")) {
                lp = new RelativeLayout.LayoutParams(mParentWidth, mParentHeight);
                ((RelativeLayout.LayoutParams) lp).setMargins(left, 0, right, 0);
                this.setLayoutParams(lp);
            } else if (type.contains("FrameLayout")) {
                lp = new FrameLayout.LayoutParams(mParentWidth, mParentHeight);
                ((FrameLayout.LayoutParams) lp).setMargins(left, 0, right, 0);
                this.setLayoutParams(lp);
            } else {
                // With an unsupported parent the view keeps its own params, but the image, title
                // and logo below are still resized.
                MDLog.e("父布局类型不持支，请自定义布局位置。");
            }
            //设置图片控件的等适布局大小
            LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(mParentWidth, mImgViewHeight);
            // The image spans the full computed width with a height that keeps the source aspect
            // ratio.
            ivContent.setLayoutParams(imgLp);
            //设置广告词控件相对图片控件布局大小
            RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mTextViewHeight);
            tvTitle.setLayoutParams(textLp);
            // The rule is added after setLayoutParams, on the same params object the title now
            // holds.
            textLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            //设置logo相对广告词控件位置
            FrameLayout.LayoutParams logoLp = new FrameLayout.LayoutParams(llLogo.getLayoutParams().width, llLogo.getLayoutParams().height);
            logoLp.gravity = Gravity.BOTTOM | Gravity.END;
            logoLp.setMargins(0, 0, 0, mTextViewHeight);
            llLogo.setLayoutParams(logoLp);
            this.invalidate();
        }
    }

    /**
     * Variant without a listener: load errors are only logged. The context must be an Activity
     * because of the cast.
     */
    public void show(MDAdModel adModel) {
        this.mAdModel = adModel;
        imgHeight = mAdModel.getImageHeight();
        imgWidth = mAdModel.getImageWidth();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With a null or empty image URL list nothing is loaded and the view stays hidden.
                if (mAdModel.getImageUrls() != null && mAdModel.getImageUrls().size() != 0) {
                    MDOkhttpUtils.getInstance().loadPic(mAdModel.getImageUrls().get(0), new MDPicLoadListener() {
                        @Override
                        public void onError(String msg) {
                            MDLog.e(msg);
                        }

                        @Override
                        public void onResponse(Response response) {
                            // Impressions are reported as soon as the image response arrives,
                            // before the bitmap is decoded or shown.
                            for (int i = 0; i < mAdModel.getImpUrls().size(); i++) {
                                MDReportHelper.reportImp(mAdModel.getImpUrls().get(i));
                            }
                            final Bitmap bitmap = MDOkhttpUtils.getBitmap(response);
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivContent.setImageBitmap(bitmap);
                                    tvTitle.setText(mAdModel.getTitle());
                                    MDInfoFlowTopPicP1_78View.this.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Same flow as the one-argument show, but it replaces the stored listener, which the click and
     * close handlers also use. A failed image load calls onRenderFailed, and onAdShow fires only
     * after the view becomes visible.
     */
    public void show(MDAdModel adModel, MDAdLoadListener adListener) {
        this.mAdListener = adListener;
        this.mAdModel = adModel;
        imgHeight = mAdModel.getImageHeight();
        imgWidth = mAdModel.getImageWidth();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdModel.getImageUrls() != null && mAdModel.getImageUrls().size() != 0) {
                    MDOkhttpUtils.getInstance().loadPic(mAdModel.getImageUrls().get(0), new MDPicLoadListener() {
                        @Override
                        public void onError(String msg) {
                            mAdListener.onRenderFailed();
                        }

                        @Override
                        public void onResponse(Response response) {
                            for (int i = 0; i < mAdModel.getImpUrls().size(); i++) {
                                MDReportHelper.reportImp(mAdModel.getImpUrls().get(i));
                            }
                            final Bitmap bitmap = MDOkhttpUtils.getBitmap(response);
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivContent.setImageBitmap(bitmap);
                                    tvTitle.setText(mAdModel.getTitle());
                                    MDInfoFlowTopPicP1_78View.this.setVisibility(View.VISIBLE);
                                    // Called after setVisibility, so listeners see the ad already
                                    // on screen.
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
