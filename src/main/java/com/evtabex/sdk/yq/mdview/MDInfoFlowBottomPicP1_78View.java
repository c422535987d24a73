/*
 * Renders a feed ad made of an image with a title, logo and close icon, hidden until its image
 * loads. A tap anywhere on the view calls onAdClicked, opens the ad target and reports its click
 * URLs; the close icon hides the view and calls onAdClosed. Setters style the title.
 * setUpWithDefaultScale resizes the view to a 690:440 box and gives the title the height left
 * under the scaled image. It reads the image size that show records, so call show first, and the
 * view must already have layout params from a parent. Two show overloads load the first image,
 * report impressions, then set image and title and reveal the view. Only the overload with a
 * listener reports onRenderFailed and onAdShow.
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

/**
 * 图片加标题的信息流广告样式
 */
public class MDInfoFlowBottomPicP1_78View extends LinearLayout {

    public Context mContext;
    public ImageView ivContent, ivCancel;
    public TextView tvTitle;
    public MDAdLoadListener mAdListener;
    public MDAdModel mAdModel;
    /**
     * Copied from the model at the start of show; setUpWithDefaultScale uses their ratio for the
     * image height.
     */
    public float imgWidth, imgHeight;
    /**
     * Moved to the bottom-right corner by setUpWithDefaultScale.
     */
    public LinearLayout llLogo;


    public MDInfoFlowBottomPicP1_78View(Context context) {
        this(context, null);
    }

