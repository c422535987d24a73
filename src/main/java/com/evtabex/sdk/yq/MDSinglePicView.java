/*
 * A RelativeLayout that shows one ad image. It stays hidden until show() downloads the model's
 * first image URL, then reports each impression URL, puts the bitmap in ivContent on the UI thread
 * and becomes visible. Tapping the image notifies the listener and, when the model has a link URL,
 * wakes the app and reports each click URL. Tapping the close icon hides the view and notifies the
 * listener. setUpWithDefaultScale() sizes the view from the image size that show() stores, so it
 * gives a useful height only after show(). adModel and adLoadListener are shared between show()
 * and the click handlers.
 */
package com.evtabex.sdk.yq;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtabex.ruiyusdk.R;
import com.evtabex.sdk.self.GlobalContext;
import com.evtabex.sdk.self.ImageLoader;
import com.evtabex.sdk.self.ImageResponseCallback;
import com.evtabex.sdk.self.TrackingReporter;

import okhttp3.Response;

public class MDSinglePicView extends RelativeLayout{
    public MDAdModel adModel;
    public MDAdLoadListener adLoadListener;
    /**
     * Image size from the ad model, set by show() and used by setUpWithDefaultScale() for the
     * aspect ratio; both stay 0 until show() runs.
     */
    public float imgWidth, imgHeight;
    public ImageView ivContent;
    public ImageView ivCancel;

