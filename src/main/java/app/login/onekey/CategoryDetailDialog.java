/*
 * Shows a new OrderListFragment on the given FragmentManager, with name stored under the argument
 * key category_name and the tag set to the fragment's simple class name.
 */
package app.login.onekey;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.goods.detail.OrderListFragment;

/**
 * 图标菜单点开的分类商品列表：name 既是标题（取第一个词）也是搜索词
 */
public final class CategoryDetailDialog {
    private CategoryDetailDialog() {
    }

    public static void show(FragmentManager fm, String name) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category_name", name);
        fragment.setArguments(bundle);
        fragment.show(fm, OrderListFragment.class.getSimpleName());
    }
}
