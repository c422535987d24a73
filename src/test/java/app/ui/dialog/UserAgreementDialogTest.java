/*
 * Checks the two agreement dialogs: UserAgreementDialog on MainActivity's first open and
 * ZYUserAgreementDialogFragment on the phone-login screen. awaitDialog runs the host until a
 * dialog of the requested class is showing and returns it. tapLink then fires a ClickableSpan,
 * chosen by a predicate, in the dialog's tv_agreement text, and the tests read the intent it
 * started. On the main screen, agreeing stores app.is_first_open as "false", while disagreeing
 * finishes the activity and kills the process without storing it. On the login screen, disagreeing
 * only closes the dialog, and a login tap brings it back.
 */
package app.ui.dialog;

import android.content.Intent;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evtabex.ruiyu.zhuanyu.MainActivity;
import com.evtabex.ruiyu.zhuanyu.R;
import com.evtabex.ruiyu.zhuanyu.ServerTest;
import com.evtabex.ruiyu.zhuanyu.ui.activity.WebViewActivity;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZYTelLoginActivity;
import com.evtabex.ruiyu.zhuanyu.ui.activity.ZssWebViewActivity;
import com.evtabex.ruiyu.zhuanyu.ui.halfScreenDialog.ZYUserAgreementDialogFragment;
import com.evtabex.ruiyu.zss.config.ZssConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;

import app.ui.UserSession;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * 用户协议与隐私政策：主页面第一次打开时的弹窗（同意后记住、不同意退出、链接打开协议页），
 * 手机号登录页的弹窗（未同意不能登录、链接打开应用内的协议页）
 */
@RunWith(RobolectricTestRunner.class)
public class UserAgreementDialogTest extends ServerTest {

    private static <T extends DialogFragment> T awaitDialog(AppHost host, android.app.Activity activity, Class<T> type) throws Exception {
        // Waits up to 5000 ms; on timeout the assertion fails the test, so the trailing null is
        // returned only if the dialog vanishes between the wait and the scan.
        assertTrue(host.runUntil(() -> AppHost.dialogs(activity).stream().anyMatch(type::isInstance), 5000));
        // Returns the first dialog of the requested type, not necessarily the only one.
        for (DialogFragment d : AppHost.dialogs(activity)) {
            if (type.isInstance(d)) {
                return type.cast(d);
            }
        }
        return null;
    }

    /** 点协议文字里的第一个给定类型的链接 */
    private static void tapLink(DialogFragment dialog, Class<? extends ClickableSpan> type, java.util.function.Predicate<ClickableSpan> which) {
        // The agreement text must be a Spanned; the cast fails on plain text.
        TextView text = dialog.getDialog().findViewById(R.id.tv_agreement);
        // Spans are filtered by class first, then the predicate picks one by its type field; the
        // first match is clicked and the method returns.
        for (ClickableSpan span : ((Spanned) text.getText()).getSpans(0, text.length(), type)) {
            if (which.test(span)) {
                span.onClick(text);
                return;
            }
        }
        // Reached only when no span of the class passes the predicate.
        fail("no link");
    }

    @Test
    public void mainScreenAgreement() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = (MainActivity) host.start(new Intent(host.app(), MainActivity.class));
        UserAgreementDialog dialog = awaitDialog(host, main, UserAgreementDialog.class);

        // spanType 0 opens WebViewActivity with the user-agreement page URL; spanType 1 below
        // opens the privacy page URL.
        tapLink(dialog, UserAgreementDialog.AgreementSpan.class, s -> ((UserAgreementDialog.AgreementSpan) s).spanType == 0);
        // getNextStartedActivity removes the intent it returns, so each link check reads only the
        // activity that its own link started.
        Intent page = shadowOf(host.app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.example/app/user", page.getStringExtra("url"));
        tapLink(dialog, UserAgreementDialog.AgreementSpan.class, s -> ((UserAgreementDialog.AgreementSpan) s).spanType == 1);
        assertEquals("http://h5.example/app/privacy", shadowOf(host.app()).getNextStartedActivity().getStringExtra("url"));

        // userStep returns a description of the action it took, here "tap 同意".
        assertEquals("tap 同意", AppHost.userStep(main, new ArrayList<>(Arrays.asList("同意"))));
        host.run(300);
        assertFalse(dialog.isAdded());
        // Consent is recorded both in app data and in the static ZssConfig.IS_FIRST_TIME_OPEN
        // flag.
        assertEquals("false", UserSession.getAppData(main, "app.is_first_open"));
        assertFalse(ZssConfig.IS_FIRST_TIME_OPEN);

        // 下次打开不再弹出
        MainActivity next = (MainActivity) host.start(new Intent(host.app(), MainActivity.class));
        // Waits a full second, so a dialog shown after a delay would already be up before the
        // check.
        host.run(1000);
        assertTrue(AppHost.dialogs(next).stream().noneMatch(UserAgreementDialog.class::isInstance));
    }

    @Test
    public void disagreeExits() throws Exception {
        AppHost host = new AppHost();
        MainActivity main = (MainActivity) host.start(new Intent(host.app(), MainActivity.class));
        awaitDialog(host, main, UserAgreementDialog.class);
        try {
            AppHost.userStep(main, new ArrayList<>(Arrays.asList("不同意")));
            fail("the process ends on disagree");
        } catch (NullPointerException expected) {
            // exitApp 结束进程后不再返回；宿主不结束进程时代码随后 throw null
        }
        // The shadow records the kill, the activity is finishing, and the first-open key is left
        // unset.
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(null, UserSession.getAppData(main, "app.is_first_open"));
    }

    @Test
    public void phoneLoginAgreement() throws Exception {
        AppHost host = new AppHost();
        ZYTelLoginActivity login = (ZYTelLoginActivity) host.start(new Intent(host.app(), ZYTelLoginActivity.class));
        ZYUserAgreementDialogFragment dialog = awaitDialog(host, login, ZYUserAgreementDialogFragment.class);

        // linkType 1 opens ZssWebViewActivity on a bundled asset page, passing type 11.
        tapLink(dialog, ZYUserAgreementDialogFragment.AgreementLinkSpan.class,
                s -> ((ZYUserAgreementDialogFragment.AgreementLinkSpan) s).linkType == 1);
        Intent page = shadowOf(host.app()).getNextStartedActivity();
        assertEquals(ZssWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The extra keys differ from the main dialog: an upper-case "URL" and an int "type".
        assertEquals("file:///android_asset/personalPolicy.html", page.getStringExtra("URL"));
        assertEquals(11, page.getIntExtra("type", 0));
        // Opening and closing the asset proves the file the page points at exists; open throws if
        // it is missing.
        host.app().getAssets().open("personalPolicy.html").close();

        // 不同意只关掉弹窗；未同意时点登录，弹窗再次出现
        AppHost.userStep(login, new ArrayList<>(Arrays.asList("不同意")));
        host.run(300);
        assertTrue(AppHost.dialogs(login).isEmpty());
        ((EditText) login.findViewById(R.id.et_tel)).setText("13812345678");
        ((EditText) login.findViewById(R.id.et_verify_code)).setText("123456");
        // Both fields are filled first, so the tap is a complete login attempt apart from the
        // missing agreement.
        login.findViewById(R.id.tv_login).performClick();
        dialog = awaitDialog(host, login, ZYUserAgreementDialogFragment.class);

        AppHost.userStep(login, new ArrayList<>(Arrays.asList("同意")));
        host.run(300);
        // Agreeing sets hasAgreed and clears needAgreement on the activity.
        assertTrue(login.hasAgreed);
        assertFalse(login.needAgreement);
    }
}
