/*
 * WebChromeClient for the web view screen. It sends load progress to the WebProgress bar and puts
 * page titles in the title view. A title is skipped when the current URL contains it, compared
 * case-sensitively, so a title that is just part of the address is not shown.
 */
package app.ui.listener;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

import me.jingbin.progress.WebProgress;
import kotlin.text.StringsKt;

/**
 * 监听加载进度和更新标题
 */
public final class WebProgressChromeClient extends WebChromeClient
{
    public final WebViewActivity activity;

    public WebProgressChromeClient(WebViewActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        super.onProgressChanged(view, newProgress);
        ((WebProgress) activity.findCachedView(R.id.progress)).setWebProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        super.onReceivedTitle(view, title);
        String url = view.getUrl();
        // 标题与地址一致时不更新标题栏
        if (!StringsKt.contains(url, title, false))
        {
            ((ZssTitleView) activity.findCachedView(R.id.title_view)).setTitleText(title);
        }
    }
}
