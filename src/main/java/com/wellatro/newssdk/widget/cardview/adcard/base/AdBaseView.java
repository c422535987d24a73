/*
 * Base FrameLayout for ad cards. It inflates the subclass layout into itself, shares one
 * ReportHelper through view tags and keeps a package broadcast receiver registered while the view
 * is attached. bindAd fills the title, source, tag and count views and rebuilds the bottom panel
 * when the ad type changes; subclasses fill the rest in bindContent. Clicks either open the
 * dislike popup from the toggle button or report a click and open the landing page. Attaching
 * rebinds the ad, reports exposure and schedules a delayed report, and detaching undoes the
 * registration and any pending report.
 */
package com.wellatro.newssdk.widget.cardview.adcard.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.wellatro.newssdk.R;
import com.wellatro.newssdk.receiver.PackageReceiver;

import ads.core.model.entity.AdData;
import ads.core.feed.report.ad.ReportHelper;
import ads.core.feed.report.ad.ReportManager;
import ads.core.feed.report.ad.ReportUtils;
import ads.core.feed.util.AppEnv;
import ads.core.feed.util.LogUtils;
import ads.core.feed.util.ScreenUtils;
import ads.core.feed.util.landing.AdInfoHelper;
import ads.core.feed.util.landing.DefaultAdInfoHelper;
import ads.core.feed.widget.card.ad.AdTypeUtils;
import ads.core.feed.widget.card.ad.view.base.DislikeCallback;
import ads.core.feed.widget.card.ad.view.base.IAdView;
import ads.core.feed.widget.dislike.popup.ConfirmClickListener;
import ads.core.feed.widget.dislike.popup.DismissListener;
import ads.core.feed.widget.dislike.popup.DislikePopup;
import ads.core.feed.widget.dislike.popup.DislikePopupHolder;
import ads.core.feed.widget.dislike.popup.DislikeReasons;
import ads.core.feed.widget.dislike.popup.ReasonClickListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * AdCard Base View.
 */
