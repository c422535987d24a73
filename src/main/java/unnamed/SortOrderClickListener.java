/*
 * Makes the same state changes as SortClickListener, but each branch ends by calling the instance
 * method updateSort on the MallChildNormalFragment host after writing its public sortField and
 * sortOrder. Kind 0 blanks the field and passes the unchanged order. Kind 1 (price) begins at
 * "asc" and kind 2 (commission) at "des", and clicking the active field again swaps "asc" and
 * "des".
 */
package unnamed;

import android.view.View;

import app.mall.banner.MallChildNormalFragment;

import kotlin.jvm.internal.Intrinsics;

// Kind 0 clears the sort field; kind 1 sorts by price, kind 2 by commission, toggling the order on repeat clicks.
public final class SortOrderClickListener implements View.OnClickListener {
    public final int kind;
    public final Object host;

    public SortOrderClickListener(final int kind, final Object host2) {
        this.kind = kind;
        this.host = host2;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                ((MallChildNormalFragment)this.host).sortField = "";
                ((MallChildNormalFragment)this.host).updateSort( "", ((MallChildNormalFragment)this.host).sortOrder);
                return;
            }
            case 1: {
                final MallChildNormalFragment host = (MallChildNormalFragment)this.host;
                String sortOrder;
                // Example: sortField "price" with "asc" gives "des"; "price" with "des", or a
                // field of "commission", gives "asc".
                if (Intrinsics.areEqual((Object)((MallChildNormalFragment)this.host).sortField, (Object)"price") && Intrinsics.areEqual((Object)((MallChildNormalFragment)this.host).sortOrder, (Object)"asc")) {
                    sortOrder = "des";
                }
                else {
                    sortOrder = "asc";
                }
                // Both fields are updated before updateSort, which receives the new values as
                // arguments.
                host.sortOrder = sortOrder;
                ((MallChildNormalFragment)this.host).sortField = "price";
                ((MallChildNormalFragment)this.host).updateSort( "price", ((MallChildNormalFragment)this.host).sortOrder);
                return;
            }
            case 2: {
                final MallChildNormalFragment host2 = (MallChildNormalFragment)this.host;
                String sortOrder2;
                // Example: "commission" with "des" gives "asc"; "commission" with "asc", or any
                // other field, gives "des".
                if (Intrinsics.areEqual((Object)((MallChildNormalFragment)this.host).sortField, (Object)"commission") && !Intrinsics.areEqual((Object)((MallChildNormalFragment)this.host).sortOrder, (Object)"asc")) {
                    sortOrder2 = "asc";
                }
                else {
                    sortOrder2 = "des";
                }
                host2.sortOrder = sortOrder2;
                ((MallChildNormalFragment)this.host).sortField = "commission";
                ((MallChildNormalFragment)this.host).updateSort( "commission", ((MallChildNormalFragment)this.host).sortOrder);
                return;
            }
            default: {
                // Other kinds throw NullPointerException.
                throw null;
            }
        }
    }
}
