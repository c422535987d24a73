/*
 * Click handler whose host is held as Object, cast to BaseDialogFragment on click and dismissed;
 * kinds 0 and 1 take identical paths.
 */
package unnamed;

import android.view.View;

import app.ui.dialog.BaseDialogFragment;

// Every kind dismisses the host dialog.
public final class DismissClickListener implements View.OnClickListener {
    /**
     * Only selects the branch; 0 and 1 are handled.
     */
    public final int kind;
    public final Object host;

    public DismissClickListener(final int kind, final Object host2) {
        this.kind = kind;
        this.host = host2;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                ((BaseDialogFragment)this.host).dismiss();
                return;
            }
            case 1: {
                ((BaseDialogFragment)this.host).dismiss();
                return;
            }
            default: {
                // Any other kind throws NullPointerException.
                throw null;
            }
        }
    }
}
