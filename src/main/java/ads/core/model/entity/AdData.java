/*
 * One feed ad as a plain data object with public fields: identity and type, display texts, targets
 * to open, and tracking URL lists for each event that ReportUtils reads. The lists start empty,
 * but their readers still check them for null. reportedEvents is filled by
 * ReportUtils.reportExposure so that each exposure event is sent once.
 */
package ads.core.model.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 信息流中的一条广告
 */
public class AdData {

    /** 广点通（腾讯）广告的来源标识 */
    public static final String DSP_TENCENT = "gdt";

    public long aid;
    public int templateId;
    /** 见 AdTypeUtils：1 为视频广告 */
    public int adType;
    public String dsp;

    public String title;
    public String description;
    public String source;
    public String tag;
    public String tagColor;
    public boolean hideTag;
    public String countText;
    public int showPosition = -1;

    public String landingUrl;
    public String deeplink;
    /** 下载类广告的安装包地址与包名 */
    public String downloadUrl;
    public String packageName;

    /** 出现在屏幕上时上报 */
    public List<String> viewUrls = new ArrayList<>();
    /** 在屏幕上停留 1 秒后上报 */
    public List<String> impUrls = new ArrayList<>();
    public List<String> clickUrls = new ArrayList<>();
    public List<String> dislikeUrls = new ArrayList<>();
    /** 下载类广告安装完成后上报 */
    public List<String> installUrls = new ArrayList<>();
    /** 服务器给出的额外“不感兴趣”理由 */
    public List<String> dislikeReasons = new ArrayList<>();

    /** 已上报过的曝光事件 */
    public final transient Set<String> reportedEvents = new HashSet<>();

    public static boolean isTencentAd(AdData adData) {
        // Compares dsp with DSP_TENCENT ignoring case; a null dsp gives false.
        return adData != null && DSP_TENCENT.equalsIgnoreCase(adData.dsp);
    }

    @Override
    public String toString() {
        // Includes only aid, templateId and title.
        return "AdData{aid=" + aid + ", templateId=" + templateId + ", title=" + title + "}";
    }
}
