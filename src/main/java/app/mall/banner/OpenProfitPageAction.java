/*
 * Zero-argument callback that opens the profit page route with the owner fragment's context. It
 * throws NullPointerException when Router.getInstance() returns null; otherwise it navigates
 * through Router.Holder.INSTANCE, passing null or 0 for the other arguments.
 */
package app.mall.banner;

import app.router.Router;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenProfitPageAction extends Lambda<Unit> implements Function0<Unit> {
   public final SelfCenterFragment owner;

   public OpenProfitPageAction(SelfCenterFragment owner) {
      super(0);
      this.owner = owner;
   }

   @Override
   public Unit invoke() {
      if (Router.getInstance() == null) {
         throw null;
      }
      Router.Holder.INSTANCE.open(this.owner.requireContext(), "zhuanyu://profit-page", null, 0, null);
      return Unit.INSTANCE;
   }
}
