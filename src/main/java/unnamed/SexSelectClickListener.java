/*
 * Action-sheet item listener that saves the sex field through EditInfoFragment.modifyUserInfo and
 * then cancels the sheet given at construction. The item index argument is ignored, so the saved
 * value depends only on kind.
 */
package unnamed;

import app.goods.detail.EditInfoFragment;

import com.evtabex.ruiyu.zss.widget.ZssEditableActionSheetDialog;

// Kind 0 saves sex "1", kind 1 saves sex "0", then closes the sheet.
public final class SexSelectClickListener implements ZssEditableActionSheetDialog.OnSheetItemClickListener {
    public final int kind;
    public final Object host;
    /**
     * Must be the ZssEditableActionSheetDialog to cancel after saving.
     */
    public final Object dialog;

    public SexSelectClickListener(final int kind, final Object host2, final Object dialog2) {
        this.kind = kind;
        this.host = host2;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(final int n) {
        switch (this.kind) {
            case 0: {
                EditInfoFragment.modifyUserInfo((EditInfoFragment)this.host, "sex", "1");
                ((ZssEditableActionSheetDialog)this.dialog).cancel();
                return;
            }
            case 1: {
                EditInfoFragment.modifyUserInfo((EditInfoFragment)this.host, "sex", "0");
                ((ZssEditableActionSheetDialog)this.dialog).cancel();
                return;
            }
            default: {
                // Other kinds throw NullPointerException before anything is saved.
                throw null;
            }
        }
    }
}
