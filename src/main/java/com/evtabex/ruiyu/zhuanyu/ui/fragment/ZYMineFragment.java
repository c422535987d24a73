/*
 * Shows the user's profile page: nickname, ID, avatar, coin and balance figures, cache size, and
 * entries that open dialogs or start other screens. onViewCreated fills the views from the
 * application's user info, shows or hides parts by login state and a config flag, then registers
 * with EventBus. event() later re-reads the cache size or the user info when a matching message
 * arrives, and registration is dropped when the view or the fragment is destroyed. onViewClicked
 * routes each tap by view id, and the coin and money entries check login first, opening the login
 * screen instead. refreshLoginState swaps between the logged-in and logged-out layouts.
 */
package com.evtabex.ruiyu.zhuanyu.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYTelLoginActivity;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYAboutUsDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYEditInfoDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYHelpCenterDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYInvitationCodeDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYNewVersionDialogFragment;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.message.ZssMessageEvent;
import com.evtabex.ruiyu.zss.model.UserInfoModel;
import com.evtabex.ruiyu.zss.ui.ZssRemindDialogFragment;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.ruiyu.zss.utils.ZssCacheUtils;
import com.evtabex.ruiyu.zss.widget.ZssEditableActionSheetDialog;
import com.evtabex.ruiyu.zss.widget.ZssItemView;

import common.ui.dialog.helper.DialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view fields below are used from onViewCreated on without null checks, so they must already
 * be bound when super.onViewCreated returns.
 */
public class ZYMineFragment extends ZssBaseFragment {
    /**
     * Set to the host activity in onViewCreated; the cache-clear callback, the logout sheet and
     * startLoginActivity rely on it, so they only work after the view has been created.
     */
    public Context context;

    public ImageView ivAvatar;

    public ImageView ivHeaderBg;

    public ImageView ivInputInviteCode;

    public ImageView ivInviteFriends;

    public ImageView ivSetting;

    public TextView tvExchangeCash;

    public TextView tvMyCoin;

    public TextView tvMyChange;

    public TextView tvWithdraw;

    public TextView tvNickname;

    public TextView tvId;

    public ConstraintLayout clBalance;

    public ConstraintLayout clCoin;

    public ZssItemView zivAboutUs;

    public ZssItemView zivClearCache;

    public ZssItemView zivCheckUpdate;

    public ZssItemView zivLogOut;

    public ConstraintLayout ccUserInfo;

    public LinearLayout llBalance;

    public ConstraintLayout rlHeader;

    public ConstraintLayout ccNoLogin;

    public TextView tvLogin;

    public TextView tv0MyCoin;

    public TextView tv0MyChange;

    public TextView tv1MyCoin;

    public TextView tv1MyChange;

    public RelativeLayout rlContactUs;

    public ZssItemView zivHelpReply;

    public TextView tvTel;

    /**
     * Snapshot of the application's user info, taken in onViewCreated and replaced on each
     * zy_update_mine_fragment event; it is not refreshed on its own.
     */
    public UserInfoModel userInfo;
    /**
     * Font loaded from the asset bundle for the phone number text; the balance and coin texts get
     * a second instance of the same font, loaded separately.
     */
    public Typeface typeface;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        // requireContext throws if the fragment is detached, which cannot happen here because the
        // view has just been created.
        typeface = Typeface.createFromAsset(requireContext().getAssets(), "WeChatNumber-170206.ttf");
        tvTel.setTypeface(typeface);
        zivClearCache.setDefalutTypeface(true);

        // A failure while measuring the cache only leaves the secondary text unset; the rest of
        // the setup still runs.
        try {
            zivClearCache.setSecondaryText(ZssCacheUtils.getTotalCacheSize(requireActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        userInfo = MyApplication.instance.getUserInfo();
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "WeChatNumber-170206.ttf");
        tvMyChange.setTypeface(tf);
        tvMyChange.setText(userInfo.getSurplus_money());
        tvMyCoin.setTypeface(tf);
        // Concatenation turns the coin count into text, so setText receives a CharSequence and
        // shows the value itself.
        tvMyCoin.setText(userInfo.getGold_num() + "");
        tvId.setText("ID:" + userInfo.getShow_id());
        tvNickname.setText(userInfo.getNickname());
        // The placeholder also serves as the error image, so a missing or failed avatar URL shows
        // the default picture with no fade-in animation.
        RequestOptions options = new RequestOptions()
                .priority(Priority.LOW)
                .placeholder(R.drawable.zy_ic_avatar_placeholder)
                .error(R.drawable.zy_ic_avatar_placeholder)
                .dontAnimate();
        Glide.with(ivAvatar.getContext())
                .load(userInfo.getAvatar())
                .apply(options)
                .into(ivAvatar);
        // Only the is_display flag of the user info decides whether the invite-code icon accepts
        // taps.
        if (userInfo.isIs_display()) {
            ivInputInviteCode.setClickable(true);
        } else {
            ivInputInviteCode.setClickable(false);
        }

        // Must run after the balance and coin texts are filled: when logged out it overwrites both
        // with "--", so calling it earlier would let the stored values show through.
        refreshLoginState();

        // INVISIBLE keeps the help entry's space in the layout, while GONE collapses the balance
        // row and header background entirely.
        if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) {
            zivHelpReply.setVisibility(View.VISIBLE);
            llBalance.setVisibility(View.VISIBLE);
            ivHeaderBg.setVisibility(View.VISIBLE);
        } else {
            zivHelpReply.setVisibility(View.INVISIBLE);
            llBalance.setVisibility(View.GONE);
            ivHeaderBg.setVisibility(View.GONE);
        }

        //注册EventBus
        EventBus.getDefault().register(this);

    }

