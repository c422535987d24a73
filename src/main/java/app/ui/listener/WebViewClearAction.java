/*
 * Kotlin no-argument function object that calls WebViewActivity.Companion.clearWebCache() and
 * returns Unit. The shared INSTANCE serves wherever a Function0<Unit> is expected.
 */
package app.ui.listener;

import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WebViewClearAction extends Lambda<Unit> implements Function0<Unit>
{
    public static final WebViewClearAction INSTANCE = new WebViewClearAction();

    public WebViewClearAction()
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
