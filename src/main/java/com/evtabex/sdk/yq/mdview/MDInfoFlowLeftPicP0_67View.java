/*
 * Displays one feed ad as a card with a title, a description, a download label, a close button and
 * an image, all inflated from a layout, and keeps it hidden until its picture has loaded. A show
 * call stores the ad model as the current one, then on the UI thread requests the first image URL.
 * When the response arrives and that model is still current, the impression URLs are reported, the
 * bitmap, title and description are bound, and the card becomes visible. A lifted touch opens the
 * ad's deep link or app link and reports its click URLs, and the close button hides the card. The
 * setters style text and padding, and setUpWithDefaultScale sizes the card from the stored image
 * dimensions.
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

public class MDInfoFlowLeftPicP0_67View extends LinearLayout {
    public TextView tvTitle;
    public ImageView ivContent;
    public ImageView ivCancel;
    public TextView tvDownLoad;
    public TextView tvDesc;
    /**
     * The ad currently owned by the view; each show call replaces it, and it is read by the load
     * callbacks to detect stale responses and by onTouchEvent on a click.
     */
    public MDAdModel mAdModel;
    /**
     * Cast to Activity in both show methods to reach runOnUiThread, so the view must be built with
     * an Activity context or those calls throw ClassCastException.
     */
    public Context mContext;
    public MDAdLoadListener mAdListener;
    /**
     * Copied from the model in show and read by setUpWithDefaultScale to keep the picture's aspect
     * ratio.
     */
    public float imgHeight;
    public float imgWidth;
    public RelativeLayout rlPic;

    public MDInfoFlowLeftPicP0_67View(Context context) {
        this(context, null);
    }

    public MDInfoFlowLeftPicP0_67View(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.md_info_flow_left_pic_p0_67, this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivContent = (ImageView) findViewById(R.id.iv_content);
        ivCancel = (ImageView) findViewById(R.id.iv_cancle);
        tvDownLoad = (TextView) findViewById(R.id.tv_down_load);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        rlPic = (RelativeLayout) findViewById(R.id.rl_pic);
        ivCancel.setVisibility(VISIBLE);
        ivCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only hides the card; the ad model and listener stay set, so a later show
                // can reveal it again.
                MDInfoFlowLeftPicP0_67View.this.setVisibility(GONE);
                if (mAdListener!=null) {
                    mAdListener.onAdClosed();
                }
            }
        });
        // Starts hidden so nothing empty is drawn; only a successful image load in show makes it
        // visible.
        setVisibility(GONE);

        //默认下载按钮
        setDownLoadBtn(11, 5, 2, 5, 2);

    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action claims the gesture at ACTION_DOWN, which is what lets
        // this view receive the matching ACTION_UP that counts as the click.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // show must have run before a touch lifts, because mAdModel is dereferenced here
                // without a null check.
                if (mAdListener != null) {
                    mAdListener.onAdClicked();
                }

                // Navigation and click reporting both depend on a non-null link URL; a model
                // without one only notifies the listener.
                if (null != mAdModel.getLinkUrl()) {
                    // A deep link wins only when it is non-empty and the device helper says it can
                    // be opened; otherwise the app id and link URL go to wakeupApp.
                    if (!TextUtils.isEmpty(mAdModel.getDeepLinkUrl())
                            && MDDeviceHelper.canOpenDeepLink(getContext(), mAdModel.getDeepLinkUrl())) {
                        MDDeviceHelper.openDeepLink(getContext(), mAdModel.getDeepLinkUrl());
                    } else {
                        MDDeviceHelper.wakeupApp(mAdModel.getAppId(), mAdModel.getLinkUrl());
                    }

                    // Each click URL is reported once per lifted touch, in list order.
                    if (mAdModel.getClickUrls() != null) {
                        for (int i = 0; i < mAdModel.getClickUrls().size(); i++) {
                            MDReportHelper.reportClick(mAdModel.getClickUrls().get(i));
                        }
                    }
                }
                break;
        }

        return true;
    }

    /**
     * 设置是否显示关闭按钮，默认显示
     */
    public void setCancelable(boolean canClose) {
        ivCancel.setVisibility(canClose ? VISIBLE : GONE);
    }

    /**
     * 设置描述字体颜色
     */
    public void setDescColor(String color) {
        try {
            // Color.parseColor throws on a string it cannot parse; the catch logs it and leaves
            // the current text color unchanged.
            int tc = Color.parseColor(color);
            tvDesc.setTextColor(tc);
        } catch (Exception e) {
            Log.e("MDAD", "wrong color!");
            e.printStackTrace();
        }
    }

    /**
     * 设置描述字体大小
     */
    public void setDescSize(float sp) {
        tvDesc.setTextSize(sp);
    }

    public void setDescPadding(int left, int top, int right, int bottom) {

        // Each value is converted from dp to pixels and truncated to int, so fractional pixel
        // results round toward zero.
        tvDesc.setPadding((int) MDDeviceHelper.dp2px(getContext(), left), (int) MDDeviceHelper.dp2px(getContext(), top), (int) MDDeviceHelper.dp2px(getContext(), right), (int) MDDeviceHelper.dp2px(getContext(), bottom));
    }

    /**
     * 设置下载按钮属性
     */
    public void setDownLoadBtn(float sp, int paddingLeftDP, int paddingTopDP, int paddingRightDP, int paddingBottomDP) {
        // The constructor calls this with 11 sp and 5, 2, 5, 2 dp, so those are the defaults until
        // a caller overrides them.
        tvDownLoad.setTextSize(sp);
        tvDownLoad.setPadding((int) MDDeviceHelper.dp2px(getContext(), paddingLeftDP), (int) MDDeviceHelper.dp2px(getContext(), paddingTopDP), (int) MDDeviceHelper.dp2px(getContext(), paddingRightDP), (int) MDDeviceHelper.dp2px(getContext(), paddingBottomDP));
    }

    /**
     * 设置广告标题字体颜色
     */
    public void setTitleColor(String color) {
        try {
            int tc = Color.parseColor(color);
            tvTitle.setTextColor(tc);
        } catch (Exception e) {
            Log.e("MDAD", "wrong color!");
            e.printStackTrace();
        }
    }

    /**
     * 设置标题字体大小
     */
    public void setTitleSize(float sp) {
        tvTitle.setTextSize(sp);
    }

    public void setTitlePadding(int left, int top, int right, int bottom) {

        tvTitle.setPadding((int) MDDeviceHelper.dp2px(getContext(), left), (int) MDDeviceHelper.dp2px(getContext(), top), (int) MDDeviceHelper.dp2px(getContext(), right), (int) MDDeviceHelper.dp2px(getContext(), bottom));
    }

    /**
     * 显示广告
     */
    public void show(MDAdModel adModel) {
        // This local shadows the field, so inside the inner classes the bare name means the model
        // captured by this call, and the field must be reached through the outer this.
        final MDAdModel mAdModel = adModel;
        this.mAdModel = mAdModel;
        // Stored before any loading so setUpWithDefaultScale can use them even if the image
        // request later fails.
        imgHeight = mAdModel.getImageHeight();
        imgWidth = mAdModel.getImageWidth();
        //设置广告内容
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no image URLs the card is never shown and no impression is reported.
                if (null == MDInfoFlowLeftPicP0_67View.this.mAdModel.getImageUrls()
                        || MDInfoFlowLeftPicP0_67View.this.mAdModel.getImageUrls().isEmpty()) {
                    return;
                }

                //请求图片
                MDOkhttpUtils.getInstance().loadPic(MDInfoFlowLeftPicP0_67View.this.mAdModel.getImageUrls().get(0), new MDPicLoadListener() {
                    @Override
                    public void onError(String error) {
                        // A failed load in this variant is only logged; no listener is told.
                        MDLog.e(error);
                    }

                    @Override
                    public void onResponse(Response response) {
                        // A later show call replaces the field, so a response for an older model
                        // is dropped here before it can report impressions.
                        if (mAdModel != MDInfoFlowLeftPicP0_67View.this.mAdModel) {
                            return;
                        }

                        //imp上报
                        for (int i = 0; i < MDInfoFlowLeftPicP0_67View.this.mAdModel.getImpUrls().size(); i++) {
                            MDReportHelper.reportImp(MDInfoFlowLeftPicP0_67View.this.mAdModel.getImpUrls().get(i));
                        }

                        final Bitmap bitmap = MDOkhttpUtils.getBitmap(response);
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the UI thread because another show may have
                                // replaced the model between scheduling and running this task.
                                if (mAdModel != MDInfoFlowLeftPicP0_67View.this.mAdModel) {
                                    return;
                                }
                                ivContent.setImageBitmap(bitmap);
                                tvDesc.setText(mAdModel.getDesc());
                                tvTitle.setText(MDInfoFlowLeftPicP0_67View.this.mAdModel.getTitle());
                                //显示
                                MDInfoFlowLeftPicP0_67View.this.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });

            }
        });

    }

    /**
     * Does nothing unless isTest is true. The view must already have layout params, or getClass
     * fails. Call it after show, because imgWidth and imgHeight are set there.
     */
    public void setUpWithDefaultScale(boolean isTest, int parentWidthPX, int leftMarginDP, int rightMarginDP) {
        // The current layout params' class name picks which LayoutParams subclass to build below;
        // for example a RelativeLayout parent gives a name containing "RelativeLayout".
        String parentLayout = getLayoutParams().getClass().toString();
        if (isTest) {

            int marginLeft = (int) MDDeviceHelper.dp2px(MDSdkManager.mContext, leftMarginDP);
            int marginRight = (int) MDDeviceHelper.dp2px(MDSdkManager.mContext, rightMarginDP);

            if (parentWidthPX == 0) {
                // A width of 0 means unknown and falls back to the full screen width.
                parentWidthPX = (int) MDDeviceHelper.getScreenWidth();
            }

            int width = parentWidthPX - marginLeft - marginRight;

            // Float division: with imgWidth 300 and imgHeight 200 the rate is 1.5; if imgHeight is
            // 0 the result is Infinity, or NaN when both are 0, and the int cast below turns those
            // into Integer.MAX_VALUE or 0.
            float rate = imgWidth / imgHeight;
            // The card height is a fixed fraction of the usable width, e.g. 1000 px wide gives
            // (int) 420.28… = 420 px, and with rate 1.5 the picture becomes 630 × 420.
            int height = (int) (width * 0.42028985507246375);
            int picWidth = (int) (rate * height);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(picWidth, height);
            // The picture container is resized even when the parent type is unsupported below.
            rlPic.setLayoutParams(params);

            ViewGroup.MarginLayoutParams params2 = null;
            // LinearLayout is tested first, then RelativeLayout, then FrameLayout; the first class
            // name that matches wins, and the margins are applied only horizontally.
            if (parentLayout.contains("LinearLayout")) {
                params2 = new LinearLayout.LayoutParams(width, height);
                ((LinearLayout.LayoutParams) params2).setMargins(marginLeft, 0, marginRight, 0);
                setLayoutParams((LinearLayout.LayoutParams) params2);
            } else if (parentLayout.contains("RelativeLayout")) {
                params2 = new RelativeLayout.LayoutParams(width, height);
                ((RelativeLayout.LayoutParams) params2).setMargins(marginLeft, 0, marginRight, 0);
                setLayoutParams((RelativeLayout.LayoutParams) params2);
            } else if (parentLayout.contains("FrameLayout")) {
                params2 = new FrameLayout.LayoutParams(width, height);
                ((FrameLayout.LayoutParams) params2).setMargins(marginLeft, 0, marginRight, 0);
                setLayoutParams((FrameLayout.LayoutParams) params2);
            } else {
                // For any other parent the view keeps its existing layout params and only an error
                // is logged.
                MDLog.e("父布局类型不持支，请自定义布局位置。");
            }

            invalidate();
        }

    }

    /**
     * 带回调的请求，可广告统计相关
     */
    public void show(MDAdModel mAdModel, MDAdLoadListener mAdListener) {
        // The listener is stored before loading, and the error and success callbacks call it
        // without a null check, so callers of this overload must pass a non-null listener.
        this.mAdListener = mAdListener;
        final MDAdModel fmAdModel = mAdModel;
        this.mAdModel = mAdModel;
        imgHeight = mAdModel.getImageHeight();
        imgWidth = mAdModel.getImageWidth();

        //设置广告内容
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no image URLs nothing is shown and the listener receives no callback at
                // all.
                if (fmAdModel.getImageUrls() == null
                        || fmAdModel.getImageUrls().size() == 0) {
                    return;
                }

                //请求图片
                MDOkhttpUtils.getInstance().loadPic(fmAdModel.getImageUrls().get(0), new MDPicLoadListener() {
                    @Override
                    public void onError(String error) {
                        // Unlike the success path, a failure is passed on even if a newer show has
                        // since replaced the model.
                        MDInfoFlowLeftPicP0_67View.this.mAdListener.onRenderFailed();
                    }

                    @Override
                    public void onResponse(Response response) {
                        // Stale responses are dropped, so neither impressions nor onAdShow fire
                        // for a superseded model.
                        if (fmAdModel != MDInfoFlowLeftPicP0_67View.this.mAdModel) {
                            return;
                        }
                        //imp上报
                        for (int i = 0; i < fmAdModel.getImpUrls().size(); i++) {
                            MDReportHelper.reportImp(fmAdModel.getImpUrls().get(i));
                        }

                        final Bitmap bitmap = MDOkhttpUtils.getBitmap(response);
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (fmAdModel != MDInfoFlowLeftPicP0_67View.this.mAdModel) {
                                    return;
                                }
                                ivContent.setImageBitmap(bitmap);
                                tvDesc.setText(fmAdModel.getDesc());
                                tvTitle.setText(fmAdModel.getTitle());
                                //显示
                                MDInfoFlowLeftPicP0_67View.this.setVisibility(View.VISIBLE);

                                // onAdShow fires only after the card has been made visible with
                                // its content bound.
                                MDInfoFlowLeftPicP0_67View.this.mAdListener.onAdShow();

                            }
                        });
                    }
                });
            }
        });

    }
}
