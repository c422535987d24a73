/*
 * On click, shows a confirmation dialog on the owner fragment's child fragment manager, with
 * title, message and button labels passed as string arguments. The left button does nothing. The
 * right button clears the application cache, posts a "zy_clear_cache" event on the default
 * EventBus, logs the remaining cache size and shows a toast, in that order.
 */
package app.mall.banner;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.ui.ZssRemindDialogFragment;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.ruiyu.zss.utils.ZssCacheUtils;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

@Metadata
public final class ClearCacheClickListener implements View.OnClickListener {
   public final SelfCenterFragment owner;

   @Override
   public final void onClick(View view) {
      FragmentManager childFragmentManager = this.owner.getChildFragmentManager();
      Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
      ZssRemindDialogFragment.ZssRemindDialogClickListener listener = new ZssRemindDialogFragment.ZssRemindDialogClickListener() {
         @Override
         public void onLeftBtnClicked() {
         }

         @Override
         public void onRightBtnClicked() {
            try {
               ZssCacheUtils.clearAllCache(ZYApplication.getContext());
               // The event is posted after clearing, so subscribers see the cache already emptied.
               EventBus.getDefault().post(new ZssMessageEvent("zy_clear_cache"));
               ZLog.e(ZssCacheUtils.getTotalCacheSize(ZYApplication.getContext()));
               Toast.makeText(ClearCacheClickListener.this.owner.getActivity(), "清除成功！", Toast.LENGTH_SHORT).show();
            } catch (Throwable thrown) {
               throw rethrow(thrown);
            }
         }

         // Rethrows checked exceptions from the cache utilities unchanged.
         private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
         }
      };
      Intrinsics.checkParameterIsNotNull(childFragmentManager, "fm");
      ZssRemindDialogFragment dialog = new ZssRemindDialogFragment();
      Bundle arguments = new Bundle();
      arguments.putString("TITLE", "清除缓存");
      arguments.putString("MESSAGE", "系统将会清除所有的下载内容，是否继续？");
      arguments.putString("LEFT_BTN", "取消");
      arguments.putString("RIGHT_BTN", "继续");
      dialog.setArguments(arguments);
      dialog.show(childFragmentManager, "ZssRemindDialogFragment");
      // The listener is set right after show; show commits its transaction asynchronously, so the
      // dialog's buttons are not on screen yet.
      dialog.setOnclick(listener);
   }

   public ClearCacheClickListener(SelfCenterFragment owner) {
      this.owner = owner;
   }
}
