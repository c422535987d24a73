/*
 * Per-card exposure state. handler is bound to the main looper, so reportTask posted through it
 * runs on the main thread. The task clears scheduled, sets reported and sends "imp" with onlyOnce,
 * so each AdData sends impUrls at most once.
 */
package ads.core.feed.report.ad;

import android.os.Handler;
import android.os.Looper;

import ads.core.model.entity.AdData;

/**
 * 一张广告卡片的上报状态：卡片在窗口上停留 1 秒后执行 reportTask 上报曝光
 */
public class ReportHelper {

    public AdData adData;

    /** reportTask 已排队、尚未执行 */
    public boolean scheduled;
    /** reportTask 已执行 */
    public boolean reported;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            scheduled = false;
            reported = true;
            ReportUtils.reportExposure(adData, ReportUtils.EVENT_IMP, true);
        }
    };

    public void reportClick() {
        ReportUtils.reportClick(adData);
    }
}
