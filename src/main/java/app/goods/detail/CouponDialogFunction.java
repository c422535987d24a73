/*
 * Opens the share dialog for the current goods item when it is invoked as a no-argument Kotlin
 * function. It first copies the fragment's shareUrl into the item. It then puts the item and the
 * fragment's platform value into a new ShareGoodsFragment's arguments and shows that dialog in the
 * fragment's child FragmentManager.
 */
package app.goods.detail;

import android.os.Bundle;

import com.evtabex.ruiyu.zss.model.MallItemsModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import androidx.fragment.app.FragmentManager;

public final class CouponDialogFunction extends Lambda<Unit> implements Function0<Unit> {
    public final GoodsDetailFragment3 detailFragment;

    public Unit invoke() {
        MallItemsModel item = this.detailFragment.item;
        // The item object is changed in place, so the share URL stays on the fragment's item after
        // the dialog closes.
        item.setCoupon_share_url(this.detailFragment.shareUrl);
        FragmentManager childFragmentManager = this.detailFragment.getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull((Object) childFragmentManager, "childFragmentManager");
        int i = this.detailFragment.platform;
        Intrinsics.checkParameterIsNotNull(childFragmentManager, "fm");
        Intrinsics.checkParameterIsNotNull(item, "data");
        ShareGoodsFragment dialogFragment = new ShareGoodsFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", item);
        args.putInt("type", i);
        dialogFragment.setArguments(args);
        // The dialog tag is the simple class name, "ShareGoodsFragment".
        dialogFragment.show(childFragmentManager, Reflection.getOrCreateKotlinClass(ShareGoodsFragment.class).getSimpleName());
        return Unit.INSTANCE;
    }

    public CouponDialogFunction(GoodsDetailFragment3 goodsDetailFragment3) {
        super(0);
        this.detailFragment = goodsDetailFragment3;
    }
}
