/*
 * Shows a purchase prompt with an amount and a platform logo, then sends the user on to the item,
 * either when the button is tapped or, failing that, after a one-second countdown started in
 * initViews. performAction routes by platform: 0 and 1 open a Taobao link through the Taobao app
 * or an in-app web page, 3 opens the share URL in a web page, and 4 opens a JD page through the
 * Kepler SDK. Every path, including an unknown platform, ends by dismissing the dialog. The
 * constructor arguments live in public fields and are written to the saved-state bundle, so a
 * recreated fragment gets them back in onCreate.
 */
package app.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;

import app.login.onekey.AuthDialogModel;
import app.login.onekey.OpenAppStatusLogger;
import app.login.onekey.TradeCallback;
import app.ui.UserSession;

import java.util.HashMap;

public final class BuyNowDialog extends BaseDialogFragment {
    /**
     * Shown as text; a value of exactly 0.0 hides the buy button in initViews.
     */
    public double amount;
    public String shareUrl;
    public String itemId;
    /**
     * Only read on the Taobao path: ordinal 0 (GetCoupon) opens the full share URL, and ordinal 1
     * (Buy) opens the native item detail page.
     */
    public CouponAction couponType;
    public int platform;
    /**
     * Built in the constructor, so each instance, including one recreated by the framework, has
     * its own timer; it is cancelled on a button tap and in onDestroyView.
     */
    public final CountDownTimer countDownTimer;

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate; each field must use the same key in
     * both methods.
     */
    private static final String KEY_AMOUNT = "amount";
    private static final String KEY_SHARE_URL = "share_url";
    private static final String KEY_ITEM_ID = "item_id";
    private static final String KEY_COUPON_TYPE = "coupon_type";
    private static final String KEY_PLATFORM = "platform";