    public MDSinglePicView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors inflate the layout and find ivCancel and ivContent, which every
     * other method uses.
     */
    public MDSinglePicView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ry_pic_ad_view, this);
        ivCancel = (ImageView) findViewById(R.id.iv_cancle);
        ivContent = (ImageView) findViewById(R.id.iv_content);
        ivCancel.setVisibility(VISIBLE);
        ivCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides this whole view, not just the icon; a later successful show() makes it
                // visible again.
                setVisibility(GONE);
                if(null!=adLoadListener)
                    adLoadListener.onAdClosed();
            }
        });
        ivContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=adLoadListener)
                    adLoadListener.onAdClicked();
                // onAdClicked fires on every tap, but the app wake-up and click reports need a
                // link URL. adModel is set by show() before the view becomes visible, so a tap on
                // the visible image has a model.
                if (adModel.getLinkUrl() != null) {
                    MDDeviceHelper.wakeupApp(adModel.getAppId(), adModel.getLinkUrl());
                    for (int i = 0; i < adModel.getClickUrls().size(); i++) {
                        TrackingReporter.reportClick(adModel.getClickUrls().get(i));
                    }
                }
            }
        });
        // Stays hidden until an image loads in show().
        setVisibility(GONE);
    }

    /**
     * 是否显示关闭按钮
     * @param cancelable
     */
    public void setCancelable(boolean cancelable) {
        ivCancel.setVisibility(cancelable ? VISIBLE : GONE);
    }

    /**
     * 设置默认尺寸
     * @param needDefaultScale 是否需要默认尺寸
     * @param widthValue 宽度（像素），如果设置为0，则为屏幕宽度减去左右边距
     * @param leftMarginValue 左边界（DP）
     * @param rightMarginValue 右边界（DP）
     */
    public void setUpWithDefaultScale(boolean needDefaultScale, int widthValue, int leftMarginValue, int rightMarginValue) {
        // The view must already have layout params, usually from being added to a parent, because
        // their class name, such as one containing LinearLayout$LayoutParams, chooses which params
        // type is built below; the name is read even when needDefaultScale is false.
        String parentLayoutClassName = getLayoutParams().getClass().toString();
        if(needDefaultScale){
            ViewGroup.MarginLayoutParams params = null;
            int leftMargin = (int) MDDeviceHelper.dp2px(GlobalContext.context, leftMarginValue);
            int rightMargin = (int) MDDeviceHelper.dp2px(GlobalContext.context, rightMarginValue);
            // widthValue 0 means screen width minus both margins: a 1080 px screen with 48 px
            // margins gives 1080 - 48 - 48 = 984. A non-zero widthValue is taken as pixels, and
            // the margins then only add spacing.
            int width = widthValue==0?(int)MDDeviceHelper.getScreenWidth()-leftMargin-rightMargin:widthValue;
            // Keeps the image aspect ratio: 100 / 640 * 984 = 153.75, cut to 153. imgWidth and
            // imgHeight are set by show(); before any show 0 / 0 is NaN and the cast gives 0.
            int height = (int) (imgHeight / imgWidth * width);
            if(parentLayoutClassName.contains("LinearLayout")){
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                params = lp;
                lp.setMargins(leftMargin, 0, rightMargin, 0);
                setLayoutParams(lp);
            }else if(parentLayoutClassName.contains("RelativeLayout")){
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                params = lp;
                lp.setMargins(leftMargin, 0, rightMargin, 0);
                setLayoutParams(lp);
            }else if(parentLayoutClassName.contains("FrameLayout")){
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
                params = lp;
                lp.setMargins(leftMargin, 0, rightMargin, 0);
                setLayoutParams(lp);
            }else{
                MDLog.e("父布局类型不持支，请自定义布局位置。");
            }
            invalidate();
        }
    }

    /**
     * Context must be an Activity, since it is cast to post work to the UI thread. With a null or
     * empty image URL list nothing loads and the view stays hidden. The callback reads the adModel
     * field, so a second show() before the response arrives makes it report that newer model's
     * impression URLs.
     */
    public void show(final Context context, final MDAdModel adModel) {
        this.adModel = adModel;
        imgHeight = adModel.getImageHeight();
        imgWidth = adModel.getImageWidth();
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adModel.getImageUrls() != null && adModel.getImageUrls().size() != 0) {
                    ImageLoader.getInstance().load(adModel.getImageUrls().get(0), new ImageResponseCallback() {
                        @Override
                        public void onResponse(Response response) {
                            // Impressions are reported in the loader callback, before the bitmap
                            // is decoded and posted back to the UI thread for display.
                            for (int i = 0; i < MDSinglePicView.this.adModel.getImpUrls().size(); i++) {
                                TrackingReporter.reportImpression(MDSinglePicView.this.adModel.getImpUrls().get(i));
                            }
                            final Bitmap bitmap = ImageLoader.toBitmap(response);
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivContent.setImageBitmap(bitmap);
                                    setVisibility(VISIBLE);
                                }
                            });
                        }

                        @Override
                        public void onError(String errMsg) {
                            // A load failure is only logged; the view stays hidden.
                            MDLog.e(errMsg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Same flow as the two-argument show(), but it stores the listener and reports onAdShow after
     * the image is displayed, or onRenderFailed on a load error. The listener is called there
     * without a null check, so it must not be null.
     */
    public void show(final Context context, MDAdModel adModel, MDAdLoadListener listener) {
        this.adLoadListener = listener;
        this.adModel = adModel;
        imgHeight = adModel.getImageHeight();
        imgWidth = adModel.getImageWidth();
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MDSinglePicView.this.adModel.getImageUrls() != null && MDSinglePicView.this.adModel.getImageUrls().size() != 0) {
                    ImageLoader.getInstance().load(MDSinglePicView.this.adModel.getImageUrls().get(0), new ImageResponseCallback() {
                        @Override
                        public void onResponse(Response response) {
                            for (int i = 0; i < MDSinglePicView.this.adModel.getImpUrls().size(); i++) {
                                TrackingReporter.reportImpression(MDSinglePicView.this.adModel.getImpUrls().get(i));
                            }
                            final Bitmap bitmap = ImageLoader.toBitmap(response);
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivContent.setImageBitmap(bitmap);
                                    setVisibility(VISIBLE);
                                    adLoadListener.onAdShow();
                                }
                            });
                        }

                        @Override
                        public void onError(String errMsg) {
                            adLoadListener.onRenderFailed();
                        }
                    });
                }
            }
        });
    }
}
