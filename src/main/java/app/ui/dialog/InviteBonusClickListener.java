/*
 * Handles InviteBonusDialog's two icons. Index 0 dismisses and then posts an "action_quit_lyg"
 * ZssMessageEvent on the default EventBus, and index 1 only dismisses. Any other index throws
 * NullPointerException.
 */
package app.ui.dialog;

import android.view.View;

import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import org.greenrobot.eventbus.EventBus;

public final class InviteBonusClickListener implements View.OnClickListener {

    public final int index;
    public final Object owner;

    public InviteBonusClickListener(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    public final void onClick(View view) {
        int index = this.index;
        if (index == 0) {
            ((InviteBonusDialog) this.owner).dismiss();
            // The event is posted after dismiss is requested, so subscribers react while the
            // dialog is already closing.
            EventBus.getDefault().post(new ZssMessageEvent("action_quit_lyg"));
        } else if (index == 1) {
            ((InviteBonusDialog) this.owner).dismiss();
        } else {
            throw null;
        }
    }
}
