/*
 * openLogin shows a new MyCollectionFragment on the given FragmentManager and does no login check
 * of its own.
 */
package app.login.onekey;

import androidx.fragment.app.FragmentManager;

import app.goods.detail.MyCollectionFragment;

/**
 * 个人中心“我的收藏”：登录检查通过后打开收藏列表
 */
public final class OneKeyLogin {
    private OneKeyLogin() {
    }

    public static void openLogin(FragmentManager fm) {
        new MyCollectionFragment().show(fm, MyCollectionFragment.class.getSimpleName());
    }
}
