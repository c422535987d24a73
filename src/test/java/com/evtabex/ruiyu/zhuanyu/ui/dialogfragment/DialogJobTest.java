/*
 * Base for the dialog tests: each test gets one AppHost, logs in through the app's own one-key
 * flow, then finds dialogs shown on the host activity and polls for texts and toasts.
 * tokenElsewhere opens a second session for an account straight through NetClient, so server state
 * can be prepared before the UI login. Helpers that wait assert afterwards, so a timeout fails
 * with the expected value in the message.
 */
package com.evtabex.ruiyu.zhuanyu.ui.dialogfragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.MyApplication;
import com.evtabex.ruiyu.zhuanyu.ServerTest;
import com.evtabex.ruiyu.zss.model.OneKeyLoginBean;
import com.evtabex.ruiyu.zss.net.NetClient;

import org.junit.After;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 赚鱼弹窗测试的共同部分：服务端替身、按应用自己的手机号登录流程登录（登录后到主页面），
 * 在宿主页面上找弹窗、等提示
 */
public abstract class DialogJobTest extends ServerTest {
    /**
     * JUnit makes a new instance for each test, so each test has its own host.
     */
    protected final AppHost host = new AppHost();

    /**
     * 测试结束前让主线程把已排队的消息跑完（如 ButterKnife 防连点在点击后排队的“恢复可点”），
     * 同一进程里的下一个测试不会被挡住
     */
    @After
    public void settle() throws Exception {
        host.run(200);
    }

    /**
     * 新用户从主页面登录：同意协议，点“去登录”，一键登录（本机号码为 phone）后回到主页面，
     * 用户信息已保存；返回主页面
     */
    protected MainActivity login(String phone) throws Exception {
        // Set before starting MainActivity so the one-key login that follows uses this number.
        System.setProperty("onekey.phone", phone);
        MainActivity main = (MainActivity) host.start(new Intent(host.app(), MainActivity.class));
        assertTrue(host.runUntil(() -> AppHost.visibleTexts(main).contains("去登录"), 5000));
        AppHost.userStep(main, new ArrayList<>(Arrays.asList("同意")));
        AppHost.userStep(main, new ArrayList<>(Arrays.asList("去登录")));
        // Returns only once main is back on top and the saved username equals phone, waiting up to
        // 8 s.
        assertTrue(host.runUntil(() -> host.current() == main
                && phone.equals(MyApplication.instance.getConfigValue("user.username")), 8000));
        return main;
    }

    /** 同一账号在另一台设备上一键登录：返回它的令牌（"JWT ..."） */
    protected static String tokenElsewhere(String phone) {
        // Sends "onekey-" + phone; the data is read as a map and its token entry is prefixed, e.g.
        // token abc gives "JWT abc".
        Object data = NetClient.getRequest().oneKeyLogin(new OneKeyLoginBean("onekey-" + phone)).toBlocking().single().getData();
        return "JWT " + ((java.util.Map<?, ?>) data).get("token");
    }

    protected static FragmentManager fm(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager();
    }

    /** 宿主页面（含弹窗里打开的弹窗）正显示着的这一类弹窗，没有则为 null */
    protected static <T extends DialogFragment> T shown(Activity activity, Class<T> cls) {
        // Returns the first match in AppHost.dialogs order; subclasses of cls match too.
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
        // Looked up again because the wait's lambda cannot hand its result out.
        return shown(activity, cls);
    }

    /** 等到出现这条提示 */
    protected void toast(String text) throws Exception {
        host.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The wait's result is ignored; this assert then fails showing the expected and latest
        // toast.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** 等到文字变成 text */
    protected void waitText(TextView view, String text) throws Exception {
        host.runUntil(() -> text.equals(view.getText().toString()), 5000);
        assertEquals(text, view.getText().toString());
    }

    /** 用户点一下（两次点击之间界面已跑过一帧，ButterKnife 的防连点不会吞掉它） */
    protected void tap(View view) throws Exception {
        host.run(100);
        view.performClick();
    }

    protected static <V extends View> V view(androidx.fragment.app.Fragment dialog, int id) {
        // requireView throws if the fragment has no view, e.g. before the dialog is shown.
        return dialog.requireView().findViewById(id);
    }
}
