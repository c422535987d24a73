/*
 * Reacts to a tap on a free-buy list row. When the fragment's showInviteText flag is true, the
 * tapped MallItemsModel is wrapped in an ItemCouponDialog and run through ItemTagUtil against the
 * top activity. Otherwise an InviteRequiredDialog is shown, and its invite callback opens the
 * fragment's share dialog. Both dialogs use the fragment's child FragmentManager.
 */
package app.goods.detail;

import app.util.ItemTagUtil;

import android.view.View;

import app.login.onekey.ItemCouponDialog;
import app.ui.dialog.InviteRequiredDialog;

import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zss.model.MallItemsModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import androidx.fragment.app.FragmentManager;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 点击列表项逻辑处理
 */
public final class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final FreeBuyFragment mallListFragment;

    @Override
    public final void onItemClick(BaseQuickAdapter bVar, View view, int i) {
        FreeBuyFragment fragment = this.mallListFragment;
        boolean showInviteText = fragment.showInviteText;
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull((Object) childFragmentManager, "childFragmentManager");
        if (showInviteText) {
            // The adapter position is used directly as an index into mallItems, so that list must
            // match the adapter's rows in order and size.
            MallItemsModel model = (MallItemsModel) this.mallListFragment.mallItems.get(i);
            Intrinsics.checkParameterIsNotNull(childFragmentManager, "fm");
            Intrinsics.checkParameterIsNotNull(model, "model");
            ItemTagUtil.execute(ZYApplication.getTopActivity(), new ItemCouponDialog(model, childFragmentManager));
        } else {
            InviteRequiredDialog.InviteListener listener = new InviteRequiredDialog.InviteListener() {
                @Override
                public void onInvite() {
                    // Runs only when the user accepts the invite prompt.
                    FreeBuyFragment.showShareDialog(ItemClickListener.this.mallListFragment);
                }
            };
            Intrinsics.checkParameterIsNotNull(childFragmentManager, "manager");
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            InviteRequiredDialog dialog = new InviteRequiredDialog(listener);
            // The dialog tag is the simple class name.
            dialog.show(childFragmentManager, Reflection.getOrCreateKotlinClass(InviteRequiredDialog.class).getSimpleName());
        }
    }

    public ItemClickListener(FreeBuyFragment freeBuyFragment) {
        this.mallListFragment = freeBuyFragment;
    }
}
