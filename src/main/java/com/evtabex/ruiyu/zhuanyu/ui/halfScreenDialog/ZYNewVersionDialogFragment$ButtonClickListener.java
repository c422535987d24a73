/*
 * Serves as the single click listener for all three buttons of the new-version dialog. The action
 * code chosen at construction selects the behaviour. Code 0 passes this app's package name and the
 * host activity to ZssDeviceHelper.goToMarketToDownload. Codes 1 and 2 dismiss the dialog.
 */
package com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog;

import android.view.View;

import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;

public final class ZYNewVersionDialogFragment$ButtonClickListener implements View.OnClickListener {
   public final int action;
   /**
    * Typed as Object and cast at each use, so passing anything other than a
    * ZYNewVersionDialogFragment fails with ClassCastException on click.
    */
   public final Object fragment;

   @Override
   public final void onClick(View it) {
      int i = this.action;
      switch(i) {
      case 0:
         ZssDeviceHelper.goToMarketToDownload("com.evtabex.ruiyu.zhuanyu",
               ((ZYNewVersionDialogFragment)this.fragment).getActivity());
         break;
      case 1:
         ((ZYNewVersionDialogFragment)this.fragment).dismiss();
         break;
      case 2:
         ((ZYNewVersionDialogFragment)this.fragment).dismiss();
         break;
      default:
         // Any other action code throws NullPointerException, because throwing null does so.
         throw null;
      }

   }

   public ZYNewVersionDialogFragment$ButtonClickListener(int i, Object fragment) {
      this.action = i;
      this.fragment = fragment;
   }
}
