/*
 * Click handler that maps a kind from 0 to 3 to one entry of a MallRecommendFragment's category
 * banner list and shows a MallCategoryFragment2 for it. On each click the banner's params string
 * is read from the list at that moment, put in a Bundle under "material_id" and set as the
 * dialog's arguments, and the dialog is then shown in the fragment's child FragmentManager. The
 * host is held as Object and cast on every click, so it must be a MallRecommendFragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.goods.detail.MallCategoryFragment2;
import app.mall.banner.MallRecommendFragment;

import com.evtabex.ruiyu.zss.model.MallBannerModel;

import kotlin.jvm.internal.Reflection;

// Opens the category dialog for the banner at the position given by kind.
public final class BannerDialogClickListener implements View.OnClickListener {
    /**
     * Banner index to open; it is fixed at construction, and only 0 to 3 are handled.
     */
    public final int kind;
    /**
     * Must be a MallRecommendFragment; it is cast on each click, so any other type fails then with
     * ClassCastException.
     */
    public final Object host;

    public BannerDialogClickListener(final int kind, final Object host2) {
        this.kind = kind;
        this.host = host2;
    }

    @Override
    public final void onClick(final View view) {
        // The branches differ only in the list index. The list is read at click time, so a list
        // with kind or fewer entries throws IndexOutOfBoundsException.
        switch (this.kind) {
            case 0: {
                final FragmentManager childFragmentManager = ((MallRecommendFragment)this.host).getChildFragmentManager();
                final String params = ((MallBannerModel.BannerModel)MallRecommendFragment.getCategoryBannerList((MallRecommendFragment)this.host).get(0)).getParams();
                final MallCategoryFragment2 dialog = new MallCategoryFragment2();
                final Bundle bundle = new Bundle();
                bundle.putString("material_id", params);
                dialog.setArguments(bundle);
                // The tag is the simple class name "MallCategoryFragment2", so the dialog for
                // every banner uses the same tag in the child manager.
                dialog.show(childFragmentManager, Reflection.getOrCreateKotlinClass(MallCategoryFragment2.class).getSimpleName());
                return;
            }
            case 1: {
                final FragmentManager childFragmentManager2 = ((MallRecommendFragment)this.host).getChildFragmentManager();
                final String params2 = ((MallBannerModel.BannerModel)MallRecommendFragment.getCategoryBannerList((MallRecommendFragment)this.host).get(1)).getParams();
                final MallCategoryFragment2 dialog2 = new MallCategoryFragment2();
                final Bundle bundle2 = new Bundle();
                bundle2.putString("material_id", params2);
                dialog2.setArguments(bundle2);
                dialog2.show(childFragmentManager2, Reflection.getOrCreateKotlinClass(MallCategoryFragment2.class).getSimpleName());
                return;
            }
            case 2: {
                final FragmentManager childFragmentManager3 = ((MallRecommendFragment)this.host).getChildFragmentManager();
                final String params3 = ((MallBannerModel.BannerModel)MallRecommendFragment.getCategoryBannerList((MallRecommendFragment)this.host).get(2)).getParams();
                final MallCategoryFragment2 dialog3 = new MallCategoryFragment2();
                final Bundle bundle3 = new Bundle();
                bundle3.putString("material_id", params3);
                dialog3.setArguments(bundle3);
                dialog3.show(childFragmentManager3, Reflection.getOrCreateKotlinClass(MallCategoryFragment2.class).getSimpleName());
                return;
            }
            case 3: {
                final FragmentManager childFragmentManager4 = ((MallRecommendFragment)this.host).getChildFragmentManager();
                final String params4 = ((MallBannerModel.BannerModel)MallRecommendFragment.getCategoryBannerList((MallRecommendFragment)this.host).get(3)).getParams();
                final MallCategoryFragment2 dialog4 = new MallCategoryFragment2();
                final Bundle bundle4 = new Bundle();
                bundle4.putString("material_id", params4);
                dialog4.setArguments(bundle4);
                dialog4.show(childFragmentManager4, Reflection.getOrCreateKotlinClass(MallCategoryFragment2.class).getSimpleName());
                return;
            }
            default: {
                // Any kind outside 0 to 3 throws NullPointerException, because throw null raises
                // one.
                throw null;
            }
        }
    }
}
