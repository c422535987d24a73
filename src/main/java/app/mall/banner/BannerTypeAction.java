/*
 * Runs one of three login-gated banner targets as a Kotlin Function0. It picks the target by
 * action and shows it on the recommend fragment's child fragment manager; both fields are fixed at
 * construction.
 */
package app.mall.banner;

import androidx.fragment.app.FragmentManager;

import app.goods.detail.ElmFragment;
import app.goods.detail.MeituanFragment;
import app.login.onekey.ChildFragmentCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 需登录的 banner 跳转（banner 类型 3、9、10 对应 action 0、1、2）：
 * 0 饿了么活动，1 美团活动，2 0元购页面
 */
public final class BannerTypeAction implements Function0<Unit> {
    public final int action;
    public final MallRecommendFragment fragment;

    public BannerTypeAction(int action, MallRecommendFragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        FragmentManager fm = fragment.getChildFragmentManager();
        // Actions 0 and 1 open dialog fragments tagged with their class names, and 2 delegates to
        // ChildFragmentCallback. Any other value does nothing but still returns Unit.
        switch (action) {
            case 0:
                new ElmFragment().show(fm, ElmFragment.class.getSimpleName());
                break;
            case 1:
                new MeituanFragment().show(fm, MeituanFragment.class.getSimpleName());
                break;
            case 2:
                new ChildFragmentCallback(fm).invoke();
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }
}