    // platform 0 and 1: Taobao, 3: PDD web page, 4: JD
    public static final void performAction(BuyNowDialog dialog) {
        // Any throwable from the SDK or navigation calls goes through rethrow unchanged, so
        // checked exceptions escape without a throws clause.
        try {
            int platform = dialog.platform;
            if (platform != 0 && platform != 1) {
                if (platform != 3) {
                    if (platform == 4) {
                        String url = dialog.shareUrl;
                        KeplerApiManager webViewService = KeplerApiManager.getWebViewService();
                        KeplerAttachParameter parameter = new KeplerAttachParameter();
                        parameter.putKeplerAttachParameter("appName", "\u8d5a\u9c7c");
                        parameter.putKeplerAttachParameter("appSchema", "sdkbackYOUR_KEPLER_APP_KEY");
                        parameter.putKeplerAttachParameter("appBundleId", "com.evtabex.ruiyu.zhuanyu");
                        webViewService.openJDUrlPage(url, parameter, ZYApplication.getTopActivity(), OpenAppStatusLogger.INSTANCE, 0);
                    }
                } else {
                    WebViewActivity.Launcher.openPage(dialog.shareUrl, false);
                }
                // Reached for platforms 3 and 4, and for any other value outside 0 and 1, which
                // opens nothing and only dismisses.
                dialog.dismissAllowingStateLoss();
            } else {
                Activity activity = ZYApplication.getTopActivity();
                String url = dialog.shareUrl;
                // The relation id is always joined with '&', so the share URL is expected to carry
                // a query already; for example "u?a=1" with relation id 7 becomes
                // "u?a=1&relationId=7".
                String relationId = UserSession.userInfoModel.getRelation_id();
                String fullUrl = url + "&relationId=" + relationId;
                if (!fullUrl.startsWith("https:")) {
                    fullUrl = "https:" + fullUrl;
                }
                // Without the Taobao app installed, both coupon types fall back to the in-app web
                // page with the full URL.
                if (ZssDeviceHelper.checkAppInstalled(ZYApplication.getContext(), "com.taobao.taobao")) {
                    int ordinal = dialog.couponType.ordinal();
                    // GetCoupon opens the full URL through AuthDialogModel; Buy ignores the URL,
                    // opens the detail page for itemId, and does nothing when itemId is null.
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            String itemId = dialog.itemId;
                            if (itemId != null) {
                                AlibcDetailPage page = new AlibcDetailPage(itemId);
                                WebViewClient webViewClient = new WebViewClient();
                                WebChromeClient webChromeClient = new WebChromeClient();
                                AlibcShowParams params = new AlibcShowParams();
                                // These settings hand the detail page to the Taobao client, set
                                // the scheme used to return to this app, and pick the download
                                // fail mode for when the native open fails.
                                params.setOpenType(OpenType.Auto);
                                params.setClientType("taobao");
                                params.setBackUrl("ryzhuanyu://");
                                params.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);
                                params.setProxyWebview(false);
                                AlibcTrade.openByBizCode(activity, page, null, webViewClient, webChromeClient, "detail", params, null,
                                        new HashMap<>(), new TradeCallback());
                            }
                        }
                    } else {
                        AuthDialogModel.openUrl(activity, null, fullUrl);
                    }
                } else {
                    WebViewActivity.Launcher.openPage(fullUrl, false);
                }
                // The state-loss-tolerant dismiss is used because this method also runs from the
                // timer's onFinish, which may fire after the host has saved its state.
                dialog.dismissAllowingStateLoss();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void initViews(View view) {
        TextView textView;
        // With the button hidden, the amount text is still set and the countdown still starts, so
        // the action still fires after one second.
        if (this.amount == 0.0) {
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_button);
            linearLayout.setVisibility(View.GONE);
        }
        textView = (TextView) view.findViewById(R.id.tv_amount);
        textView.setText(String.valueOf(this.amount));
        ((LinearLayout) view.findViewById(R.id.ll_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Cancelling first stops the timer's onFinish from running performAction a second
                // time after the tap.
                BuyNowDialog.this.countDownTimer.cancel();
                performAction(BuyNowDialog.this);
            }
        });
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_platform_logo);
        int platformId = this.platform;
        // Taobao is the default logo, used for platforms 0 and 1 and for any value other than 3 or
        // 4.
        int logoRes = com.evtabex.ruiyu.zss.R.drawable.zy_ic_taobao_logo;
        switch (platformId) {
            case 3:
                logoRes = com.evtabex.ruiyu.zss.R.drawable.zy_ic_pdd_logo;
                break;
            case 4:
                logoRes = com.evtabex.ruiyu.zss.R.drawable.zy_ic_jd_logo;
                break;
        }
        imageView.setImageResource(logoRes);
        // Starting here ties the automatic action to view creation; if the view is built again,
        // the same timer is restarted.
        this.countDownTimer.start();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_buy_now;
    }

    @Override
    public void release() {
    }

    @Override
    public void onDestroyView() {
        // Cancelling before teardown stops a pending onFinish from calling performAction once the
        // view is gone.
        this.countDownTimer.cancel();
        super.onDestroyView();
    }

    /**
     * Used when the framework recreates the fragment: the fields start empty and are refilled from
     * the bundle in onCreate.
     */
    public BuyNowDialog() {
        this(0.0, null, null, null, 0);
    }

    public BuyNowDialog(double amount, String coupon_share_url, String itemId, CouponAction type, int platform) {
        super();
        this.amount = amount;
        this.shareUrl = coupon_share_url;
        this.itemId = itemId;
        this.couponType = type;
        this.platform = platform;
        // runs the action on its own after one second
        this.countDownTimer = new CountDownTimer(1000L, 1000L) {
            @Override
            public void onFinish() {
                performAction(BuyNowDialog.this);
            }

            // Does nothing, because the tick interval equals the whole duration and only onFinish
            // acts.
            @Override
            public void onTick(long millisUntilFinished) {
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A null couponType marks an instance made by the no-argument constructor, while an
        // instance that kept its fields is left as it is; restoring before super.onCreate makes
        // the fields ready before the dialog and its views are built.
        if (savedInstanceState != null && this.couponType == null) {
            this.amount = savedInstanceState.getDouble(KEY_AMOUNT);
            this.shareUrl = savedInstanceState.getString(KEY_SHARE_URL);
            this.itemId = savedInstanceState.getString(KEY_ITEM_ID);
            this.couponType = (CouponAction) savedInstanceState.getSerializable(KEY_COUPON_TYPE);
            this.platform = savedInstanceState.getInt(KEY_PLATFORM);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Every constructor field is written here, so onCreate can rebuild the same dialog after
        // re-creation.
        outState.putDouble(KEY_AMOUNT, this.amount);
        outState.putString(KEY_SHARE_URL, this.shareUrl);
        outState.putString(KEY_ITEM_ID, this.itemId);
        outState.putSerializable(KEY_COUPON_TYPE, this.couponType);
        outState.putInt(KEY_PLATFORM, this.platform);
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
