/*
 * Static wiring for the PhoneNumberAuthHelper login SDK. It holds the single TokenResultHandler
 * that every getPhoneNumberAuthHelper call registers. It also holds a pre-login listener that
 * posts a successful result to TokenStatusLogger on the current activity's UI thread.
 * TokenSuccessRunnable calls getPhoneNumberAuthHelper again to hide the loading indicator and
 * close the login page.
 */
package app.login.onekey;

import android.content.Context;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zss.utils.ZLog;
import kotlin.jvm.internal.Intrinsics;

public final class OneKeyLoginHelper {

    public static final OneKeyLoginHelper instance = null;

    public static final TokenResultHandler tokenResultListener = new TokenResultHandler();

    public static final PreLoginResultListener preLoginListener = new PreLoginResultListener() {
        @Override
        public void onTokenFailed(String code, String message) {
            ZLog.e(code);
            ZLog.e(message);
        }

        @Override
        public void onTokenSuccess(String token) {
            // The token JSON is posted to the UI thread of whichever activity ZYApplication
            // reports as current, and TokenStatusLogger parses it there.
            ZYApplication.getCurrentActivity().runOnUiThread(new TokenStatusLogger(token));
            ZLog.d(token);
        }
    };

    public static final PhoneNumberAuthHelper getPhoneNumberAuthHelper() {
        Context context = ZYApplication.getContext();
        TokenResultHandler listener = tokenResultListener;

        // Each call passes the same static listener, so final token results from this helper go to
        // tokenResultListener.
        PhoneNumberAuthHelper phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, listener);
        Intrinsics.checkExpressionValueIsNotNull(phoneNumberAuthHelper, "PhoneNumberAuthHelper.ge\u2026mContext, resultListener)");
        return phoneNumberAuthHelper;
    }
}
