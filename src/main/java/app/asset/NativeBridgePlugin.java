/*
 * Bridges native code and Dart over the "zhuanyu/FlutterMethodChannel" channel, with calls flowing
 * from native to Dart. onAttachedToEngine stores the application context and the channel.
 * replaceUrlParams and pushUserModel then invoke Dart methods on that channel, while every call
 * arriving from Dart is answered as not implemented. replaceUrlParams may open the login screen
 * instead of calling Dart, and its callback runs only when Dart replies with success.
 */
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

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;

public final class NativeBridgePlugin implements MethodChannel.MethodCallHandler, FlutterPlugin {
    public Context context;
    public MethodChannel channel;


    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        Intrinsics.checkParameterIsNotNull(binding, "binding");
        context = binding.getApplicationContext();
        BinaryMessenger messenger = binding.getBinaryMessenger();
        Intrinsics.checkExpressionValueIsNotNull(messenger, "binding.binaryMessenger");
        channel = new MethodChannel(messenger, "zhuanyu/FlutterMethodChannel");
        channel.setMethodCallHandler(this);
    }

    public final void replaceUrlParams(String url, final Function1<? super String, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // context is null before attach and after detach; in that case the callback is never
        // invoked.
        if (context == null) {
            ZLog.e("No context found with replaceUrlParams");
            return;
        }
        Uri parsedUrl = Uri.parse(url);
        String isLogin = parsedUrl.getQueryParameter("IsLogin");
        // Only the exact query value "1" demands login. For ".../page?IsLogin=1" with a logged-out
        // user the login activity opens and the callback is skipped; "IsLogin=true" or a missing
        // parameter goes straight to Dart.
        if (Intrinsics.areEqual((Object) isLogin, (Object) "1")) {
            if (!UserSession.isLoggedIn(this.context)) {
                Context loginContext = ZYApplication.getTopActivity();
                // The login screen starts from the current top activity. If that activity is null,
                // this check throws before any Intent is built.
                Intrinsics.checkParameterIsNotNull(loginContext, "$this$gotoLoginActivity");
                Intent loginIntent = new Intent(loginContext, QuickLoginActivity.class);
                loginContext.startActivity(loginIntent);
                return;
            }
        }

        if (this.channel != null) {
            String methodName = "replaceUrlParams";
            MethodChannel currentChannel = this.channel;
            if (currentChannel != null) {
                // Dart's reply reaches callback as a String through ResultCallback; replies that
                // are errors are only logged.
                currentChannel.invokeMethod(methodName, url, new ResultCallback(callback));
            }
        }

    }

    public final void pushUserModel(UserInfoModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        String methodName = "updateUserModel";
        MethodChannel currentChannel = this.channel;
        if (currentChannel != null) {
            // fastjson turns the model into a JSON map that the channel codec can send. No reply
            // is awaited, and nothing is sent while channel is null.
            currentChannel.invokeMethod(methodName, JSON.toJSON(model), null);
        }

    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(result, "result");
        result.notImplemented();
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        Intrinsics.checkParameterIsNotNull(binding, "binding");
        // Only context is cleared, which makes later replaceUrlParams calls return early. channel
        // stays set, so pushUserModel still invokes it.
        this.context = (Context)null;
    }
}
