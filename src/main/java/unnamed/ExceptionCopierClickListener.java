/*
 * Dispatches self-center clicks on the kind fixed at construction, and casts host to
 * SelfCenterFragment on every click. Each case does one of four things: it starts an Activity,
 * shows a dialog on the fragment's child FragmentManager, calls a static SelfCenterFragment helper
 * with the fragment, or works with the clipboard. Editing info waits on ItemTagUtil.checkLogin,
 * which gets the host Activity and a callback.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.goods.detail.EditInfoFragment;
import app.mall.banner.SelfCenterFragment;
import app.ui.UserSession;
import app.util.ItemTagUtil;

import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.ui.activity.QuickLoginActivity;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYAboutUsDialogFragment;
import com.evtabex.ruiyu.zhuanyu.ui.dialogfragment.ZYHelpCenterDialogFragment;
import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.utils.ZLog;
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper;

import kotlin.Unit;

// Self-center entries: 0 copy the invite code, 1 login, 2 about us, 3 check update, 4 contact us,
// 5 help, 6 and 7 (user info, operate icon) edit info after login, 8 and 9 the profit page after login.
public final class ExceptionCopierClickListener implements View.OnClickListener {
    /**
     * Values outside 0-9 make onClick throw a NullPointerException.
     */
    public final int kind;
    /**
     * Must be a SelfCenterFragment.
     */
    public final Object host;

    public ExceptionCopierClickListener(final int kind, final Object host2) {
        this.kind = kind;
        this.host = host2;
    }

    @Override
    public final void onClick(final View view) {
        // The cast comes before the switch, so any other host type throws ClassCastException
        // whatever the kind.
        final SelfCenterFragment fragment = (SelfCenterFragment) this.host;
        switch (this.kind) {
            case 0: {
                // The invite code is read from the global UserSession at click time, not at
                // construction.
                ZssDeviceHelper.copyToClipboard(fragment.requireActivity(), UserSession.userInfoModel.getInvite_code());
                Toast.makeText(fragment.getActivity(), "复制成功！", Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                fragment.startActivity(new Intent(fragment.requireContext(), QuickLoginActivity.class));
                return;
            }
            case 2: {
                // Showing the dialog on the child FragmentManager ties it to this fragment's
                // lifecycle.
                new ZYAboutUsDialogFragment().show(fragment.getChildFragmentManager(), "ZYAboutUsDialogFragment");
                return;
            }
            case 3: {
                // checkAppUpdate and requestUserInfo are static and receive the fragment
                // explicitly.
                SelfCenterFragment.checkAppUpdate(fragment);
                return;
            }
            case 4: {
                contactUs(fragment.requireActivity());
                return;
            }
            case 5: {
                new ZYHelpCenterDialogFragment().show(fragment.getChildFragmentManager(), "ZYHelpCenterDialogFragment");
                return;
            }
            case 6:
            case 7: {
                // The Java lambda returns Unit.INSTANCE because it implements a Kotlin function
                // type that returns Unit.
                ItemTagUtil.checkLogin(fragment.getHostActivity(), () -> {
                    // The EditInfoFragment is created only if checkLogin runs the callback.
                    new EditInfoFragment().show(fragment.getChildFragmentManager(), EditInfoFragment.class.getSimpleName());
                    return Unit.INSTANCE;
                });
                return;
            }
            case 8:
            case 9: {
                SelfCenterFragment.requestUserInfo(fragment);
                return;
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * With QQ installed the group join page opens through its deep link; otherwise the group number
     * is copied.
     */
    private static void contactUs(final Activity activity) {
        if (MyApplication.instance.tencentSdk.isQQInstalled(activity)) {
            try {
                Intent intent = new Intent();
                // No action or component is set, so the system picks the target activity by the
                // data URI alone.
                intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                        + ZssConfig.TENCENT_QQ_GROUP_KEY));
                activity.startActivity(intent);
            } catch (Exception e) {
                ZLog.e("Failed to bring up qq group join:" + e);
            }
        } else {
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // getSystemService may return null, and then neither the copy nor the toast happens.
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ZssConfig.TENCENT_QQ_GROUP_CODE));
                Toast.makeText(activity, "复制群号成功", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
