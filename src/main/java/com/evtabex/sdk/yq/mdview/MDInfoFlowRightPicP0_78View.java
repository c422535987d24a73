/*
 * An Android LinearLayout that shows one ad as a picture with a title and description, and stays
 * hidden until the picture has loaded. show() stores the model and its image size, then on the UI
 * thread downloads the first image URL through MDOkhttpUtils. When the image arrives, it reports
 * the impression URLs, decodes the bitmap, fills the views on the UI thread and makes the view
 * visible. A finger lift opens the ad's target and reports the click URLs. setUpWithDefaultScale
 * reads the image size that show() stored, so calling it before show() gives the picture a width
 * of zero.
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

public class MDInfoFlowRightPicP0_78View extends LinearLayout{

    /**
     * The model most recently passed to show(); image callbacks compare their own model to it by
     * identity to drop results from earlier calls.
     */
    public MDAdModel mAdModel;
    public TextView tvTitle;
    public ImageView ivContent;
    public ImageView ivCancel;
    /**
     * Pixel size of the ad image, copied from the model in show(); setUpWithDefaultScale divides
     * them to get the aspect ratio.
     */
    public float imgWidth;
    public float imgHeight;
    /**
     * Set only by the two-argument show(); the one-argument show() keeps whatever listener was set
     * before, which may be null.
     */
    public MDAdLoadListener mAdListener;
    public TextView tvDesc;
    public RelativeLayout rlPic;
    /**
     * show() casts this to Activity, so the view must be created with an Activity context.
     */
    public Context mContext;



    public MDInfoFlowRightPicP0_78View(Context context) {
        this(context,null);
    }

    public MDInfoFlowRightPicP0_78View(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children directly under this
        // LinearLayout, so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.md_right_pic_with_text_0_7, this);
        mContext=context;
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivContent = (ImageView) findViewById(R.id.iv_content);
        ivCancel = (ImageView) findViewById(R.id.iv_cancle);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        rlPic = (RelativeLayout) findViewById(R.id.rl_pic);
        ivCancel.setVisibility(View.VISIBLE);
        ivCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing hides the whole ad view, not just the button.
                setVisibility(View.GONE);
                if (mAdListener!=null){
                    mAdListener.onAdClosed();
                }
            }
        });
        // Stays hidden until a successful show() sets it visible, so touches cannot reach
        // onTouchEvent before mAdModel is set.
        setVisibility(View.GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The method returns true for every event so that this view consumes ACTION_DOWN and goes
        // on to receive the ACTION_UP it handles.
        if (event.getAction()== MotionEvent.ACTION_UP){
            if (mAdListener!=null){
                mAdListener.onAdClicked();
            }
            // Navigation and click reporting both depend on a non-null link URL; without one, only
            // the listener hears about the click.
            if (mAdModel.getLinkUrl()!=null) {
                if (!TextUtils.isEmpty(mAdModel.getDeepLinkUrl()) && MDDeviceHelper.canOpenDeepLink(getContext(), mAdModel.getDeepLinkUrl())) {
                    //判断是否可以进行跳转
                    MDDeviceHelper.openDeepLink(getContext(), mAdModel.getDeepLinkUrl());
                } else {
                    // Fallback when there is no deep link or it cannot be opened: the app id and
                    // link URL go to wakeupApp.
                    MDDeviceHelper.wakeupApp(mAdModel.getAppId(),
                            mAdModel.getLinkUrl());
                }
                //点击监控，必须在创意点击时上报
                if (mAdModel.getClickUrls()!=null){
                    for (int i = 0; i < mAdModel.getClickUrls().size(); i++) {
                        MDReportHelper.reportClick(mAdModel.getClickUrls().get(i));
                    }
                }
            }
        }
        return true;
    }

    public void setCancelable(boolean cancelable){
        if (cancelable){
            ivCancel.setVisibility(View.VISIBLE);
        }else {
            ivCancel.setVisibility(View.GONE);
        }
    }

    public void setDescColor(String color){
        try {
            // Color.parseColor throws IllegalArgumentException for strings such as "red1"; the
            // catch only logs, so the previous color stays.
            tvDesc.setTextColor(Color.parseColor(color));
        }catch (Exception e){
            Log.e("MDAD","wrong color!");
            e.printStackTrace();
        }
    }

    public void setDescPadding(int left,int top,int right,int bottom){
        // Arguments are in dp and are converted to pixels, for example 10 dp becomes 30 px at
        // density 3.
        tvDesc.setPadding((int)MDDeviceHelper.dp2px(getContext(),left),(int)MDDeviceHelper.dp2px(getContext(),top),(int)MDDeviceHelper.dp2px(getContext(),right),(int)MDDeviceHelper.dp2px(getContext(),bottom));
    }


    public void setDescSize(float descSize) {
        // The single-argument setTextSize takes sp units.
        tvDesc.setTextSize(descSize);
    }

    public void setTitleColor(String color){
        try {
            tvTitle.setTextColor(Color.parseColor(color));
        }catch (Exception e){
            Log.e("MDAD","wrong color!");
            e.printStackTrace();
        }
    }

    public void setTitlePadding(int left,int top,int right,int bottom){
        tvTitle.setPadding((int)MDDeviceHelper.dp2px(getContext(),left),(int)MDDeviceHelper.dp2px(getContext(),top),(int)MDDeviceHelper.dp2px(getContext(),right),(int)MDDeviceHelper.dp2px(getContext(),bottom));
    }

    /**
     * 设置默认比例布局，是否需要
     * @param isDefaultImgScale 是否设置默认比例
     * @param viewWidth 父容器控件宽(像素)，为0时使用屏幕宽度
     * @param padddingLeft 设置左边距(单位dp)
     * @param padddingRight 设置右边距(单位dp)
     */
    public void setUpWithDefaultScale(boolean isDefaultImgScale,int viewWidth,int padddingLeft,int padddingRight){
        // The name of the current layout-params class decides which params type is built below;
        // getLayoutParams() must already be non-null, so the view needs a parent or params first.
        String parent = getLayoutParams().getClass().toString();
        if (isDefaultImgScale){
            int lf,rf;

            lf = (int) MDDeviceHelper.dp2px(MDSdkManager.mContext, padddingLeft);
            rf = (int) MDDeviceHelper.dp2px(MDSdkManager.mContext, padddingRight);

            if (viewWidth==0){
                viewWidth =(int)MDDeviceHelper.getScreenWidth();
            }
            // Subtracting the margins makes the view plus its margins fill the given width, e.g.
            // 1080 px screen with 16 dp margins at density 3: 1080 - 48 - 48 = 984.
            viewWidth = viewWidth-lf-rf;

            // The height is a fixed fraction of the inner width, e.g. 984 * 0.42028985507246375 =
            // 413.56, truncated to 413.
            int viewHeight = (int) (viewWidth * 0.42028985507246375);
            // Uses the fields set by show(), not this local. For a 300x200 image, 413 * 1.5 = 619.
            // Before any show both fields are 0, and 0f/0f is NaN, which casts to 0.
            int imgWidth = (int) (viewHeight*(this.imgWidth/this.imgHeight));

            // The picture container gets the full view height and a width that keeps the image's
            // aspect ratio.
            LinearLayout.LayoutParams imgParams=new LinearLayout.LayoutParams(imgWidth,viewHeight);
            rlPic.setLayoutParams(imgParams);


            ViewGroup.MarginLayoutParams layoutParamsCompat;
            // Matching is done on the class-name string, so params of any other parent type (for
            // example ConstraintLayout) fall to the final branch and the size is left unchanged.
            if (parent.contains("LinearLayout")){
                layoutParamsCompat = new LinearLayout.LayoutParams(viewWidth,viewHeight);
                layoutParamsCompat.setMargins(lf,0,rf,0);
                setLayoutParams(layoutParamsCompat);
            }
            else if (parent.contains("RelativeLayout")){
                layoutParamsCompat = new RelativeLayout.LayoutParams(viewWidth,viewHeight);
                layoutParamsCompat.setMargins(lf,0,rf,0);
                setLayoutParams(layoutParamsCompat);
            }
            else if (parent.contains("FrameLayout")){
                layoutParamsCompat = new FrameLayout.LayoutParams(viewWidth,viewHeight);
                layoutParamsCompat.setMargins(lf,0,rf,0);
                setLayoutParams(layoutParamsCompat);
            }
            else {
                MDLog.e("父布局类型不持支，请自定义布局位置。");
            }


            invalidate();
        }
    }
    /**
     * 设置标题大小
     * @param titleSize
     */
    public void setTitleSize(float titleSize) {
        tvTitle.setTextSize(titleSize);
    }

    public void show(final MDAdModel data){
        // The model is replaced at once, before any download, so responses that are still pending
        // for an earlier call fail the identity check and are dropped.
        mAdModel=data;
        imgHeight = mAdModel.getImageHeight();
        imgWidth = mAdModel.getImageWidth();
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // With no image URL nothing else happens: the view stays hidden and no callback
                // fires.
                if (mAdModel.getImageUrls()!=null && !mAdModel.getImageUrls().isEmpty()){
                    //广告图片
                    MDOkhttpUtils.getInstance().loadPic(mAdModel.getImageUrls().get(0), new MDPicLoadListener() {
                        @Override
                        public void onError(String error) {
                            MDLog.e(error);
                        }

                        @Override
                        public void onResponse(Response response) {
                            // First stale check, made before reporting, so a superseded ad never
                            // sends impressions.
                            if (data != MDInfoFlowRightPicP0_78View.this.mAdModel) {
                                return;
                            }

                            //展示监控，必须在创意真正展示时上报
                            for (int i = 0; i < mAdModel.getImpUrls().size(); i++) {
                                MDReportHelper.reportImp(mAdModel.getImpUrls().get(i));
                            }

                            //加载图片
                            final Bitmap bitmap=MDOkhttpUtils.getBitmap(response);
                            ((Activity)mContext).runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                    // Checked again because another show() may run between the
                                    // response and this posted runnable.
                                    if (data != MDInfoFlowRightPicP0_78View.this.mAdModel) {
                                        return;
                                    }
                                    ivContent.setImageBitmap(bitmap);
                                    // After the guard, data and mAdModel are the same object, so
                                    // either one may supply the text.
                                    tvDesc.setText(data.getDesc());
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


    public void show(final MDAdModel data, final MDAdLoadListener listener){
        // Same flow as the one-argument show(), but it also stores the listener and reports
        // failure and success to it, so the listener must be non-null.
        mAdListener=listener;
        mAdModel=data;
        imgHeight = mAdModel.getImageHeight();
        imgWidth = mAdModel.getImageWidth();
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Same empty-list rule as the other show(): without an image URL, neither onAdShow
                // nor onRenderFailed is called.
                if (mAdModel.getImageUrls()!=null && mAdModel.getImageUrls().size()!=0){
                    //广告图片
                    MDOkhttpUtils.getInstance().loadPic(mAdModel.getImageUrls().get(0), new MDPicLoadListener() {
                        @Override
                        public void onError(String error) {
                            // Unlike onResponse, this has no stale-model check, so a failure from
                            // an earlier request also reaches the current listener.
                            mAdListener.onRenderFailed();
                        }

                        @Override
                        public void onResponse(Response response) {
                            if (data != MDInfoFlowRightPicP0_78View.this.mAdModel) {
                                return;
                            }

                            //展示监控，必须在创意真正展示时上报
                            for (int i = 0; i < mAdModel.getImpUrls().size(); i++) {
                                MDReportHelper.reportImp(mAdModel.getImpUrls().get(i));
                            }

                            //加载图片
                            final Bitmap bitmap=MDOkhttpUtils.getBitmap(response);
                            ((Activity)mContext).runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                    if (data != MDInfoFlowRightPicP0_78View.this.mAdModel) {
                                        return;
                                    }
                                    ivContent.setImageBitmap(bitmap);
                                    tvDesc.setText(data.getDesc());
                                    tvTitle.setText(mAdModel.getTitle());

                                    setVisibility(VISIBLE);
                                    // Fired only after the view has become visible, and after the
                                    // impressions were reported.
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
