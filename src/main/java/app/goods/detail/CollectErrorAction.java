/*
 * Sends the throwable from a failed collect request to the shared error handler with the page's
 * activity; the page's collect views are left as they were.
 */
package app.goods.detail;

import app.login.onekey.ErrorHandler;
import rx.functions.Action1;

public final class CollectErrorAction implements Action1<Throwable> {
  public final GoodsDetailFragment3 page;

  @Override
  public void call(Throwable obj) {
    ErrorHandler.getInstance().handleError((Throwable) obj, this.page.getActivity());
  }

  public CollectErrorAction(GoodsDetailFragment3 goodsDetailFragment3) {
    this.page = goodsDetailFragment3;
  }
}
