/*
 * Click handler for a SearchResultFragment's sort bar. It writes the fragment's public keyword,
 * which is the sort field, and its sortOrder, then passes both to
 * SearchResultFragment.applySortState. Kind 0 resets the field to an empty string but keeps the
 * current order. When switching to their field, kinds 1 and 3 start at "des" and price (kind 2)
 * starts at "asc". A repeat click on the same field flips between "asc" and "des".
 */
package unnamed;

import android.view.View;

import app.mall.banner.SearchResultFragment;

import kotlin.jvm.internal.Intrinsics;

// Kind 0 clears the sort field; kinds 1-3 sort by sales, price or commission, toggling the order on repeat clicks.
public final class SalesSortClickListener implements View.OnClickListener {
    public final int kind;
    public final Object host;

    public SalesSortClickListener(final int kind, final Object host2) {
        this.kind = kind;
        this.host = host2;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                ((SearchResultFragment)this.host).keyword = "";
                SearchResultFragment.applySortState((SearchResultFragment)this.host, "", ((SearchResultFragment)this.host).sortOrder);
                return;
            }
            case 1: {
                final SearchResultFragment host = (SearchResultFragment)this.host;
                String sortOrder = "asc";
                // Example: keyword "price" with "asc" gives "des"; "total_sales" with "des" gives
                // "asc"; "total_sales" with "asc" gives "des".
                if (!Intrinsics.areEqual((Object)((SearchResultFragment)this.host).keyword, (Object)"total_sales") || Intrinsics.areEqual((Object)((SearchResultFragment)this.host).sortOrder, (Object)"asc")) {
                    sortOrder = "des";
                }
                // sortOrder is written before keyword, and both are set before applySortState,
                // which receives the new values.
                host.sortOrder = sortOrder;
                ((SearchResultFragment)this.host).keyword = "total_sales";
                SearchResultFragment.applySortState((SearchResultFragment)this.host, "total_sales", ((SearchResultFragment)this.host).sortOrder);
                return;
            }
            case 2: {
                final SearchResultFragment host2 = (SearchResultFragment)this.host;
                String sortOrder2 = "asc";
                // Only a repeat click on price while the order is "asc" gives "des"; any other
                // prior state, including price with "des", gives "asc".
                if (Intrinsics.areEqual((Object)((SearchResultFragment)this.host).keyword, (Object)"price") && Intrinsics.areEqual((Object)((SearchResultFragment)this.host).sortOrder, (Object)"asc")) {
                    sortOrder2 = "des";
                }
                host2.sortOrder = sortOrder2;
                ((SearchResultFragment)this.host).keyword = "price";
                SearchResultFragment.applySortState((SearchResultFragment)this.host, "price", ((SearchResultFragment)this.host).sortOrder);
                return;
            }
            case 3: {
                final SearchResultFragment host3 = (SearchResultFragment)this.host;
                String sortOrder3 = "asc";
                if (!Intrinsics.areEqual((Object)((SearchResultFragment)this.host).keyword, (Object)"commission") || Intrinsics.areEqual((Object)((SearchResultFragment)this.host).sortOrder, (Object)"asc")) {
                    sortOrder3 = "des";
                }
                host3.sortOrder = sortOrder3;
                ((SearchResultFragment)this.host).keyword = "commission";
                SearchResultFragment.applySortState((SearchResultFragment)this.host, "commission", ((SearchResultFragment)this.host).sortOrder);
                return;
            }
            default: {
                // Other kinds throw NullPointerException.
                throw null;
            }
        }
    }
}
