package app.asset;

import com.evtabex.ruiyu.zss.utils.ZLog;

import x.a.c.a.i;

import y.p.b.l;

public final class ResultCallback implements i.d {
    public final l callback;

    @Override
    public void a(String errorCode, String errorMessage, Object errorDetails) {
        // Errors are only logged; the callback is not invoked.
        String message = "" + errorCode + ": " + errorMessage + ", " + errorDetails;
        ZLog.e(message);
    }

    @Override
    public void a(Object res) {
        ZLog.d(String.valueOf(res));
        // A null reply reaches the callback as the text "null".
        callback.a(String.valueOf(res));
    }

    @Override
    public void a() {
        ZLog.e("Not yet implemented");
    }

    public ResultCallback(l callback) {
        this.callback = callback;
    }
}
