/*
 * Success callback for the update check. Only responses with code 1 are acted on. If the data says
 * an update exists, an UpdateDialog built from that data is shown on the owner's child fragment
 * manager, tagged with its class simple name; otherwise a short toast is shown.
 */
package app.mall.banner;

import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import app.ui.dialog.UpdateDialog;

import com.evtabex.ruiyu.zss.model.HttpResponseModel;
import com.evtabex.ruiyu.zss.model.UpdateInfoModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import rx.functions.Action1;

public final class UpdateCheckSuccessAction<T> implements Action1 {
   public final SelfCenterFragment owner;

   @Override
   public void call(Object o) {
      HttpResponseModel it = (HttpResponseModel)o;
      // Any other code falls through with no dialog and no toast.
      if (it.getCode() == 1) {
         // getData must be a non-null UpdateInfoModel whenever the code is 1.
         if (((UpdateInfoModel)it.getData()).isIs_update()) {
            FragmentManager childFragmentManager = this.owner.getChildFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(childFragmentManager, "childFragmentManager");
            UpdateInfoModel model = (UpdateInfoModel)it.getData();
            Intrinsics.checkParameterIsNotNull(childFragmentManager, "fm");
            Intrinsics.checkParameterIsNotNull(model, "model");
            new UpdateDialog(model).show(childFragmentManager, Reflection.getOrCreateKotlinClass(UpdateDialog.class).getSimpleName());
         } else {
            Toast.makeText(this.owner.getActivity(), "已经是最新版本，无需更新！", Toast.LENGTH_SHORT).show();
         }
      }

   }

   public UpdateCheckSuccessAction(SelfCenterFragment owner) {
      this.owner = owner;
   }
}