    @Override
    public int getTopLayoutId() {
        return R.id.rl_header;
    }

    @Override
    public void onDestroyView() {
        // Registration made in onViewCreated is dropped here, so a later onViewCreated for a new
        // view can register again without the fragment already being registered.
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public final void refreshLoginState() {
        if (MyApplication.instance.isLoggedIn()) {
            ccNoLogin.setVisibility(View.GONE);
            ccUserInfo.setVisibility(View.VISIBLE);
            zivLogOut.setVisibility(View.VISIBLE);
        } else {
            tvMyChange.setText("--");
            tvMyCoin.setText("--");
            ccNoLogin.setVisibility(View.VISIBLE);
            ccUserInfo.setVisibility(View.GONE);
            zivLogOut.setVisibility(View.GONE);
        }
    }

    /**
     * Declared with Object, so every event posted on the default bus reaches this method on the
     * main thread; only ZssMessageEvent instances with one of two message strings are acted on,
     * and the rest are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Object object) {
        if( object instanceof ZssMessageEvent) {
            // Posted by this fragment's own clear-cache confirmation, so the size shown is
            // recalculated right after the cache is cleared.
            if ("zy_clear_cache".equals(((ZssMessageEvent) object).getMessage())) {
                try {
                    zivClearCache.setSecondaryText(ZssCacheUtils.getTotalCacheSize(getActivity()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if ("zy_update_mine_fragment".equals(((ZssMessageEvent) object).getMessage())) {
                // Re-reads the user info from the application, then repeats the same view filling
                // as onViewCreated, ending with refreshLoginState so logged-out users see "--" in
                // the coin and balance texts.
                userInfo = MyApplication.instance.getUserInfo();
                tvNickname.setText(userInfo.getNickname());
                tvId.setText("ID:" + userInfo.getShow_id());
                tvMyCoin.setText(userInfo.getGold_num() + "");
                tvMyChange.setText(userInfo.getSurplus_money());
                refreshLoginState();
                RequestOptions options = new RequestOptions()
                        .priority(Priority.LOW)
                        .placeholder(R.drawable.zy_ic_avatar_placeholder)
                        .error(R.drawable.zy_ic_avatar_placeholder)
                        .dontAnimate();
                Glide.with(ivAvatar.getContext())
                        .load(userInfo.getAvatar())
                        .apply(options)
                        .into(ivAvatar);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 55 are handled; any other code is passed to super and
        // nothing else happens.
        if(requestCode == 55) {
            // An empty results array counts as a denial and shows the toast, as does an explicit
            // refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent call = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + "000-12345678");//拨打电话号码的地址
                call.setData(data);
                startActivity(call);
            } else {
                Toast.makeText(getActivity(), "请至权限中心打开本应用的呼叫权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Dispatches a tap by the clicked view's id; ids with no case fall into the empty default and
     * are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_contact_us: {
                Activity activity = requireActivity();
                String key = ZssConfig.TENCENT_QQ_GROUP_KEY;
                String groupNumber = ZssConfig.TENCENT_QQ_GROUP_CODE;
                // With QQ installed, a deep-link URI is built by appending the group key to a
                // fixed prefix and started as an activity; if no activity handles it, the failure
                // is only logged. Without QQ, the group number is copied to the clipboard instead.
                if (MyApplication.instance.tencentSdk.isQQInstalled(activity)) {
                    try {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D");
                        stringBuilder.append(key);
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(stringBuilder.toString()));
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ZLog.e("Failed to bring up qq group join:" + e.toString());
                    }
                } else {
                    ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText(null, groupNumber);
                    // getSystemService may return null, in which case nothing is copied and no
                    // toast is shown.
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(mClipData);
                        Toast.makeText(activity, "复制群号成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }
                break;
            case R.id.ziv_clear_cache:
                // Only the right button clears the cache; the left button just closes the dialog
                // without doing anything.
                DialogHelper.showRemindDialog(getChildFragmentManager(), "清除缓存", "系统将会清除所有的下载内容，是否继续？", "取消", "继续", new ZssRemindDialogFragment.ZssRemindDialogClickListener() {
                    @Override
                    public void onRightBtnClicked() {
                        ZssCacheUtils.clearAllCache(context);
                        EventBus.getDefault().post(new ZssMessageEvent("zy_clear_cache"));
                        showToast("清除成功！");
                    }

                    @Override
                    public void onLeftBtnClicked() {

                    }
                });
                break;
            case R.id.cl_balance:
                if (MyApplication.instance.isLoggedIn()) {
                    DialogHelper.showBalanceDialog(getChildFragmentManager(), "action_from_mime");
                } else {
                    startLoginActivity();
                }
                break;
            case R.id.ziv_help_reply: {
                FragmentManager Fm = getChildFragmentManager();
                new ZYHelpCenterDialogFragment().show(Fm, "ZYHelpCenterDialogFragment");
                break;
            }
            case R.id.iv_invite_friends:
                DialogHelper.showInviteFriendsDialog(getChildFragmentManager());
                break;
            case R.id.ziv_log_out:
                if (MyApplication.instance.isLoggedIn()) {
                    // The first sheet item is a prompt row whose click handler does nothing; only
                    // the second item logs the user out.
                    final ZssEditableActionSheetDialog dialog = new ZssEditableActionSheetDialog(context).builder();
                    TextView title = new TextView(context);
                    TextView item = new TextView(context);
                    dialog.addSheetItem(title, "是否退出登录", ZssEditableActionSheetDialog.SheetItemColor.Black, which -> {
                    });
                    dialog.addSheetItem(item, "退出登录", ZssEditableActionSheetDialog.SheetItemColor.Red, which -> {
                        dialog.cancel();
                        // Both the stored token setting and the in-memory ZssConfig.TOKEN are
                        // cleared, then action_logout is broadcast; refreshLoginState runs last,
                        // so it calls isLoggedIn only after both copies are gone.
                        MyApplication.instance.setConfigValue("user.token", "");
                        ZssConfig.TOKEN = "";
                        EventBus.getDefault().post(new ZssMessageEvent("action_logout"));
                        refreshLoginState();
                    });
                    dialog.show();
                } else {
                    showToast("当前并未登录！");
                }
                break;
            case R.id.tv_withdraw:
                if (MyApplication.instance.isLoggedIn()) {
                    // tv_withdraw and tv_exchange_cash open the same dialog and differ only in the
                    // mode argument, 1 here and 2 below.
                    DialogHelper.showCashOutDialog(getChildFragmentManager(), 1, "action_from_mime");
                } else {
                    startLoginActivity();
                }
                break;
            case R.id.tv_exchange_cash:
                if (MyApplication.instance.isLoggedIn()) {
                    DialogHelper.showCashOutDialog(getChildFragmentManager(), 2, "action_from_mime");
                } else {
                    startLoginActivity();
                }
                break;
            case R.id.cl_coin:
                if (MyApplication.instance.isLoggedIn()) {
                    DialogHelper.showCoinDialog(getChildFragmentManager(), "action_from_mime");
                } else {
                    startLoginActivity();
                }
                break;
            case R.id.tv_login:
                startLoginActivity();
                break;
            // Tapping the avatar, the settings icon, the nickname or the ID all open the same
            // edit-info dialog.
            case R.id.iv_avatar:
            case R.id.iv_setting:
            case R.id.tv_nickname:
            case R.id.tv_id: {
                FragmentManager Fm = getChildFragmentManager();
                new ZYEditInfoDialogFragment().show(Fm, "ZYEditInfoDialogFragment");
                break;
            }
            case R.id.iv_input_invite_code: {
                FragmentManager Fm = getChildFragmentManager();
                new ZYInvitationCodeDialogFragment().show(Fm, "ZYInvitationCodeDialogFragment");
                break;
            }
            case R.id.ziv_about_us: {
                FragmentManager Fm = getChildFragmentManager();
                new ZYAboutUsDialogFragment().show(Fm, "ZYAboutUsDialogFragment");
                break;
            }
            case R.id.ziv_check_update:
                // The update dialog opens only when the config flag marks an update as needed;
                // otherwise a toast says the app is current.
                if (ZssConfig.APP_STATUS_NEEDS_UPDATE) {
                    FragmentManager Fm = getChildFragmentManager();
                    new ZYNewVersionDialogFragment().show(Fm, "ZYUpdateDialogFragment");
                } else {
                    showToast("已经是最新版本，无需更新！");
                }
                break;
            default: {
                //空不写
            }
            break;
        }
    }

    public void startLoginActivity() {
        // Uses the context field, so it must not be called before onViewCreated has set it.
        startActivity(new Intent(context, ZYTelLoginActivity.class));
    }
}
