/*
 * Kotlin two-argument callback that opens GoodsDetailFragment3 for the clicked item on the
 * fragment manager it is given.
 */
package app.mall.banner;

import androidx.fragment.app.FragmentManager;

import com.evtabex.ruiyu.zss.model.MallItemsModel;

import app.goods.detail.GoodsDetailFragment3;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 京东、拼多多分类页（MallCategoriesFragment）的商品点击：打开京东/拼多多商品详情，
 * 详情页按商品的 user_type 区分平台
 */
public final class CategoryItemClickListener implements Function2<FragmentManager, MallItemsModel, Unit> {
    /**
     * The two shared instances behave the same, because invoke never reads which one it is. The
     * private constructor keeps these as the only instances.
     */
    public static final CategoryItemClickListener jd = new CategoryItemClickListener();
    public static final CategoryItemClickListener pdd = new CategoryItemClickListener();

    private CategoryItemClickListener() {
    }

    @Override
    public Unit invoke(FragmentManager fm, MallItemsModel item) {
        new GoodsDetailFragment3(item).show(fm, GoodsDetailFragment3.class.getSimpleName());
        return Unit.INSTANCE;
    }
}
