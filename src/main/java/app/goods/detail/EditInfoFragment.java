/*
 * Shows the user's profile (avatar, nickname, gender, phone, WeChat and Taobao binding) from
 * UserSession.userInfoModel and starts an edit when a row is tapped. initView fills the views, and
 * initEvent registers with EventBus and attaches the row listeners. Edits go to the server through
 * modifyUserInfo or an avatar upload. ModifyInfoCallback updates the session and posts a
 * ZssMessageEvent, which event() uses to refresh one view. Registration lasts from initEvent until
 * onDismiss, and view lookups go through the cache in viewCache.
 */
package app.goods.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.evtabex.ruiyu.zss.R;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.model.UserInfoModel;
import com.evtabex.ruiyu.zss.net.NetClient;
import com.evtabex.ruiyu.zss.ui.ZssEditInfoDialogFragment;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.ruiyu.zss.widget.ZssEditableActionSheetDialog;
import com.evtabex.ruiyu.zss.widget.ZssRoundImageView;
import com.evtabex.ruiyu.zss.widget.ZssTitleView;

import app.ui.UserSession;
import app.util.ItemTagUtil;
import unnamed.SexSelectClickListener;

import java.io.File;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class EditInfoFragment extends BaseDialog {
   /**
    * Maps a view id to the View found under getView(); filled lazily by findViewById and emptied
    * in onDestroyView and clearViewCache, so views from a destroyed hierarchy are not returned.
    */
   public HashMap viewCache;

   /**
    * Sends a one-entry map of field name to value; ModifyInfoCallback updates the session only for
    * the keys "sex" and "nickname", and any other key just gets the success toast.
    */
   public static final void modifyUserInfo(EditInfoFragment fragment, String key, String value) {
      HashMap<String, String> params = new HashMap<>();
      params.put(key, value);
      NetClient.RequestService request = NetClient.Companion.getRequest();
      String token = ZssConfig.TOKEN;
      // The request runs on a new thread, and results are observed on the main thread so that the
      // callbacks can show toasts and touch views.
      request.modifyUserInfo(token, NetClient.Companion.generateRequestBody(params))
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.newThread())
              .subscribe(new ModifyInfoCallback(fragment, key), new ErrorLogAction(fragment));
   }

   /**
    * Static so that EditInfoClickListener can call it; each item passes its own index (0 or 1) and
    * the dialog to SexSelectClickListener.
    */
   public static final void showGenderDialog(EditInfoFragment fragment) {
      ZssEditableActionSheetDialog dialog = (new ZssEditableActionSheetDialog(fragment.requireActivity())).builder();
      TextView maleView = new TextView(fragment.getActivity());
      TextView femaleView = new TextView(fragment.getActivity());
      dialog.addSheetItem(maleView, "男", ZssEditableActionSheetDialog.SheetItemColor.Blue, new SexSelectClickListener(0, fragment, dialog));
      dialog.addSheetItem(femaleView, "女", ZssEditableActionSheetDialog.SheetItemColor.Blue, new SexSelectClickListener(1, fragment, dialog));
      dialog.show();
   }

   /**
    * Delivered on the main thread because every branch changes views.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void event(Object event) {
      if (event instanceof ZssMessageEvent) {
         String message = ((ZssMessageEvent)event).getMessage();
         // Skipped because a switch on a null String throws NullPointerException.
         if (message == null) {
            return;
         }
         switch(message) {
         case "zy_modify_avatar":
            // Low priority, the same placeholder for loading and errors, and no crossfade; the
            // avatar view is looked up once for the Glide context and again as the target.
            RequestOptions options = (new RequestOptions()).priority(Priority.LOW).placeholder(R.drawable.zy_ic_avatar_placeholder).error(R.drawable.zy_ic_avatar_placeholder).dontAnimate();
            ImageView avatarView = (ZssRoundImageView)this.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.iv_avatar);
            RequestManager requestManager = Glide.with(avatarView.getContext());
            RequestBuilder<Drawable> requestBuilder = requestManager.load(UserSession.userInfoModel.getAvatar());
            requestBuilder.apply(options);
            requestBuilder.into((ZssRoundImageView)this.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.iv_avatar));
            break;
         case "zy_modify_nickname":
            ((TextView)this.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.tv_nickname)).setText(UserSession.userInfoModel.getNickname());
            break;
         case "zy_modify_gender":
            ZLog.e(String.valueOf(UserSession.userInfoModel.getSex()) + "更新性别为");
            TextView genderView = (TextView)this.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.tv_gender);
            String genderText;
            // Sex 0 shows "女", and any other value, e.g. 1 or 2, shows "男"; initView uses the same
            // rule.
            if (UserSession.userInfoModel.getSex() == 0) {
               genderText = "女";
            } else {
               genderText = "男";
            }

            genderView.setText(genderText);
            break;
         case "zy_modify_tel":
            TextView telView = (TextView)this.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.tv_tel);
            telView.setText(UserSession.userInfoModel.getUsername());
            break;
         // No default branch, so other messages are ignored, including the
         // "zy_update_mine_fragment" that onDismiss posts while this fragment is still registered.
         case "zy_update_third_party_binding":
            this.refreshBindState();
         }
      }

   }

   @Override
   public void initView() {
      // Same avatar options as the event refresh, minus the low priority; Glide is bound to this
      // fragment's lifecycle.
      RequestOptions options = (new RequestOptions()).placeholder(R.drawable.zy_ic_avatar_placeholder).error(R.drawable.zy_ic_avatar_placeholder).dontAnimate();
      RequestManager requestManager = Glide.with(this);
      RequestBuilder<Drawable> requestBuilder = requestManager.load(UserSession.userInfoModel.getAvatar());
      requestBuilder.apply(options);
      requestBuilder.into((ZssRoundImageView)this.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.iv_avatar));
      TextView nicknameView = (TextView)this.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.tv_nickname);
      nicknameView.setText(UserSession.userInfoModel.getNickname());
      TextView genderView = (TextView)this.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.tv_gender);
      String genderText;
      if (UserSession.userInfoModel.getSex() == 0) {
         genderText = "女";
      } else {
         genderText = "男";
      }

      genderView.setText(genderText);
      TextView telView = (TextView)this.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.tv_tel);
      telView.setText(UserSession.userInfoModel.getUsername());
      // Binding rows change only when an account is bound; unbound rows keep the layout's initial
      // look.
      this.refreshBindState();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // -1 is Activity.RESULT_OK; only the first result is read, which matches the picker's
      // single-selection mode.
      if (resultCode == -1 && data != null && requestCode == 188) {
         LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);
         // Takes the cropped copy, which exists because the picker was opened with cropping
         // enabled.
         String cutPath = media.getCutPath();
         File file = new File(cutPath);
         RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
         // Uploaded as the multipart field "avatar" with type image/png, under the cropped file's
         // own name.
         MultipartBody.Part body = MultipartBody.Part.createFormData("avatar", file.getName(), fileBody);
         NetClient.RequestService request = NetClient.Companion.getRequest();
         String token = ZssConfig.TOKEN;
         request.modifyAvatar(token, body)
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribeOn(Schedulers.newThread())
                 .subscribe(new AvatarUpdateAction(this), new UserErrorAction(this));
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   /**
    * Switches each row to the bound look only; no branch turns a row back to unbound, so an
    * unbinding is not shown until the views are rebuilt.
    */
   public final void refreshBindState() {
      UserInfoModel.Bind bind = UserSession.userInfoModel.getBind();
      String wx = bind.getWx();
      if (wx != null && !TextUtils.isEmpty(wx)) {
         TextView wechatView = (TextView)this.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.tv_wechat);
         wechatView.setText(wx);
         ((ImageView)this.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.iv_wechat_bind_state)).setImageDrawable(ItemTagUtil.getDrawable(this.getDialogContext(), R.drawable.zy_ic_third_party_binded));
         ImageView wechatArrow = (ImageView)this.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.iv_right_arrow_wechat);
         wechatArrow.setVisibility(View.INVISIBLE);
      }

      // Taobao counts as bound when relation_id is non-empty; the row then shows taobao_user_nick
      // rather than the id.
      if (!TextUtils.isEmpty(UserSession.userInfoModel.getRelation_id())) {
         TextView taobaoView = (TextView)this.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.tv_taobao_relation);
         taobaoView.setText(UserSession.userInfoModel.getTaobao_user_nick());
         ((ImageView)this.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.iv_taobao_relation_state)).setImageDrawable(ItemTagUtil.getDrawable(this.getDialogContext(), R.drawable.zy_ic_third_party_binded));
         ImageView taobaoArrow = (ImageView)this.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.iv_right_arrow_taobao);
         taobaoArrow.setVisibility(View.INVISIBLE);
      }

   }

   /**
    * One red item; LogoutClickListener receives the fragment and the dialog.
    */
   public static final void showLogoutDialog(EditInfoFragment fragment) {
      ZssEditableActionSheetDialog dialog = (new ZssEditableActionSheetDialog(fragment.requireContext())).builder();
      TextView logoutView = new TextView(fragment.requireContext());
      dialog.setTitle("是否退出登录");
      dialog.addSheetItem(logoutView, "退出登录", ZssEditableActionSheetDialog.SheetItemColor.Red, new LogoutClickListener(fragment, dialog));
      dialog.show();
   }

   /**
    * On a cache hit the cached view is returned. On a miss the root view is searched and the
    * result stored; a stored null is treated as a miss and searched again. Before the view exists,
    * or after it is destroyed, getView() is null, so the method returns null without caching
    * anything.
    */
   public View findViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public int getContentLayoutId() {
      return com.evtabex.ruiyu.zhuanyu.R.layout.df_editinfo;
   }

   /**
    * The guard prevents a second registration, which EventBus rejects with an exception when
    * initEvent runs again.
    */
   @Override
   public void initEvent() {
      if (!EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().register(this);
      }

      ((RelativeLayout)this.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.rl_avatar)).setOnClickListener(new EditInfoClickListener(0, this));
      ((RelativeLayout)this.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.rl_nickname)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            FragmentManager fragmentManager = EditInfoFragment.this.getChildFragmentManager();
            ZssEditInfoDialogFragment.ZssEditInfoDialogFragmentClickListener listener = new ZssEditInfoDialogFragment.ZssEditInfoDialogFragmentClickListener() {
               @Override
               public void onLeftBtnClicked() {
               }

               @Override
               public void onRightBtnClicked(String etContent) {
                  // The entered text is sent as is; the session later takes the nickname that the
                  // server returns.
                  EditInfoFragment.modifyUserInfo(EditInfoFragment.this, "nickname", etContent);
               }
            };
            ZssEditInfoDialogFragment dialogFragment = new ZssEditInfoDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putString("TITLE", "修改昵称");
            arguments.putString("HINT", "请输入昵称(不超过8个字符)");
            dialogFragment.setArguments(arguments);
            dialogFragment.show(fragmentManager, ZssEditInfoDialogFragment.class.getSimpleName());
            // The listener is attached right after show(), which is enough because the buttons can
            // only be tapped once the dialog is displayed.
            dialogFragment.setOnclick(listener);
         }
      });
      ((RelativeLayout)this.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.rl_gender)).setOnClickListener(new EditInfoClickListener(1, this));
      ((RelativeLayout)this.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.rl_tel)).setOnClickListener(new EditInfoClickListener(2, this));
      ((RelativeLayout)this.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.rl_wechat)).setOnClickListener(new EditInfoClickListener(3, this));
      ((RelativeLayout)this.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.rl_taobao_relation)).setOnClickListener(new EditInfoClickListener(4, this));
      ((TextView)this.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.tv_logout)).setOnClickListener(new EditInfoClickListener(5, this));
      ((ZssTitleView)this.findViewById(com.evtabex.ruiyu.zhuanyu.R.id.ztv_title_view)).setBack(new Function0<Unit>() {
         @Override
         public Unit invoke() {
            // Dismissing triggers onDismiss, which posts the refresh event and unregisters.
            EditInfoFragment.this.dismiss();
            return Unit.INSTANCE;
         }
      });
   }

   /**
    * Called from BaseDialog; empties the same cache as onDestroyView.
    */
   @Override
   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      super.onDismiss(dialog);
      // Posted before unregistering, so this fragment may receive it too, but event() has no case
      // for it.
      EventBus.getDefault().post(new ZssMessageEvent("zy_update_mine_fragment"));
      // Pairs with the registration in initEvent; after this, edit events no longer reach this
      // fragment.
      if (EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().unregister(this);
      }

   }
}