    public MDInfoFlowBottomPicP1_78View(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ry_bottom_pic_with_text, this);
        mContext = context;
        ivContent = findViewById(R.id.iv_content);
        tvTitle = findViewById(R.id.tv_title);
        ivCancel = findViewById(R.id.iv_cancle);
        llLogo = findViewById(R.id.ll_logo);
        ivCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (mAdListener != null) {
                    mAdListener.onAdClosed();
                }
            }
        });
        // The listener is on the whole view, so taps on the title or image count as clicks. The
        // close icon has its own listener, so taps on it close the view instead.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdListener != null) {
                    mAdListener.onAdClicked();
                }
                // 判断是否有跳转链接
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

        // The view stays hidden until a show call has a decoded image.
        setVisibility(GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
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

    public void setTitleColor(String colorStr) {
        try {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws on
            // anything else. That exception is caught and logged, leaving the title color
            // unchanged.
            tvTitle.setTextColor(Color.parseColor(colorStr));
        } catch (Exception e) {
            Log.e("MDAD", "wrong color!");
            e.printStackTrace();
        }
    }

    public void setTitlePadding(int left, int top, int right, int bottom) {
        // The arguments are dp values, converted to pixels and truncated to int.
        tvTitle.setPadding(
                (int) MDDeviceHelper.dp2px(getContext(), left),
                (int) MDDeviceHelper.dp2px(getContext(), top),
                (int) MDDeviceHelper.dp2px(getContext(), right),
                (int) MDDeviceHelper.dp2px(getContext(), bottom));
    }

    public void setTitleSize(float fontSize) {
        // TextView.setTextSize(float) interprets the value in sp.
        tvTitle.setTextSize(fontSize);
    }

    /**
     * 按照媒体默认值进行显示的调整
     *
     * @param isUserIntrdouceScale 是否强制按照 690：440 的比例来显示
     * @param parentWidth          为0时，自动获取屏幕的宽度。（px）
     * @param leftPadding          主体广告左侧的padding。（dp）
     * @param rightPadding         主体广告右侧的padding。（dp）
     */
    public void setUpWithDefaultScale(boolean isUserIntrdouceScale, int parentWidth, int leftPadding, int rightPadding) {
        // The parent's layout-params class name is matched by substring to pick the matching
        // LayoutParams type.
        String layoutParentName = getLayoutParams().getClass().toString();
        // The dp paddings are converted to pixels with the SDK-wide context, not this view's
        // context.
        int leftPad = (int) MDDeviceHelper.dp2px(MDSdkManager.mContext, leftPadding);
        int rightPad = (int) MDDeviceHelper.dp2px(MDSdkManager.mContext, rightPadding);
        // When the flag is false, the method changes nothing.
        if (isUserIntrdouceScale) {
            int width = 0;
            // A parentWidth of 0 means use the screen width; the paddings are subtracted either
            // way.
            if (parentWidth == 0) {
                width = (int) MDDeviceHelper.getScreenWidth() - leftPad - rightPad;
            } else {
                width = parentWidth - leftPad - rightPad;
            }
            // Example: width 1020px gives height 1020*440/690 = 650. A 690x300 image gives
            // imageHeight 300/690*1020 = 443, so the title band is 650 - 443 = 207px.
            int height = (int) (width * 440 / 690.0);
            // 计算图像的高度
            int imageHeight = (int) (imgHeight / imgWidth * width);
            int titleHeight = height - imageHeight;
            FrameLayout.LayoutParams frameLayoutParams;
            LinearLayout.LayoutParams linearLayoutParams;
            RelativeLayout.LayoutParams layoutParams;
            if (layoutParentName.contains("LinearLayout")) {
                linearLayoutParams = new LinearLayout.LayoutParams(width, height);
                // The paddings become side margins; width already excludes them, so the view plus
                // margins fills the available width.
                linearLayoutParams.setMargins(leftPad, 0, rightPad, 0);
                setLayoutParams(linearLayoutParams);
            } else if (layoutParentName.contains("RelativeLayout")) {
                layoutParams = new RelativeLayout.LayoutParams(width, height);
                layoutParams.setMargins(leftPad, 0, rightPad, 0);
                setLayoutParams(layoutParams);
            } else if (layoutParentName.contains("FrameLayout")) {
                frameLayoutParams = new FrameLayout.LayoutParams(width, height);
                frameLayoutParams.setMargins(leftPad, 0, rightPad, 0);
                setLayoutParams(frameLayoutParams);
            } else {
                MDLog.e("父布局类型不持支，请自定义布局位置。");
            }

            // The title sits at the left with the leftover band height and its natural width.
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, titleHeight);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tvTitle.setLayoutParams(layoutParams);

            // 调整logo的位置
            layoutParams = new RelativeLayout.LayoutParams(llLogo.getLayoutParams().width, llLogo.getLayoutParams().height);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            llLogo.setLayoutParams(layoutParams);

            // 调整关闭按钮的位置
            layoutParams = new RelativeLayout.LayoutParams((int) MDDeviceHelper.dp2px(getContext(), 10.5f), titleHeight);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            ivCancel.setLayoutParams(layoutParams);
            invalidate();
        }
    }

    /**
     * This overload takes no listener: there are no callbacks, and load errors are only logged.
     * The image size is recorded synchronously, before the UI-thread post.
     */
    public void show(final MDAdModel adModel) {
        mAdModel = adModel;
        imgHeight = mAdModel.getImageHeight();
        imgWidth = mAdModel.getImageWidth();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 加载图片
                if (mAdModel.getImageUrls() != null && mAdModel.getImageUrls().size() != 0) {
                    MDOkhttpUtils.getInstance().loadPic(mAdModel.getImageUrls().get(0), new MDPicLoadListener() {
                        @Override
                        public void onError(String msg) {
                            MDLog.e(msg);
                        }

                        @Override
                        public void onResponse(Response response) {

                            // 上报展示的链接
                            for (int i = 0; i < mAdModel.getImpUrls().size(); i++) {
                                MDReportHelper.reportImp(mAdModel.getImpUrls().get(i));
                            }
                            final Bitmap bitmap = MDOkhttpUtils.getBitmap(response);
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivContent.setImageBitmap(bitmap);
                                    // The title text is set together with the image, so both
                                    // appear when the view becomes visible.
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
     * Same as the overload above, but it also drives the listener. The listener is called without
     * a null check, so it must be non-null.
     */
    public void show(final MDAdModel adModel, MDAdLoadListener adLoadListener) {
        mAdListener = adLoadListener;
        mAdModel = adModel;
        imgHeight = mAdModel.getImageHeight();
        imgWidth = mAdModel.getImageWidth();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 加载图片
                if (mAdModel.getImageUrls() == null) {
                    mAdListener.onRenderFailed();
                } else if (mAdModel.getImageUrls().size() != 0) {
                    MDOkhttpUtils.getInstance().loadPic(mAdModel.getImageUrls().get(0), new MDPicLoadListener() {
                        @Override
                        public void onError(String msg) {
                            // A failed image download is reported as a render failure.
                            mAdListener.onRenderFailed();
                        }

                        @Override
                        public void onResponse(Response response) {

                            // 上报展示的链接
                            for (int i = 0; i < mAdModel.getImpUrls().size(); i++) {
                                MDReportHelper.reportImp(mAdModel.getImpUrls().get(i));
                            }
                            final Bitmap bitmap = MDOkhttpUtils.getBitmap(response);
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivContent.setImageBitmap(bitmap);
                                    tvTitle.setText(mAdModel.getTitle());
                                    setVisibility(VISIBLE);
                                    // onAdShow fires only after the image and title are set and
                                    // the view is visible.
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
