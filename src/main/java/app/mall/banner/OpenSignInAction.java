/*
 * Opens the sign-in web page. The URL is NetClient's web domain, then "/signin?token=", then
 * ZssConfig.TOKEN with every "JWT " removed; for example, "JWT abc" on domain D gives
 * D/signin?token=abc. The object holds no state, so INSTANCE is shared.
 */
package app.mall.banner;

import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.net.NetClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenSignInAction extends Lambda<Unit> implements Function0<Unit> {
    public static final OpenSignInAction INSTANCE = new OpenSignInAction();

    public OpenSignInAction() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        WebViewActivity.Launcher launcher = WebViewActivity.Launcher;
        String webDomain = NetClient.Companion.getWebDomain();
        String token = ZssConfig.TOKEN;
        // the sign-in page expects the token without its "JWT " prefix
        launcher.openPage(webDomain + "/signin?token=" + token.replace("JWT ", ""), false);
        return Unit.INSTANCE;
    }
}
