/*
 * Click handler for ClipboardSearchDialog's three search icons. Index 0, 1 or 2 is passed
 * unchanged to openSearch as the search type, and any other index throws NullPointerException.
 */
package app.ui.dialog;

import android.view.View;

public final class ClipboardSearchClickListener implements View.OnClickListener {

    public final int index;
    public final Object owner;

    public ClipboardSearchClickListener(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    public final void onClick(View view) {
        int index = this.index;
        if (index == 0) {
            ClipboardSearchDialog.openSearch((ClipboardSearchDialog) this.owner, 0);
        } else if (index == 1) {
            ClipboardSearchDialog.openSearch((ClipboardSearchDialog) this.owner, 1);
        } else if (index == 2) {
            ClipboardSearchDialog.openSearch((ClipboardSearchDialog) this.owner, 2);
        } else {
            throw null;
        }
    }
}
