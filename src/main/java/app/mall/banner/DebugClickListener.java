/*
 * Click handler that writes two values through ZLog.e: the current ZssConfig.TOKEN, and the result
 * of checkEnvAvailable on the shared phone-number auth helper.
 */
package app.mall.banner;

import android.view.View;

import com.evtabex.ruiyu.zss.config.ZssConfig;
import com.evtabex.ruiyu.zss.utils.ZLog;

import app.login.onekey.OneKeyLoginHelper;

public final class DebugClickListener implements View.OnClickListener {
    public static final DebugClickListener instance = new DebugClickListener();

    @Override
    public final void onClick(View view) {
        ZLog.e(ZssConfig.TOKEN);
        ZLog.e(String.valueOf(OneKeyLoginHelper.getPhoneNumberAuthHelper().checkEnvAvailable()));
    }
}
