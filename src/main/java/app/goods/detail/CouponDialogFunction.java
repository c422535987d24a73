package app.goods.detail;

import android.os.Bundle;

import com.evtabex.ruiyu.zss.model.MallItemsModel;

import kotlin.jvm.internal.Intrinsics;

public final class CouponDialogFunction extends y.p.c.h implements y.p.b.a<y.l> {
    public final GoodsDetailFragment3 detailFragment;

    public y.l invoke() {
        MallItemsModel item = this.detailFragment.item;
        // Puts the current share URL on the item before the item is serialized into the dialog
        // arguments.
        item.setCoupon_share_url(this.detailFragment.shareUrl);
        v.p.a.p childFragmentManager = this.detailFragment.getChildFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull((Object) childFragmentManager, "childFragmentManager");
        int i = this.detailFragment.platform;
        Intrinsics.checkParameterIsNotNull(childFragmentManager, "fm");
        Intrinsics.checkParameterIsNotNull(item, "data");
        ShareGoodsFragment dialogFragment = new ShareGoodsFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", item);
        // type carries the detail fragment's platform value.
        args.putInt("type", i);
        dialogFragment.setArguments(args);
        // The class name serves as the dialog tag.
        dialogFragment.show(childFragmentManager, y.p.c.p.a(ShareGoodsFragment.class).a());
        return y.l.a;
    }

    public CouponDialogFunction(GoodsDetailFragment3 goodsDetailFragment3) {
        super(0);
        this.detailFragment = goodsDetailFragment3;
    }
}
