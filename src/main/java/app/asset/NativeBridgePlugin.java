package app.asset;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.evtabex.ruiyu.zhuanyu.ZYApplication;
import com.evtabex.ruiyu.zhuanyu.ui.activity.QuickLoginActivity;
import com.evtabex.ruiyu.zss.model.UserInfoModel;
import com.evtabex.ruiyu.zss.utils.ZLog;

import app.ui.UserSession;

import x.a.c.a.h;
import x.a.c.a.i;

import y.p.b.l;
import kotlin.jvm.internal.Intrinsics;

@y.d
public final class NativeBridgePlugin implements i.c, x.a.b.b.g.a {
    public Context context;
    public i channel;


    @Override
    public void a(x.a.b.b.g.a.b binding) {
        Intrinsics.checkParameterIsNotNull(binding, "binding");
        context = binding.a;
        x.a.c.a.c messenger = binding.b;
        Intrinsics.checkExpressionValueIsNotNull(messenger, "binding.binaryMessenger");
        channel = new i(messenger, "zhuanyu/FlutterMethodChannel");
        channel.a(this);
    }

    /**
     * With IsLogin=1 and no logged-in user, the login screen opens and callback is never called. A
     * null context, before attach or after detach, only logs.
     */
    public final void replaceUrlParams(String url, final l<? super String, y.l> callback) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        if (context == null) {
            ZLog.e("No context found with replaceUrlParams");
            return;
        }
        Uri parsedUrl = Uri.parse(url);
        String isLogin = parsedUrl.getQueryParameter("IsLogin");
        // Only the exact value "1" triggers the check; a missing parameter gives null and skips
        // it.
        if (Intrinsics.areEqual((Object) isLogin, (Object) "1")) {
            if (!UserSession.isLoggedIn(this.context)) {
                // The top activity is used so the login screen starts from an Activity context
                // rather than the stored one.
                Context loginContext = ZYApplication.getTopActivity();
                Intrinsics.checkParameterIsNotNull(loginContext, "$this$gotoLoginActivity");
                Intent loginIntent = new Intent(loginContext, QuickLoginActivity.class);
                loginContext.startActivity(loginIntent);
                return;
            }
        }

        if (this.channel != null) {
            String methodName = "replaceUrlParams";
            i currentChannel = this.channel;
            if (currentChannel != null) {
                currentChannel.a(methodName, url, new ResultCallback(callback));
            }
        }

    }

    public final void pushUserModel(UserInfoModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        String methodName = "updateUserModel";
        i currentChannel = this.channel;
        if (currentChannel != null) {
            // No reply handler is passed, so any answer from Dart is not observed.
            currentChannel.a(methodName, JSON.toJSON(model), null);
        }

    }

    @Override
    public void a(h call, i.d result) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(result, "result");
        // Every incoming call gets this same answer, whatever its method.
        result.a();
    }

    @Override
    public void b(x.a.b.b.g.a.b binding) {
        Intrinsics.checkParameterIsNotNull(binding, "binding");
        // Only the context is cleared; the channel stays set, so pushUserModel keeps sending after
        // detach.
        this.context = (Context)null;
    }
}
