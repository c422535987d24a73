/*
 * Static helpers for product tags and titles, login-gated actions and line fitting. A nullable
 * platform code is turned into a label and color for tags and titles. Actions are run only after
 * the login check in UserSession. splitText measures how much text fits on one line. Every tag and
 * title helper goes through platformName and platformColor, so the label and color mapping lives
 * in one place. The many same-shaped public methods are aliases.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtabex.ruiyu.zhuanyu.ui.activity.QuickLoginActivity;

import app.ui.UserSession;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 商品的平台标签与标题、需登录的操作等通用小工具。
 * 平台：0 天猫，1 淘宝，3 拼多多，4 京东
 */
public final class ItemTagUtil {
    private ItemTagUtil() {
    }

    /**
     * Only codes 0, 3 and 4 get their own label. Null, 1 and any unknown code share the default
     * label, so an unexpected code still gives a readable tag.
     */
    public static String platformName(Integer platform) {
        if (platform == null) {
            return "淘宝";
        }
        switch (platform) {
            case 0:
                return "天猫";
            case 3:
                return "拼多多";
            case 4:
                return "京东";
            default:
                return "淘宝";
        }
    }

    /**
     * Only 3 and 4 get their own colors. Codes 0, 1, null and unknown all use #FF5000, so code 0
     * has its own name but the shared color.
     */
    private static int platformColor(Integer platform) {
        if (platform != null && platform == 3) {
            return Color.parseColor("#E02E24");
        }
        if (platform != null && platform == 4) {
            return Color.parseColor("#D71C1E");
        }
        return Color.parseColor("#FF5000");
    }

    /** 在标签视图上显示平台名 */
    public static void setPlatformTag(TextView tagView, Integer platform) {
        tagView.setText(platformName(platform));
        tagView.setTextColor(Color.WHITE);
        tagView.setBackgroundColor(platformColor(platform));
    }

    public static void applyTag(TextView tagView, Integer platform) {
        setPlatformTag(tagView, platform);
    }

    public static void setMarkTag(TextView tagView, Integer platform) {
        setPlatformTag(tagView, platform);
    }

    public static void bindPlatformTag(TextView tagView, Integer platform) {
        setPlatformTag(tagView, platform);
    }

    /** 标题前加平台标签 */
    public static CharSequence buildTitle(String title, Context context, Integer platform) {
        String tag = platformName(platform);
        // A null title becomes an empty string, so the result is always the tag, one space and
        // then the title.
        SpannableStringBuilder builder = new SpannableStringBuilder(tag).append(" ").append(title == null ? "" : title);
        // Both spans cover only the tag, from index 0 up to but not including tag.length(). For a
        // two-character label that is positions 0 and 1, which leaves the space and the title
        // unstyled. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking on the
        // style.
        builder.setSpan(new BackgroundColorSpan(platformColor(platform)), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static CharSequence formatTitle(String title, Context context, Integer platform) {
        return buildTitle(title, context, platform);
    }

    /** 已登录时执行 action，否则打开快捷登录页 */
    public static void checkLogin(Activity activity, Function0<Unit> action) {
        if (UserSession.isLogin(activity)) {
            action.invoke();
        } else {
            // No new-task flag is added here, because the caller always supplies an Activity.
            activity.startActivity(new Intent(activity, QuickLoginActivity.class));
        }
    }

    public static void execute(Activity activity, Function0<Unit> action) {
        checkLogin(activity, action);
    }

    public static void runWithActivity(Activity activity, Function0<Unit> action) {
        checkLogin(activity, action);
    }

    public static void launch(Activity activity, Function0<Unit> action) {
        checkLogin(activity, action);
    }

    public static <T extends Comparable<T>> int compareValues(T a, T b) {
        // Kotlin's compareValues orders null before any non-null value, so either argument may be
        // null.
        return kotlin.comparisons.ComparisonsKt.compareValues(a, b);
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /** 按首行可容纳的字数（以 14sp 字宽计）把文案分成首行与其余部分 */
    public static String[] splitText(String text, Context context, float widthEms) {
        Paint paint = new Paint();
        // The text size uses scaledDensity, so it follows the user's font scale. The width uses
        // density only, so a larger font setting fits fewer characters.
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        float width = widthEms * 14 * context.getResources().getDisplayMetrics().density;
        // Example: widthEms 10 at density 2 gives a 280px limit. If each glyph measures 28px,
        // count is 10. The two parts always cover the whole text, and the second part is empty
        // when everything fits.
        int count = paint.breakText(text, true, width, null);
        return new String[]{text.substring(0, count), text.substring(count)};
    }
}
