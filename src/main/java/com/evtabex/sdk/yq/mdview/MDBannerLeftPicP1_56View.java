/*
 * A banner ad view that inflates a layout holding a picture, a title, a description, a download
 * label and a close icon, and stays hidden until an ad's first image has loaded. show() stores the
 * model and its image size, loads the first image URL through MDOkhttpUtils, reports the
 * impression URLs, and then on the UI thread fills the views and makes itself visible.
 * setUpWithDefaultScale sizes the banner and picture from the parent width and the stored image
 * size, so it needs show() to have run first. A touch-up opens a deep link or wakes the app and
 * reports clicks, while the close icon hides the view.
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

public class MDBannerLeftPicP1_56View extends LinearLayout {
    public ImageView ivContent;
    public TextView tvTitle;
    public TextView tvDesc;
    public TextView tvDonwLoad;

    public RelativeLayout rlPic;
    /**
     * The most recent model passed to show(). Load callbacks compare their own model against this
     * field and drop their result when it differs, so the latest show() call wins.
     */
    public MDAdModel mAdModel;
    public ImageView ivCancel;
    /**
     * imgHeight and imgWidth are copied from the model in show() and are read only by
     * setUpWithDefaultScale to keep the picture's aspect ratio.
     */
    public float imgHeight;
    public float imgWidth;


    public Context mContext;
    /**
     * Set only by the two-argument show(); the one-argument form keeps whatever listener an
     * earlier call left here, possibly null.
     */
    public MDAdLoadListener mAdListener;

    public MDBannerLeftPicP1_56View(Context context) {
        this(context, null);
    }

    public MDBannerLeftPicP1_56View(Context context, AttributeSet attrs) {

        super(context, attrs);
        // Inflating with this view as root attaches the layout's children directly to it, which is
        // what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.md_banner_left_pic_p1_56, this);
        this.mContext = context;

        tvTitle = (TextView) findViewById(R.id.tv_title);

        ivContent = (ImageView) findViewById(R.id.iv_content);
        ivCancel = (ImageView) findViewById(R.id.iv_cancle);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvDonwLoad = (TextView) findViewById(R.id.tv_down_load);
        rlPic = (RelativeLayout) findViewById(R.id.rl_pic);
        ivCancel.setVisibility(View.VISIBLE);

        ivCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing hides the whole banner, not just the icon; the listener is null-checked
                // because the one-argument show() never sets it.
                MDBannerLeftPicP1_56View.this.setVisibility(View.GONE);
                if (mAdListener != null) {
                    mAdListener.onAdClosed();
                }
            }
        });

        // The banner starts hidden and only becomes visible after a show() image load succeeds.
        setVisibility(GONE);
        setCancelable(true);
        // Default download label: 12sp text with 5dp horizontal and 2dp vertical padding.
        setDownLoadBtn(12f, 5, 2, 5, 2);
    }

    public void setUpWithDefaultScale(boolean enable, int parentWidth, int marginLeft, int marginRight) {
        // Reads the class name of the current layout params, so the view must already have layout
        // params, as it does once added to a parent, before this is called.
        String state = getLayoutParams().getClass().toString();
        if (enable) {

            // Margins are given in dp and converted to pixels with the SDK-wide context rather
            // than this view's context.
            int margin = (int) MDDeviceHelper.dp2px(MDSdkManager.mContext, marginLeft);
            int margin1 = (int) MDDeviceHelper.dp2px(MDSdkManager.mContext, marginRight);
            int parentWidth1 = parentWidth;
            // A parentWidth of 0 falls back to the full screen width before the margins are
            // subtracted.
            if (parentWidth1 == 0) {
                parentWidth1 = (int) MDDeviceHelper.getScreenWidth();
            }
            parentWidth1 = parentWidth1 - margin - margin1;
            int childWidth = parentWidth1;
            // Height is width times 1/6.9; for example a 1080px width with no margins gives
            // 156.52, truncated to 156.
            int childHeight = (int) (childWidth * 0.14492753623188406);
            // imgWidth and imgHeight are set by show(), so before any show they are both 0f. Then 0f/0f is NaN and the cast gives a picture width of 0.
            // Example: a 200x100 image with childHeight 156 gives picWidth 312.
            int picWidth = (int) ((imgWidth / imgHeight) * childHeight);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    picWidth, childHeight);
            // The picture container gets the computed width and the banner's full height, so wider
            // images take more of the row.
            rlPic.setLayoutParams(layoutParams);
            MarginLayoutParams params;
            // The params type is chosen by substring match on the parent params class name; an
            // unmatched parent only logs an error and leaves the banner's own size unchanged,
            // although rlPic has already been resized.
            if (state.contains("LinearLayout")) {
                params = new LinearLayout.LayoutParams(childWidth, childHeight);
                ((LinearLayout.LayoutParams) params).setMargins(margin, 0, margin1, 0);
                setLayoutParams(params);
            } else if (state.contains("RelativeLayout")) {
                params = new RelativeLayout.LayoutParams(
                        childWidth, childHeight);
                ((RelativeLayout.LayoutParams) params).setMargins(margin, 0, margin1, 0);
                setLayoutParams(params);
            } else if (state.contains("FrameLayout")) {
                params = new FrameLayout.LayoutParams(childWidth, childHeight);
                ((FrameLayout.LayoutParams) params).setMargins(margin, 0, margin1, 0);
                setLayoutParams(params);
            } else {
                MDLog.e( "父布局类型不持支，请自定义布局位置。");
            }
            invalidate();
        }
    }

    public void show(final MDAdModel adModel, MDAdLoadListener adListener) {
        mAdListener = adListener;
        mAdModel = adModel;
        imgHeight = mAdModel.getImageHeight();
        imgWidth = mAdModel.getImageWidth();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no image URLs nothing is loaded, the view stays hidden and no listener
                // method is called.
                if (mAdModel.getImageUrls() != null && mAdModel.getImageUrls().size() != 0) {
                    MDOkhttpUtils.getInstance().loadPic(mAdModel.getImageUrls().get(0), new MDPicLoadListener() {
                        @Override
                        public void onError(String erroMsg) {
                            // Load failures go straight to the listener without the stale-model
                            // check used on success.
                            mAdListener.onRenderFailed();
                        }

                        @Override
                        public void onResponse(final Response response) {
                            // Drops the response if show() was called again with another model
                            // while this image was loading.
                            if (adModel != MDBannerLeftPicP1_56View.this.mAdModel) {
                                return;
                            }
                            // Impressions are reported as soon as the image response arrives,
                            // before the bitmap is decoded or the view is shown.
                            for (int i = 0; i < mAdModel.getImpUrls().size(); i++) {
                                MDReportHelper.reportImp(mAdModel.getImpUrls().get(i));
                            }
                            // The bitmap is decoded in the load callback and only the view updates
                            // are posted back to the UI thread.
                            final Bitmap bitmap = MDOkhttpUtils.getBitmap(response);
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again because another show() can run between posting
                                    // this runnable and its execution.
                                    if (adModel != MDBannerLeftPicP1_56View.this.mAdModel) {
                                        return;
                                    }
                                    ivContent.setImageBitmap(bitmap);
                                    tvDesc.setText(adModel.getDesc());
                                    tvTitle.setText(mAdModel.getTitle());
                                    MDBannerLeftPicP1_56View.this.setVisibility(VISIBLE);
                                    // onAdShow fires only after the view has been made visible.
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
     * Same flow as the listener form, but it reuses the previously stored listener, only logs load
     * errors and never calls onAdShow.
     */
    public void show(final MDAdModel adModel) {
        mAdModel = adModel;
        imgHeight = mAdModel.getImageHeight();
        imgWidth = mAdModel.getImageWidth();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdModel.getImageUrls() != null && mAdModel.getImageUrls().size() != 0) {
                    MDOkhttpUtils.getInstance().loadPic(mAdModel.getImageUrls().get(0), new MDPicLoadListener() {
                        @Override
                        public void onError(String erroMsg) {
                            MDLog.e( erroMsg);
                        }

                        @Override
                        public void onResponse(final Response response) {
                            if (adModel != MDBannerLeftPicP1_56View.this.mAdModel) {
                                return;
                            }
                            for (int i = 0; i < mAdModel.getImpUrls().size(); i++) {
                                MDReportHelper.reportImp(mAdModel.getImpUrls().get(i));
                            }
                            final Bitmap bitmap = MDOkhttpUtils.getBitmap(response);
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (adModel != MDBannerLeftPicP1_56View.this.mAdModel) {
                                        return;
                                    }
                                    ivContent.setImageBitmap(bitmap);
                                    tvDesc.setText(adModel.getDesc());
                                    tvTitle.setText(mAdModel.getTitle());

                                    // Unlike the two-argument form, no listener callback follows
                                    // the view becoming visible.
                                    MDBannerLeftPicP1_56View.this.setVisibility(VISIBLE);

                                }
                            });
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clicks are handled only on ACTION_UP; returning true for every event consumes
        // ACTION_DOWN too, which is what makes the later ACTION_UP reach this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mAdListener != null) {
                mAdListener.onAdClicked();
            }
            // Without a link URL the click callback still fires, but there is no navigation and no
            // click reporting.
            if (mAdModel.getLinkUrl() != null) {
                // A deep link is preferred when it is non-empty and the device can open it;
                // otherwise the app id and link URL are handed to wakeupApp.
                if (!TextUtils.isEmpty(mAdModel.getDeepLinkUrl()) && MDDeviceHelper.canOpenDeepLink(getContext(), mAdModel.getDeepLinkUrl())) {
                    MDDeviceHelper.openDeepLink(getContext(), mAdModel.getDeepLinkUrl());
                } else {
                    MDDeviceHelper.wakeupApp(mAdModel.getAppId(), mAdModel.getLinkUrl());
                }
                // Click URLs are reported after navigation has been started, one request per URL.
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
     * 是否可以被用户关闭此广告
     *
     * @param enable 是否开启关闭功能
     */
    public void setCancelable(boolean enable) {
        // GONE rather than INVISIBLE, so the icon takes no space when closing is disabled.
        ivCancel.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * 广告描述字体颜色
     *
     * @param color 字体颜色
     */
    public void setDescColor(String color) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse; the error
        // is logged and the current color is kept.
        try {
            tvDesc.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            Log.e("MDAD", "wrong color!");
            e.printStackTrace();
        }
    }

    /**
     * 广告描述距离padding
     *
     * @param leftPadding
     * @param topPadding
     * @param rightPadding
     * @param bottomPadding
     */
    public void setDescPadding(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        // Padding values are in dp and converted to pixels for each side.
        tvDesc.setPadding((int) MDDeviceHelper.dp2px(getContext(), leftPadding),
                (int) MDDeviceHelper.dp2px(getContext(), topPadding),
                (int) MDDeviceHelper.dp2px(getContext(), rightPadding),
                (int) MDDeviceHelper.dp2px(getContext(), bottomPadding));
    }

    /**
     * 广告描述文字大小设置
     *
     * @param size
     */
    public void setDescSize(float size) {
        // TextView.setTextSize(float) interprets the value in sp.
        tvDesc.setTextSize(size);
    }

    /**
     * 下载按钮字体大小，文字距离padding
     *
     * @param size          字体大小
     * @param leftPadding
     * @param topPadding
     * @param rightPadding
     * @param bottomPadding
     */
    public void setDownLoadBtn(float size, int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        // Text size is in sp and padding in dp, as in the constructor's default call.
        tvDonwLoad.setTextSize(size);
        tvDonwLoad.setPadding((int) MDDeviceHelper.dp2px(getContext(), leftPadding),
                (int) MDDeviceHelper.dp2px(getContext(), topPadding),
                (int) MDDeviceHelper.dp2px(getContext(), rightPadding),
                (int) MDDeviceHelper.dp2px(getContext(), bottomPadding));
    }

    /**
     * 广告标题字体颜色
     *
     * @param color 字体颜色
     */
    public void setTitleColor(String color) {
        try {
            // Same handling as setDescColor: an unparseable color is logged and ignored.
            tvTitle.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            Log.e("MDAD", "wrong color!");
            e.printStackTrace();
        }
    }

    /**
     * 广告标题字体距离padding
     *
     * @param leftPadding
     * @param topPadding
     * @param rightPadding
     * @param bottomPadding
     */
    public void setTitlePadding(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        // Padding values are dp, converted to pixels per side.
        tvTitle.setPadding((int) MDDeviceHelper.dp2px(getContext(), leftPadding),
                (int) MDDeviceHelper.dp2px(getContext(), topPadding),
                (int) MDDeviceHelper.dp2px(getContext(), rightPadding),
                (int) MDDeviceHelper.dp2px(getContext(), bottomPadding));
    }

    /**
     * 广告标题字体大小
     *
     * @param size 字体大小
     */
    public void setTitleSize(float size) {
        // Size is interpreted in sp.
        tvTitle.setTextSize(size);
    }

}