public abstract class AdBaseView extends FrameLayout
        implements View.OnClickListener, IAdView, LifecycleObserver, View.OnTouchListener {

    /**
     * Outer view that is also tagged with reportHelper, so the wrapping item and this card share
     * the same report state.
     */
    public View reportTargetView;

    public TextView titleView;
    public TextView tagView;
    public TextView sourceView;
    public TextView countView;
    public View tencentLogoView;

    public AdData adData;
    public View toggleButton;
    public View bottomPanel;

    public ReportHelper reportHelper;

    public AdInfoHelper adInfoHelper;

    /**
     * Ad type whose bottom panel is currently inflated. The value -1 means no panel has been built
     * yet, so the first bindAd always builds one.
     */
    public int viewType = -1;
    /**
     * When true, bindAd leaves the tag view's color, padding and layout params as the layout set
     * them.
     */
    public boolean tagColorFixed = false;

    public DislikeCallback dislikeCallback;

    public OnShowAdViewListener onShowAdViewListener;

    public PackageReceiver packageReceiver;

    /**
     * Saved so onAttachedToWindow can register the receiver again after a detach.
     */
    private IntentFilter packageFilter;
    /**
     * Tracks registration so attach does not register twice and detach does not unregister a
     * receiver that is not registered; Context.unregisterReceiver throws IllegalArgumentException
     * in that case.
     */
    private boolean receiverRegistered;

    /**
     * initViews runs from the constructor, so a subclass getLayoutId is called before the
     * subclass's fields are initialized and should return a constant.
     */
    public AdBaseView(Context context, View reportTargetView) {
        super(context);
        this.reportTargetView = reportTargetView;
        initViews();
    }

    public void initViews() {
        // With attachToRoot true, inflate returns the root passed in, so mRootView is this view
        // itself. The listeners and the tag set on it below therefore apply to the card.
        View mRootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        reportHelper = new ReportHelper();

        if (reportTargetView != null) {
            reportTargetView.setTag(R.id.ydsdk_ad_view_report, reportHelper);
        }
        mRootView.setTag(R.id.ydsdk_ad_view_report, reportHelper);

        packageReceiver = new PackageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");

        getContext().registerReceiver(packageReceiver, intentFilter);
        packageFilter = intentFilter;
        // The receiver is registered in the constructor and marked as registered, so the first
        // onAttachedToWindow skips registering it a second time.
        receiverRegistered = true;

        mRootView.setOnClickListener(this);
        mRootView.setOnTouchListener(this);

        titleView = (TextView) mRootView.findViewById(R.id.title);
        tagView = (TextView) mRootView.findViewById(R.id.tag);
        sourceView = (TextView) mRootView.findViewById(R.id.source);
        tencentLogoView = mRootView.findViewById(R.id.ad_tencent_logo);
        countView = (TextView) mRootView.findViewById(R.id.txtCount);

        // The toggle button may be missing from a layout. When it exists, its clicks go to
        // onClick, which routes them by id.
        toggleButton = findViewById(R.id.btnToggle);
        if (toggleButton != null) {
            toggleButton.setOnClickListener(this);
        }
        bottomPanel = findViewById(R.id.bottom_ad_panel);
    }

    /**
     * 获取资源id
     */
    public abstract int getLayoutId();

    @Override
    public void onClick(View v) {
        // Only the btnToggle id opens the dislike popup. Clicks on the card root or the bottom
        // panel report the click first and then open the landing page.
        if (v.getId() == R.id.btnToggle) {
            showDislikePopup(this, toggleButton);
        } else {
            reportClick();
            openAdLanding();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Looks up the tag and source views again after the bottom panel is replaced, because those
     * views can live inside the newly inflated panel.
     */
    public void findOptionalViews() {
        tagView = (TextView) findViewById(R.id.tag);
        sourceView = (TextView) findViewById(R.id.source);
        TextView date = (TextView) findViewById(R.id.date);
    }

    /**
     * Binds the ad in a fixed order. The bottom panel is rebuilt only on a type change, then the
     * subclass binds its content, then the shared views are filled. When the type has not changed,
     * the existing panel and view references are reused.
     */
    public void bindAd(AdData adData) {
        this.adData = adData;
        if (viewType != AdTypeUtils.getAdType(this.adData)) {
            if (bottomPanel instanceof FrameLayout) {
                ((FrameLayout) bottomPanel).removeAllViews();
                // Picks the panel layout: ad type 1 gets the video-button panel, a download ad
                // gets the download panel, and any other ad gets the plain panel. The panel is
                // inflated without a parent and then added to bottomPanel.
                View panel = LayoutInflater.from(getContext())
                        .inflate(AdTypeUtils.getAdType(this.adData) == 1
                                ? R.layout.ad_panel_video_btn : (!ReportUtils.isDownloadAd(this.adData)) ? R.layout.ydsdk_ad_panel : R.layout.ydsdk_ad_panel_download, null);
                ((FrameLayout) bottomPanel).addView(panel);

                // Panel clicks take the non-toggle branch of onClick, so they count as ad clicks.
                bottomPanel.setOnClickListener(this);
                bottomPanel.setOnTouchListener(this);
            }
            // The type is recorded even when bottomPanel is not a FrameLayout, so the views are
            // looked up again only once for each type change.
            viewType = AdTypeUtils.getAdType(this.adData);
            findOptionalViews();
            initToggleButton();
        }
        // bindContent runs before reportHelper.adData is updated, so during that call the report
        // helper still holds the previous ad.
        bindContent();

        reportHelper.adData = this.adData;

        this.adData.showPosition = -1;

        if (toggleButton != null) {
            // The dislike toggle is shown only for the listed template ids. For example, template
            // 40 shows it and template 5 hides it.
            if (3 == adData.templateId
                    || 4 == adData.templateId
                    || 40 == adData.templateId
                    || 15 == adData.templateId
                    || 126 == adData.templateId
                    || 131 == adData.templateId
                    || 140 == adData.templateId
                    || 7 == adData.templateId
                    || 207 == adData.templateId
            ) {
                toggleButton.setVisibility(View.VISIBLE);
            } else {
                toggleButton.setVisibility(View.GONE);
            }
        }

        if (sourceView != null) {
            // The text is cleared first so a reused card does not keep the previous ad's source. A
            // source made only of whitespace, such as "  ", leaves the text empty.
            sourceView.setText("");
            if (!TextUtils.isEmpty(this.adData.source) && !TextUtils.isEmpty(this.adData.source
                                                                                 .trim())) {
                sourceView.setText(AdBaseView.this.adData.source);
            }
        }

        if (titleView != null) {
            // The title falls back to the description. When both are empty, the title view is
            // hidden.
            if (!TextUtils.isEmpty(this.adData.title)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(AdBaseView.this.adData.title);
            } else if (!TextUtils.isEmpty(this.adData.description)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(AdBaseView.this.adData.description);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }

        // The count is shown when countText is set and hidden otherwise.
        if (countView != null && !TextUtils.isEmpty(AdBaseView.this.adData.countText)) {
            countView.setText(AdBaseView.this.adData.countText);
            countView.setVisibility(View.VISIBLE);
        } else if (countView != null) {
            countView.setVisibility(View.GONE);
        }

        // The tag block is skipped for ad type 2 and when the layout has no tag view.
        if (AdTypeUtils.getAdType(this.adData) != 2 && tagView != null) {
            if (this.adData.hideTag) {
                tagView.setVisibility(View.GONE);
                if (sourceView != null) {
                    sourceView.setPadding(0, sourceView.getPaddingTop(),
                                          sourceView.getPaddingRight(), sourceView.getPaddingBottom());
                }
            } else {
                tagView.setVisibility(View.VISIBLE);
                if (sourceView != null) {
                    // With the tag shown, the source gets a left padding of 9 scaled units; for
                    // example, scaledDensity 3 gives 27 px. With the tag hidden, that padding is
                    // 0.
                    sourceView.setPadding((int) (9.0f * ScreenUtils.displayMetrics.scaledDensity),
                                          sourceView.getPaddingTop(), sourceView.getPaddingRight(), sourceView.getPaddingBottom());
                }
                // An empty tag is replaced by the default string and written back into adData.tag,
                // so later readers of the data see the same value.
                this.adData.tag = TextUtils.isEmpty(AdBaseView.this.adData.tag) ? getResources().getString
                        (R.string.ydsdk_ad_default_tag) : this.adData.tag;
                tagView.setText(this.adData.tag);

                if (!tagColorFixed) {
                    tagView.setTextColor(getTagColor());
                    tagView.setPadding(0, 0, 0, 0);
                    ViewGroup.LayoutParams layoutParams = tagView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    tagView.setLayoutParams(layoutParams);
                }
            }
        }

        if (AdData.isTencentAd(this.adData)) {
            if (tencentLogoView != null) {
                tencentLogoView.setVisibility(VISIBLE);
            }
        } else {
            if (tencentLogoView != null) {
                tencentLogoView.setVisibility(GONE);
            }
        }
    }

    public abstract void bindContent();

    /**
     * Creates the helper only once and then reuses it, swapping in the current ad, so repeated
     * clicks do not allocate a new helper.
     */
    public AdInfoHelper ensureAdInfoHelper(AdData adData) {
        if (adInfoHelper == null) {
            adInfoHelper = new DefaultAdInfoHelper(adData);
        } else {
            adInfoHelper.adData = adData;
        }

        return adInfoHelper;
    }

    public int getAdTemplateId() {
        // Returns 0 when no ad is bound yet.
        return adData != null ? adData.templateId : 0;
    }

    public long getAid() {
        return adData != null ? adData.aid : 0;
    }

    /**
     * Needs adData to be set. Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and
     * throws IllegalArgumentException on anything else; the exception is logged and the resource
     * color is used instead.
     */
    public int getTagColor() {
        int defaultColor = AppEnv.application.getResources().getColor(R.color.ydsdk_ad_tag_text);
        if (!TextUtils.isEmpty(adData.tagColor)) {
            try {
                return Color.parseColor(adData.tagColor);
            } catch (Exception e) {
                Log.e("AdvertisementLog",
                        "Can't parse color : " + adData.tagColor + " for AdCard " + adData.toString());
            }
        }
        return defaultColor;
    }

    public void openAdLanding() {
        ensureAdInfoHelper(adData).open(getContext(), false);
    }

    /**
     * These callbacks arrive only while the view is attached, because the observer is added in
     * onAttachedToWindow and removed on detach, and only when the context is a LifecycleOwner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        onResumed();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        onPaused();
    }

    /**
     * Hook for subclasses; the base implementation does nothing.
     */
    public void onResumed() {

    }

    public void onPaused() {

    }

    public void setOnShowAdViewListener(OnShowAdViewListener listener) {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.i("AdBaseView", "onAttachedToWindow");
        Context context = getContext();
        // Registers the receiver again only after a detach has unregistered it. packageFilter is
        // set in initViews before this can run.
        if (!receiverRegistered && packageFilter != null) {
            context.registerReceiver(packageReceiver, packageFilter);
            receiverRegistered = true;
        }
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
        // Rebinds whatever ad was stored before attaching, for example through
        // setAdvertisementCard, so a reused view shows its current data.
        bindAd(adData);
        ReportUtils.reportExposure(adData, "view", true);
        // Post the delayed report once, unless it is already pending or done
        if (!reportHelper.scheduled && !reportHelper.reported) {
            reportHelper.handler.postDelayed(reportHelper.reportTask, 1000);
            reportHelper.scheduled = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Context context = getContext();
        if (receiverRegistered) {
            context.unregisterReceiver(packageReceiver);
            receiverRegistered = false;
        }
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().removeObserver(this);
        }
        // Only a report still marked as scheduled is cancelled. Both flags are cleared, so the
        // next attach posts a fresh delayed report.
        if (reportHelper.scheduled) {
            reportHelper.handler.removeCallbacks(reportHelper.reportTask);
            reportHelper.scheduled = false;
            reportHelper.reported = false;
        }
    }

    @Override
    public View getAdView() {
        return this;
    }

    /**
     * Only stores the data. Binding happens on the next onAttachedToWindow or on a direct bindAd
     * call.
     */
    public void setAdvertisementCard(AdData adData) {
        this.adData = adData;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void reportClick() {
        reportHelper.reportClick();
    }

    @Override
    public void setDislikeCallback(DislikeCallback dislikeCallback) {
        this.dislikeCallback = dislikeCallback;
    }

    /**
     * Looks up the toggle again after the bottom panel is rebuilt, since the new panel can contain
     * a different btnToggle.
     */
    public final void initToggleButton() {
        this.toggleButton = findViewById(R.id.btnToggle);
        if (this.toggleButton != null) {
            this.toggleButton.setOnClickListener(this);
        }
    }

    /**
     * Builds and shows the dislike popup next to anchorView, using the static DislikeReasons state
     * shared across popups. Nothing happens without an anchor or while the popup's window is
     * already showing.
     */
    public void showDislikePopup(View container, View anchorView) {
        DislikePopup dislikePopup = new DislikePopup(getContext(), this.adData);
        dislikePopup.dislikeListener = new DislikePopup.OnDislikeListener() {
        };
        dislikePopup.reasonListener = new DislikePopup.OnReasonListener() {
            @Override
            public void onReasonSelected(String reason, String reasonCode) {
                // Selections with an empty reason are not reported.
                if (TextUtils.isEmpty(reason)) {
                    return;
                }
                ReportUtils.reportDislike(adData, reason, reasonCode);
            }
        };

        if (anchorView != null) {
            PopupWindow currentWindow = dislikePopup.popupWindow;
            if (currentWindow == null || !currentWindow.isShowing()) {
                Context popupContext = dislikePopup.context;
                // The dimming mask is added to the decor view only when the popup's context is an
                // Activity.
                if (popupContext instanceof Activity) {
                    Activity activity = (Activity) popupContext;
                    dislikePopup.clearMask();
                    dislikePopup.maskView = new View(activity);
                    dislikePopup.maskView.setBackgroundColor(1526726656);
                    ((ViewGroup) activity.getWindow().getDecorView()).addView(dislikePopup.maskView);
                }
                Context context = dislikePopup.context;
                DislikePopup.FeedbackInfo feedbackInfo = dislikePopup.feedbackInfo;
                String adId = feedbackInfo.id;
                String source = feedbackInfo.source;
                List extraReasons = feedbackInfo.reasons;
                DislikeReasons.FeedbackListener feedbackListener = dislikePopup.feedbackListener;

                // Another ad resets the remembered reason selection
                if (TextUtils.isEmpty(DislikeReasons.lastAdId) || !DislikeReasons.lastAdId.equalsIgnoreCase(adId)) {
                    for (int i = 0; i < 6; i++) {
                        DislikeReasons.checked[i] = false;
                    }
                    DislikeReasons.lastAdId = adId;
                }
                // The reason list and the code map are static, so they are emptied before each
                // build to drop the previous popup's entries.
                DislikeReasons.reasons.clear();
                DislikeReasons.reasonCodes.clear();

                float density = ScreenUtils.displayMetrics.density;
                int[] location = new int[2];
                anchorView.getLocationOnScreen(location);
                // Anchor in the upper half: show the popup below it
                boolean showBelow = location[1] * 2 <= ScreenUtils.getScreenHeight(AppEnv.application);

                LayoutInflater inflater = LayoutInflater.from(context);
                CheckedTextView[] reasonViews = new CheckedTextView[6];
                LinearLayout contentView = (LinearLayout) inflater.inflate(R.layout.ydsdk_ad_popupwindow_bad_feedback_common,
                        null, false);
                ImageView topHint = (ImageView) contentView.findViewById(R.id.hint_image_top);
                ImageView bottomHint = (ImageView) contentView.findViewById(R.id.hint_image_bottom);
                DislikeReasons.confirmButton = (TextView) contentView.findViewById(R.id.btnOK);

                PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, false);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.setOnDismissListener(new DismissListener(feedbackListener));

                reasonViews[0] = (CheckedTextView) contentView.findViewById(R.id.reason1);
                reasonViews[1] = (CheckedTextView) contentView.findViewById(R.id.reason2);
                reasonViews[2] = (CheckedTextView) contentView.findViewById(R.id.reason3);
                reasonViews[3] = (CheckedTextView) contentView.findViewById(R.id.reason4);
                reasonViews[4] = (CheckedTextView) contentView.findViewById(R.id.reason5);
                reasonViews[5] = (CheckedTextView) contentView.findViewById(R.id.reason6);
                LinearLayout lastLine = (LinearLayout) contentView.findViewById(R.id.last_line);
                LinearLayout secondLine = (LinearLayout) contentView.findViewById(R.id.second_line);
                LinearLayout firstLine = (LinearLayout) contentView.findViewById(R.id.first_line);

                // A non-empty source adds a "block this source" reason with code 6 at the head of
                // the list. The fixed reasons map to codes 2 to 5, and the general dislike string
                // maps to code 1.
                if (!TextUtils.isEmpty(source)) {
                    String forbidSource = context.getString(R.string.ydsdk_ad_forbid_src) + source;
                    DislikeReasons.reasons.add(forbidSource);
                    DislikeReasons.reasonCodes.put(forbidSource, 6);
                }
                DislikeReasons.reasons.add(context.getString(R.string.ydsdk_ad_dislike_frequency));
                DislikeReasons.reasons.add(context.getString(R.string.ydsdk_ad_dislike_poor_quality));
                DislikeReasons.reasons.add(context.getString(R.string.ydsdk_ad_dislike_seen));
                DislikeReasons.reasons.add(context.getString(R.string.ydsdk_ad_dislike_irrelevance));
                DislikeReasons.reasonCodes.put(context.getString(R.string.ydsdk_ad_dislike), 1);
                DislikeReasons.reasonCodes.put(context.getString(R.string.ydsdk_ad_dislike_frequency), 2);
                DislikeReasons.reasonCodes.put(context.getString(R.string.ydsdk_ad_dislike_poor_quality), 3);
                DislikeReasons.reasonCodes.put(context.getString(R.string.ydsdk_ad_dislike_seen), 4);
                DislikeReasons.reasonCodes.put(context.getString(R.string.ydsdk_ad_dislike_irrelevance), 5);
                if (extraReasons != null && extraReasons.size() > 0) {
                    // Extra reasons are added while the list has at most six entries, so the list
                    // can reach seven. For example, source plus four fixed reasons is 5, and
                    // adding extras reaches 6 and then 7.
                    for (int i = 0; i < extraReasons.size() && DislikeReasons.reasons.size() <= 6; i++) {
                        ((List) DislikeReasons.reasons).add(extraReasons.get(i));
                    }
                }

                DislikeReasons.confirmButton.setOnClickListener(new ConfirmClickListener(popupWindow, feedbackListener));
                ReasonClickListener reasonClickListener = new ReasonClickListener(reasonViews, context);
                // Cuts the list to six, matching the six CheckedTextViews that receive the reasons
                // below.
                if (DislikeReasons.reasons.size() > 6) {
                    DislikeReasons.reasons = DislikeReasons.reasons.subList(0, 6);
                }
                int count = 0;
                for (String reason : DislikeReasons.reasons) {
                    reasonViews[count].setText(reason);
                    reasonViews[count].setOnClickListener(reasonClickListener);
                    count++;
                }

                // Each line holds two reasons; hide what is left empty
                switch (count) {
                    case 0:
                        firstLine.setVisibility(View.GONE);
                        secondLine.setVisibility(View.GONE);
                        lastLine.setVisibility(View.GONE);
                        break;
                    case 1:
                        reasonViews[1].setVisibility(View.INVISIBLE);
                        secondLine.setVisibility(View.GONE);
                        lastLine.setVisibility(View.GONE);
                        break;
                    case 2:
                        secondLine.setVisibility(View.GONE);
                        lastLine.setVisibility(View.GONE);
                        break;
                    case 3:
                        lastLine.setVisibility(View.GONE);
                        reasonViews[3].setVisibility(View.INVISIBLE);
                        break;
                    case 4:
                        lastLine.setVisibility(View.GONE);
                        break;
                    case 5:
                        reasonViews[5].setVisibility(View.INVISIBLE);
                        break;
                }

                // Restores the saved check state on all six views, including hidden ones, before
                // the confirm button is refreshed from it.
                for (int i = 0; i < 6; i++) {
                    reasonViews[i].setChecked(DislikeReasons.checked[i]);
                }
                DislikeReasons.refreshConfirmButton(context);

                // The arrow hint's right padding is screen width - anchor x - 35 dp - 11 dp. For
                // example, width 1080, x 900 and density 3 give 1080 - 900 - 105 - 33 = 42 px.
                // When the first line is gone, the 11 dp is added back.
                float arrowOffset = ScreenUtils.getScreenWidth(AppEnv.application) - location[0]
                        - 15.0F * density - 20.0F * density;
                float arrowWidth = 11.0F * density;
                float hintPadding = arrowOffset - arrowWidth;
                if (firstLine.getVisibility() == View.GONE) {
                    hintPadding += arrowWidth;
                }
                if (showBelow) {
                    bottomHint.setVisibility(View.GONE);
                    topHint.setPadding(0, 0, (int) hintPadding, 0);
                } else {
                    topHint.setVisibility(View.GONE);
                    bottomHint.setPadding(0, 0, (int) hintPadding, 0);
                }

                float offsetY;
                // Below the anchor the offset is 22 dp. Above it, the offset starts at -157 dp,
                // gains 40 dp for each hidden line and 44 dp more when the first line is hidden,
                // then loses 40 dp. With all lines shown that is -197 dp, or -591 px at density 3.
                if (showBelow) {
                    offsetY = density * 22.0F;
                } else {
                    float aboveOffset = -118.0F * density - 39.0F * density;
                    if (lastLine.getVisibility() == View.GONE) {
                        aboveOffset += density * 40.0F;
                    }
                    if (secondLine.getVisibility() == View.GONE) {
                        aboveOffset += density * 40.0F;
                    }
                    offsetY = (firstLine.getVisibility() == View.GONE ? aboveOffset + 44.0F * density : aboveOffset)
                            - density * 40.0F;
                }
                // The animation grows up or down with showBelow, and from the left side when the
                // hint padding exceeds 100 px, otherwise from the right.
                popupWindow.setAnimationStyle(showBelow
                        ? hintPadding > 100.0F ? R.style.ydsdk_ad_fb_popup_zoom_in_out_up_left
                        : R.style.ydsdk_ad_fb_popup_zoom_in_out_up_right
                        : hintPadding > 100.0F ? R.style.ydsdk_ad_fb_popup_zoom_in_out_down_left
                        : R.style.ydsdk_ad_fb_popup_zoom_in_out_down_right);
                // The popup is placed from the top of the container's window and centered
                // horizontally, at the anchor's screen y plus the computed offset.
                popupWindow.showAtLocation(container, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                        location[1] + (int) offsetY);

                ReportManager.getInstance().onDislikeShown();

                WeakReference reference = null;
                dislikePopup.popupWindow = popupWindow;
                PopupWindow shownWindow = dislikePopup.popupWindow;
                if (shownWindow != null) {
                    // Any popup already held by the holder is dismissed first. The new window is
                    // then held only weakly, so the holder alone does not keep it from being
                    // garbage collected.
                    DislikePopupHolder.dismissCurrent();
                    reference = new WeakReference<>(shownWindow);
                }
                DislikePopupHolder.currentPopup = reference;
            }
        }
    }

}
