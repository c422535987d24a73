/*
 * Shows the new-version prompt in a half-screen dialog. initViews gives the confirm, cancel and
 * close views one ZYNewVersionDialogFragment$ButtonClickListener each, with action codes 0, 1 and
 * 2. Confirm goes to the market download, and the other two dismiss. The same method hides the
 * update text and the cancel icon, and makes the close icon and the confirm button's container
 * visible. viewCache2 is cleared in clearCache, which onDestroyView calls.
 */
package com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.ruiyu.zhuanyu.R;

import java.util.HashMap;

public final class ZYNewVersionDialogFragment extends ZYBaseHalfScreenDialogFragment {
   public HashMap viewCache2;

   @Override
   public int getLayoutId() {
      return R.layout.df_new_version_update;
   }

   @Override
   public void initViews(View view) {
      // With a null view, no button gets a listener and no visibility changes.
      if (view != null) {
         TextView confirmTv = (TextView)view.findViewById(R.id.tv_confirm);
         confirmTv.setOnClickListener(new ZYNewVersionDialogFragment$ButtonClickListener(0, this));
         TextView cancelTv = (TextView)view.findViewById(R.id.tv_cancel);
         cancelTv.setOnClickListener(new ZYNewVersionDialogFragment$ButtonClickListener(1, this));
         ImageView closeTv = (ImageView)view.findViewById(R.id.iv_close);
         closeTv.setOnClickListener(new ZYNewVersionDialogFragment$ButtonClickListener(2, this));
         // The layout is shared with the mall's UpdateDialog, which shows tv_update and iv_cancel.
         closeTv.setVisibility(View.VISIBLE);
         ((View) confirmTv.getParent()).setVisibility(View.VISIBLE);
         view.findViewById(R.id.tv_update).setVisibility(View.GONE);
         view.findViewById(R.id.iv_cancel).setVisibility(View.GONE);
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Runs after the superclass has torn down the view, so the cache is emptied once the views
      // are gone.
      this.clearCache();
   }

   @Override
   public void clearCache() {
      // A null cache is skipped, so calling this before any cache exists does nothing.
      if (this.viewCache2 != null) {
         this.viewCache2.clear();
      }

   }
}
