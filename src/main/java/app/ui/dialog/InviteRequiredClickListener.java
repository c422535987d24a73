/*
 * Handles InviteRequiredDialog's buttons. Index 0 only dismisses, and index 1 dismisses and then
 * calls the dialog's InviteListener if it is non-null. Any other index throws
 * NullPointerException.
 */
package app.ui.dialog;

import android.view.View;

public final class InviteRequiredClickListener implements View.OnClickListener {
    public final int index;
    public final Object owner;


    public InviteRequiredClickListener(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        if (index == 0) {
            ((InviteRequiredDialog) this.owner).dismiss();
        } else if (index == 1) {
            ((InviteRequiredDialog) this.owner).dismiss();
            // listener is final and set only by the one-argument constructor, so it can be null
            // here.
            if (((InviteRequiredDialog) this.owner).listener != null) {
                ((InviteRequiredDialog) this.owner).listener.onInvite();
            }
        } else {
            throw null;
        }
    }
}
