/*
 * Handles a failed request for the fragment: the throwable goes to the shared error handler along
 * with the host activity, then the load service switches to the error callback page.
 */
package app.goods.detail;

import app.base.ErrorCallback;
import app.login.onekey.ErrorHandler;
import rx.functions.Action1;

public final class ActivityErrorAction2<T> implements Action1 {
  public final ElmFragment fragment;

  @Override
  public void call(Object obj) {
    ErrorHandler.getInstance().handleError((Throwable) obj, this.fragment.requireActivity());
    this.fragment.getLoadService().showCallback(ErrorCallback.class);
  }

  public ActivityErrorAction2(ElmFragment elmFragment) {
    this.fragment = elmFragment;
  }
}
