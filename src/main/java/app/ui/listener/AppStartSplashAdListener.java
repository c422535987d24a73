/*
 * Receives the result of a splash ad request for the start activity. A load error, a timeout or a
 * null ad leads straight to activity.loadUserInfo(), which moves the start screen on. Once the ad
 * is shown, a skip or the ad's time running out does the same. A loaded ad first cancels message 1
 * on the activity's splashHandler, and its view is then added to the ad container.
 */
package app.ui.listener;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.AppStartActivity;
import com.evtabex.ruiyu.zss.utils.ZLog;

/**
 * 广告内容加载监听
 */
public final class AppStartSplashAdListener implements TTAdNative.SplashAdListener
{
    public final AppStartActivity activity;

    public AppStartSplashAdListener(AppStartActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message)
    {
        ZLog.e("Error when loading TTAdSlot: AD_SLOT_ID");
        activity.loadUserInfo();
    }

    @Override
    public void onTimeout()
    {
        activity.loadUserInfo();
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad)
    {
        // A null ad is handled the same way as a load failure.
        if (ad == null)
        {
            activity.loadUserInfo();
            return;
        }
        // Message 1 is only removed once a real ad is in hand, so whatever that message would do
        // is dropped while the ad is showing.
        activity.splashHandler.removeMessages(1);
        View splashView = ad.getSplashView();
        ((FrameLayout) activity.getCachedView(R.id.fl_ad_container)).addView(splashView);
        //设置SplashView的交互监听器
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener()
        {
            @Override
            public void onAdSkip()
            {
                activity.loadUserInfo();
            }

            // Clicks and impressions leave the flow unchanged; only a skip or time-over moves on.
            @Override
            public void onAdClicked(View view, int type)
            {
            }

            @Override
            public void onAdTimeOver()
            {
                activity.loadUserInfo();
            }

            @Override
            public void onAdShow(View view, int type)
            {
            }
        });
    }
}
