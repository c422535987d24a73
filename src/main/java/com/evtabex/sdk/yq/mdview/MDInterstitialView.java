/*
 * Shows an image ad as a full-window dialog fragment. Callers pass an ad model to one of two show
 * overloads, which download the model's first image URL, report its impression URLs and put the
 * bitmap into the content view. The three-argument show attaches the dialog only after the image
 * arrives. The four-argument show attaches it first and fills it in later, sending show, close,
 * click and render-failure events to the listener. The child views are looked up in onViewCreated,
 * so they exist only once the fragment is attached and its view is built.
 */
package com.evtabex.sdk.yq.mdview;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class MDInterstitialView extends DialogFragment {

    /**
     * Ad being displayed, assigned by either show overload before loading starts; the click
     * handler reads it with no null check, so a show call must come before any tap.
     */
    public MDAdModel mAdModel;
    public View view;
    public ImageView ivCancel;
    /**
     * Copied from the model's declared image size each time an image download succeeds.
     */
    public float imgHeight, imgWidth;
    public ImageView ivContent;

    public LinearLayout llLogo;
    public RelativeLayout rlPic;

    /**
     * Receives ad events; stays null when only the three-argument show is used, which is why the
     * click handlers test it first.
     */
    public MDAdLoadListener mAdListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here (false) because the fragment framework adds the returned view to the
        // dialog itself.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.ry_interstitial_view, container, false);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so its attributes can be changed here: it is
        // stretched to the whole screen and laid out behind a transparent status bar with dark
        // status-bar icons. The background colour has alpha 0, so only the layout's own views are
        // drawn.
        if (getDialog() != null) {
            android.view.WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            getDialog().getWindow().setAttributes(lp);
            getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getDialog().getWindow().setStatusBarColor(Color.TRANSPARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x0000000));
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ivCancel = (ImageView) view.findViewById(R.id.iv_cancle);
        llLogo = (LinearLayout) view.findViewById(R.id.ll_logo);
        rlPic = (RelativeLayout) view.findViewById(R.id.rl_pic);
        ivContent = (ImageView) view.findViewById(R.id.iv_content);

        // The close button shows at once, while the logo stays hidden until the four-argument show
        // has set the image.
        ivCancel.setVisibility(View.VISIBLE);
        llLogo.setVisibility(View.INVISIBLE);

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener sees onAdClosed after the dialog
                // removal has been requested.
                MDInterstitialView.this.dismiss();
                if (mAdListener != null) {
                    mAdListener.onAdClosed();
                }
            }
        });

        // Square image area with a side of 17/25 of the screen width: a 1080 px wide screen gives
        // 1080 * 17 / 25 = 734.4, truncated to 734 px. The params are LinearLayout ones, matching
        // a LinearLayout parent.
        int height = (int) ((MDDeviceHelper.getScreenWidth() * 17.0) / 25.0);

        rlPic.setLayoutParams(new LinearLayout.LayoutParams(height, height));

        ivContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdListener != null) {
                    mAdListener.onAdClicked();
                }
                // Nothing is opened without a link URL. A non-empty deep link that canOpenDeepLink
                // accepts is preferred; otherwise wakeupApp gets the app id and link. Click URLs
                // are reported only inside this branch, so an ad with no link fires onAdClicked
                // but reports no click URL.
                if (mAdModel.getLinkUrl() != null) {
                    if (!TextUtils.isEmpty(mAdModel.getDeepLinkUrl()) && MDDeviceHelper.canOpenDeepLink(getActivity(), mAdModel.getDeepLinkUrl())) {
                        MDLog.d("openDeepLink");
                        MDDeviceHelper.openDeepLink(getActivity(), mAdModel.getDeepLinkUrl());
                    } else {
                        MDLog.d("wakeupApp");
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
     * With an empty or null image list nothing happens and the dialog is never shown. On success
     * the dialog is attached on the UI thread; executePendingTransactions runs the fragment
     * transaction at once so that onViewCreated has assigned ivContent before the bitmap is set.
     * On failure the error is logged and the dialog is dismissed only if it is attached.
     */
    public void show(final FragmentManager manager, final Context context, MDAdModel adModel) {
        mAdModel = adModel;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdModel.getImageUrls() != null && !mAdModel.getImageUrls().isEmpty()) {
                    MDOkhttpUtils.getInstance().loadPic(mAdModel.getImageUrls().get(0), new MDPicLoadListener() {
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
                                    MDInterstitialView.this.show(manager, "");
                                    manager.executePendingTransactions();
                                    ivContent.setImageBitmap(bitmap);
                                }
                            });
                        }

                        @Override
                        public void onError(String error) {
                            MDLog.e(error);
                            if (isAdded()) {
                                MDInterstitialView.this.dismiss();
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * An attached instance is dismissed first, because adding a fragment that is already added
     * throws. The dialog is shown as soon as the image list is non-null, so an empty list leaves a
     * blank dialog and no listener callback. A download error calls onRenderFailed and dismisses.
     * Success reports every impression URL before decoding, then on the UI thread sets the bitmap,
     * reveals the logo and calls onAdShow.
     */
    public void show(FragmentManager manager, final Context context, MDAdModel adModel, MDAdLoadListener adListener) {
        if (isAdded()) {
            dismiss();
        }

        mAdListener = adListener;
        mAdModel = adModel;

        if (mAdModel.getImageUrls() != null) {
            show(manager, "");
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAdModel.getImageUrls().size() != 0) {
                        MDOkhttpUtils.getInstance().loadPic(mAdModel.getImageUrls().get(0), new MDPicLoadListener() {
                            @Override
                            public void onError(String error) {
                                mAdListener.onRenderFailed();
                                MDInterstitialView.this.dismiss();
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
                                        llLogo.setVisibility(View.VISIBLE);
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
}
