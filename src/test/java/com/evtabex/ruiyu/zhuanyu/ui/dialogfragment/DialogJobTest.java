package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ServerTest;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYTelLoginActivity;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import host.AppHost;

import static org.junit.Assert.assertTrue;

/**
 * 赚鱼弹窗测试的共同部分：服务端替身、按应用自己的手机号登录流程登录（登录后到主页面），
 * 在宿主页面上找弹窗、等提示
 */
public abstract class DialogJobTest extends ServerTest {
    protected final AppHost host = new AppHost();

    /** 新用户在手机号登录页用服务端发的验证码登录，返回登录后的主页面 */
    protected MainActivity login(String phone) throws Exception {
        ZYTelLoginActivity login = (ZYTelLoginActivity) host.start(new Intent(host.app(), ZYTelLoginActivity.class));
        if (host.runUntil(() -> !AppHost.dialogs(login).isEmpty(), 2000)) {
            AppHost.userStep(login, new ArrayList<>(Arrays.asList("同意")));
        }
        ((EditText) login.findViewById(R.id.et_tel)).setText(phone);
        login.findViewById(R.id.tv_get_code).performClick();
        assertTrue(host.runUntil(() -> codeFor(phone, 1) != null, 5000));
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(codeFor(phone, 1));
        login.findViewById(R.id.tv_login).performClick();
        assertTrue(host.runUntil(() -> host.current() instanceof MainActivity, 8000));
        host.run(500);
        return (MainActivity) host.current();
    }

    protected static FragmentManager fm(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager();
    }

    /** 宿主页面（含弹窗里打开的弹窗）正显示着的这一类弹窗，没有则为 null */
    protected static <T extends DialogFragment> T shown(Activity activity, Class<T> cls) {
        for (DialogFragment d : AppHost.dialogs(activity)) {
            if (cls.isInstance(d)) {
                return cls.cast(d);
            }
        }
        return null;
    }

    /** 等到这一类弹窗显示出来 */
    protected <T extends DialogFragment> T waitShown(Activity activity, Class<T> cls) throws Exception {
        assertTrue(cls.getSimpleName() + " shown", host.runUntil(() -> shown(activity, cls) != null, 5000));
        return shown(activity, cls);
    }

    /** 等到出现这条提示 */
    protected boolean toast(String text) throws Exception {
        return host.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    protected static <V extends View> V view(DialogFragment dialog, int id) {
        return dialog.requireView().findViewById(id);
    }
}
