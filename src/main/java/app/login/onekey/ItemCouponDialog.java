/*
 * A Function0 that opens GoodsDetailFragment for the held MallItemsModel on the held
 * FragmentManager each time it is invoked. Every call creates a new fragment and Bundle and
 * returns Unit.
 */
package app.login.onekey;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.evtabex.ruiyu.zss.model.MallItemsModel;

import app.goods.detail.GoodsDetailFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 登录检查通过后打开 0 元购商品的详情（领券 / 购买）
 */
public final class ItemCouponDialog implements Function0<Unit> {
    public final MallItemsModel model;
    public final FragmentManager fragmentManager;

    public ItemCouponDialog(MallItemsModel model, FragmentManager fragmentManager) {
        this.model = model;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Unit invoke() {
        GoodsDetailFragment detail = new GoodsDetailFragment();
        Bundle bundle = new Bundle();
        // GoodsDetailFragment must read the model back under the key model. MallItemsModel has to
        // be Serializable for this call to compile.
        bundle.putSerializable("model", model);
        detail.setArguments(bundle);
        detail.show(fragmentManager, GoodsDetailFragment.class.getSimpleName());
        return Unit.INSTANCE;
    }
}
