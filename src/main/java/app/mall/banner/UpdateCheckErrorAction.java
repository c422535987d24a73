/*
 * Error callback for the update check. It logs the throwable with a fixed prefix, then shows a
 * short toast on the owner fragment's activity.
 */
package app.mall.banner;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evtabex.ruiyu.zss.utils.ZLog;

import rx.functions.Action1;

public final class UpdateCheckErrorAction<T> implements Action1 {
   public final SelfCenterFragment owner;

   @Override
   public void call(Object o) {
      Throwable tr = (Throwable)o;
      Fragment fragment = this.owner;
      ZLog.e("检查更新失败：" + tr);
      Toast.makeText(fragment.getActivity(), "已经是最新版本，无需更新！", Toast.LENGTH_SHORT).show();
   }

   public UpdateCheckErrorAction(SelfCenterFragment owner) {
      this.owner = owner;
   }
}
