/*
 * Kotlin no-argument function object with the same body as WebViewClearAction: it calls
 * clearWebCache() on WebViewActivity.Companion and returns Unit through a shared INSTANCE.
 */
package app.ui.listener;

import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WebViewClearAltAction extends Lambda<Unit> implements Function0<Unit>
{
    public static final WebViewClearAltAction INSTANCE = new WebViewClearAltAction();

    public WebViewClearAltAction()
    {
        super(0);
    }

    @Override
    public Unit invoke()
    {
        WebViewActivity.Companion.clearWebCache();
        return Unit.INSTANCE;
    }
}
