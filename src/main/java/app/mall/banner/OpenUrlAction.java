/*
 * Zero-argument callback holding one URL. When invoked, it opens that URL through
 * WebViewActivity's launcher with the flag false and returns Unit. BannerClickListener builds it
 * from a banner's resolved link.
 */
package app.mall.banner;

import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenUrlAction extends Lambda<Unit> implements Function0<Unit> {
   public final String url;

   public OpenUrlAction(String url) {
      super(0);
      this.url = url;
   }

   @Override
   public Unit invoke() {
      WebViewActivity.Launcher.openPage(this.url, false);
      return Unit.INSTANCE;
   }
}
