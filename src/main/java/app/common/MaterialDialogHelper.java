/*
 * Creates a MallCategoryFragment with name and materialId in its arguments under "category_name"
 * and "material_id", then shows it with its class simple name as tag. The private constructor
 * keeps the class static-only.
 */
package app.common;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.goods.detail.MallCategoryFragment;

/**
 * 轮播图类型 5：以两列网格打开物料 materialId 的商品，标题为 name
 */
public final class MaterialDialogHelper {
    private MaterialDialogHelper() {
    }

    public static void show(FragmentManager fm, int materialId, String name) {
        MallCategoryFragment fragment = new MallCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category_name", name);
        bundle.putInt("material_id", materialId);
        fragment.setArguments(bundle);
        fragment.show(fm, MallCategoryFragment.class.getSimpleName());
    }
}
