/*
 * Click handler that opens a GoodsDetailFragment2 for one MallItemsModel. On each click it stores
 * the item in a new Bundle under "model" with putSerializable and sets that Bundle as the dialog's
 * arguments. It then shows the dialog in the support FragmentManager of the SearchActivity host.
 * Kinds 0, 1 and 2 run identical code.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.goods.detail.GoodsDetailFragment2;

import com.evtabex.ruiyu.zhuanyu.ui.activity.SearchActivity;
import com.evtabex.ruiyu.zss.model.MallItemsModel;

import kotlin.jvm.internal.Reflection;

// Every kind opens the goods detail dialog for the given item.
public final class ShowModelDialogClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Must be a SearchActivity; the dialog is hosted by its support FragmentManager, not a child
     * manager.
     */
    public final Object host;
    /**
     * Must be a MallItemsModel; the cast happens on click, so a wrong type fails then rather than
     * at construction.
     */
    public final Object model;

    public ShowModelDialogClickListener(final int kind, final Object host2, final Object model2) {
        this.kind = kind;
        this.host = host2;
        this.model = model2;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final FragmentManager supportFragmentManager = ((SearchActivity)this.host).getSupportFragmentManager();
                final MallItemsModel itemModel = (MallItemsModel)this.model;
                // Each click creates a new dialog, so repeated clicks can add several dialogs
                // under the same tag.
                final GoodsDetailFragment2 dialog = new GoodsDetailFragment2();
                final Bundle bundle = new Bundle();
                bundle.putSerializable("model", itemModel);
                dialog.setArguments(bundle);
                // The tag is the simple class name "GoodsDetailFragment2", obtained through Kotlin
                // reflection.
                dialog.show(supportFragmentManager, Reflection.getOrCreateKotlinClass(GoodsDetailFragment2.class).getSimpleName());
                return;
            }
            case 1: {
                final FragmentManager supportFragmentManager2 = ((SearchActivity)this.host).getSupportFragmentManager();
                final MallItemsModel itemModel2 = (MallItemsModel)this.model;
                final GoodsDetailFragment2 dialog2 = new GoodsDetailFragment2();
                final Bundle bundle2 = new Bundle();
                bundle2.putSerializable("model", itemModel2);
                dialog2.setArguments(bundle2);
                dialog2.show(supportFragmentManager2, Reflection.getOrCreateKotlinClass(GoodsDetailFragment2.class).getSimpleName());
                return;
            }
            case 2: {
                final FragmentManager supportFragmentManager3 = ((SearchActivity)this.host).getSupportFragmentManager();
                final MallItemsModel itemModel3 = (MallItemsModel)this.model;
                final GoodsDetailFragment2 dialog3 = new GoodsDetailFragment2();
                final Bundle bundle3 = new Bundle();
                bundle3.putSerializable("model", itemModel3);
                dialog3.setArguments(bundle3);
                dialog3.show(supportFragmentManager3, Reflection.getOrCreateKotlinClass(GoodsDetailFragment2.class).getSimpleName());
                return;
            }
            default: {
                // Other kinds throw NullPointerException and open nothing.
                throw null;
            }
        }
    }
}
