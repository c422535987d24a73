/*
 * Stateless singleton callback for Kepler's OpenAppAction. It passes each reported status int,
 * after a fixed label, to ZLog.d.
 */
package app.login.onekey;

import com.kepler.jd.Listener.OpenAppAction;
import com.evtabex.ruiyu.zss.utils.ZLog;

public final class OpenAppStatusLogger implements OpenAppAction {

    public static final OpenAppStatusLogger INSTANCE = new OpenAppStatusLogger();

    @Override
    public final void onStatus(int status) {
        ZLog.d("Kepler OpenAppAction Status: " + status);
    }
}
