/*
 * Takes a URL and passes the host activity, with an OpenWebViewAction for that URL, to
 * ItemTagUtil.execute. Opening the page is left to that call, and Unit is always returned.
 */
package app.mall.banner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.util.ItemTagUtil;

public final class OpenWebViewFunction extends Lambda<Unit> implements Function1<String, Unit> {
    public final MallRecommendFragment fragment;

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(String url) {
        ItemTagUtil.execute(this.fragment.getHostActivity(), new OpenWebViewAction(url));
        return Unit.INSTANCE;
    }

    public OpenWebViewFunction(MallRecommendFragment mallRecommendFragment) {
        super(1);
        this.fragment = mallRecommendFragment;
    }
}
