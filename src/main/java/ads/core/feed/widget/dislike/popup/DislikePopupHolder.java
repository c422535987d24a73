/*
 * Tracks the showing dislike popup through a WeakReference, so this holder alone doesn't keep it
 * alive. dismissCurrent dismisses the popup if it is still showing and always clears the
 * reference.
 */
package ads.core.feed.widget.dislike.popup;

import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

/**
 * 当前显示的“不感兴趣”弹窗
 */
public final class DislikePopupHolder {

    public static WeakReference<PopupWindow> currentPopup;

    public static void dismissCurrent() {
        PopupWindow popupWindow = currentPopup != null ? currentPopup.get() : null;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        currentPopup = null;
    }
}
