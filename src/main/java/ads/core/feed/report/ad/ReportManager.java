/*
 * Process-wide counter created eagerly as one instance. Each onDislikeShown call adds one to
 * dislikeShownCount and logs the new total.
 */
package ads.core.feed.report.ad;

import ads.core.feed.util.LogUtils;

/**
 * 全局的上报统计
 */
public final class ReportManager {

    private static final ReportManager INSTANCE = new ReportManager();

    /** “不感兴趣”弹窗弹出的次数 */
    public int dislikeShownCount;

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void onDislikeShown() {
        dislikeShownCount++;
        LogUtils.i("ReportManager", "dislike popup shown: " + dislikeShownCount);
    }
}
