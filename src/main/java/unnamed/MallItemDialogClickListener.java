/*
 * Click handler that takes one item from a response's data list and builds an ItemCouponDialog
 * from it and the holder fragment's child FragmentManager. It passes that dialog to
 * ItemTagUtil.execute, together with ZYApplication's top activity. Kind selects the list index as
 * kind mod 3: kinds 0 and 3 read index 0, kinds 1 and 4 read index 1, and kinds 2 and 5 read index
 * 2. The holder and the response are stored as Object and cast on every click.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.login.onekey.ItemCouponDialog;
import app.mall.banner.MallRecommendFragment.RecommendItemHolder;
import app.util.ItemTagUtil;

import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zss.model.HttpResponseModel2;
import com.evtabex.ruiyu.zss.model.MallItemsModel;

import java.util.List;

// Opens the coupon dialog for one of the first three items of the response; kinds 3-5 repeat 0-2.
public final class MallItemDialogClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Must be a RecommendItemHolder; its getFragment() supplies the child FragmentManager.
     */
    public final Object host;
    /**
     * Must be an HttpResponseModel2 whose getData() is a List of MallItemsModel. The list needs
     * more entries than the index used, for example three for kinds 2 and 5, or get throws
     * IndexOutOfBoundsException.
     */
    public final Object response;

    public MallItemDialogClickListener(final int kind, final Object host2, final Object response2) {
        this.kind = kind;
        this.host = host2;
        this.response = response2;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                // getFragment() is called on each click, so the manager comes from whatever
                // fragment the holder returns at that moment.
                final FragmentManager childFragmentManager = ((RecommendItemHolder)this.host).getFragment().getChildFragmentManager();
                final MallItemsModel model = (MallItemsModel)((List)((HttpResponseModel2)this.response).getData()).get(0);
                // The dialog is not shown directly here; it is handed, with the top activity, to
                // ItemTagUtil.execute.
                ItemTagUtil.execute(ZYApplication.getTopActivity(), new ItemCouponDialog(model, childFragmentManager));
                return;
            }
            case 1: {
                final FragmentManager childFragmentManager2 = ((RecommendItemHolder)this.host).getFragment().getChildFragmentManager();
                final MallItemsModel model2 = (MallItemsModel)((List)((HttpResponseModel2)this.response).getData()).get(1);
                ItemTagUtil.execute(ZYApplication.getTopActivity(), new ItemCouponDialog(model2, childFragmentManager2));
                return;
            }
            case 2: {
                final FragmentManager childFragmentManager3 = ((RecommendItemHolder)this.host).getFragment().getChildFragmentManager();
                final MallItemsModel model3 = (MallItemsModel)((List)((HttpResponseModel2)this.response).getData()).get(2);
                ItemTagUtil.execute(ZYApplication.getTopActivity(), new ItemCouponDialog(model3, childFragmentManager3));
                return;
            }
            case 3: {
                final FragmentManager childFragmentManager4 = ((RecommendItemHolder)this.host).getFragment().getChildFragmentManager();
                final MallItemsModel model4 = (MallItemsModel)((List)((HttpResponseModel2)this.response).getData()).get(0);
                ItemTagUtil.execute(ZYApplication.getTopActivity(), new ItemCouponDialog(model4, childFragmentManager4));
                return;
            }
            case 4: {
                final FragmentManager childFragmentManager5 = ((RecommendItemHolder)this.host).getFragment().getChildFragmentManager();
                final MallItemsModel model5 = (MallItemsModel)((List)((HttpResponseModel2)this.response).getData()).get(1);
                ItemTagUtil.execute(ZYApplication.getTopActivity(), new ItemCouponDialog(model5, childFragmentManager5));
                return;
            }
            case 5: {
                final FragmentManager childFragmentManager6 = ((RecommendItemHolder)this.host).getFragment().getChildFragmentManager();
                final MallItemsModel model6 = (MallItemsModel)((List)((HttpResponseModel2)this.response).getData()).get(2);
                ItemTagUtil.execute(ZYApplication.getTopActivity(), new ItemCouponDialog(model6, childFragmentManager6));
                return;
            }
            default: {
                // Kinds outside 0 to 5 throw NullPointerException.
                throw null;
            }
        }
    }
}
