/*
 * No-argument callback that opens the URL it was built with in WebViewActivity, passing false as
 * the second argument to openPage.
 */
package app.mall.banner;

import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenWebViewAction extends Lambda<Unit> implements Function0<Unit> {
    public final String url;

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        WebViewActivity.Launcher.openPage(this.url, false);
        return Unit.INSTANCE;
    }

    public OpenWebViewAction(String str) {
        super(0);
        this.url = str;
    }
}
