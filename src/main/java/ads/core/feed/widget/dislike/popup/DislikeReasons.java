/*
 * Static state shared by every dislike popup: reason texts, their codes and which of them are
 * checked. ReasonClickListener writes checked, DislikePopup reads it on confirm, and
 * refreshConfirmButton relabels the registered button.
 */
package ads.core.feed.widget.dislike.popup;

import android.content.Context;
import android.widget.TextView;

import com.wellatro.newssdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * “不感兴趣”弹窗的理由列表与勾选状态；同一条广告再次弹出时保留上次的勾选
 */
public final class DislikeReasons {

    /** 上次弹窗对应的广告 id */
    public static String lastAdId;
    /**
     * Fixed at six slots. Loops stop at the shorter of reasons and checked, so reasons past the
     * sixth are never counted.
     */
    public static final boolean[] checked = new boolean[6];
    public static List<String> reasons = new ArrayList<>();
    /** 理由文字 -> 理由码 */
    public static final Map<String, Integer> reasonCodes = new HashMap<>();
    public static TextView confirmButton;

    /**
     * 有勾选时按钮为“确定”，否则为“不感兴趣”
     */
    public static void refreshConfirmButton(Context context) {
        if (confirmButton == null) {
            return;
        }
        boolean anyChecked = false;
        for (int i = 0; i < reasons.size() && i < checked.length; i++) {
            anyChecked |= checked[i];
        }
        // E.g. checked[1] true with at least two reasons shows "确定". A checked slot at or beyond
        // reasons.size() is ignored.
        confirmButton.setText(anyChecked ? "确定" : context.getString(R.string.ydsdk_ad_dislike));
    }

    public interface FeedbackListener {

        /** 点了确认按钮 */
        void onConfirm();

        /** 弹窗关闭 */
        void onDismiss();
    }
}
