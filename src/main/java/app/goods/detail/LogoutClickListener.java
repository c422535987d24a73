/*
 * Logs the user out when an item of the editable action sheet is picked. Whatever the index, it
 * closes the sheet, removes the saved user.token entry, empties the in-memory token, posts an
 * action_logout event, shows a toast and closes EditInfoFragment.
 */
package app.goods.detail;

import android.content.Context;

import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.widget.ZssEditableActionSheetDialog;

import org.greenrobot.eventbus.EventBus;

public final class LogoutClickListener implements ZssEditableActionSheetDialog.OnSheetItemClickListener {
    public final EditInfoFragment fragment;
    public final ZssEditableActionSheetDialog dialog;

    public LogoutClickListener(EditInfoFragment fragment, ZssEditableActionSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(int index) {
        dialog.cancel();
        Context context = fragment.requireContext();
        // drop the stored token and the one in memory
        ZssConfig.getAppConfig(context).remove("user.token");
        ZssConfig.TOKEN = "";
        // Both tokens are cleared before the event is posted, so listeners never see the old one.
        EventBus.getDefault().post(new ZssMessageEvent("action_logout"));
        fragment.showToast("退出登录成功");
        fragment.dismiss();
    }
}
