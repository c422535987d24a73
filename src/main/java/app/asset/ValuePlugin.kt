/*
 * Answers value queries from Flutter on the "zhuanyu/ValueChannel" channel: review state, stored
 * properties, the current user as a map, the token and server domains. Attaching keeps the
 * application context and registers the handler, which getProperty needs; detaching clears it.
 */
package app.asset

import android.content.Context

import com.alibaba.fastjson.JSON
import com.evtabex.ruiyu.zss.config.ZssConfig
import com.evtabex.ruiyu.zss.net.NetClient

import app.ui.UserSession

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ValuePlugin : MethodChannel.MethodCallHandler, FlutterPlugin {
    private var context: Context? = null

    /**
     * 与Flutter建立连接，应用连接到flutter中的唯一标识叫 Method Channel，接下来我们的调用都是基于 ValueChannel 这个唯一标识的。
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        MethodChannel(binding.binaryMessenger, "zhuanyu/ValueChannel").setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getReviewState" -> {
                // Inverted flag: Flutter gets true when APP_STATUS_IS_UPPER_SHELF is false.
                result.success(!ZssConfig.APP_STATUS_IS_UPPER_SHELF)
            }
            "getProperty" -> {
                result.success(UserSession.getProperty(context!!, call.argument<String>("key")!!))
            }
            "getUserModel" -> {
                // fastjson turns the user model into a JSONObject, which is a Map, so it crosses
                // the channel as a map.
                result.success(JSON.toJSON(UserSession.userModel) as Map<*, *>)
            }
            "getToken" -> {
                result.success(ZssConfig.TOKEN)
            }
            "getDomain" -> {
                var domain = NetClient.getDomain()
                // Strips exactly one trailing slash, so "x//" becomes "x/"; the web domain is
                // passed on unchanged.
                if (domain.endsWith("/")) {
                    domain = domain.substring(0, domain.length - "/".length)
                }
                result.success(mapOf("app" to domain, "web" to NetClient.getWebDomain()))
            }
            else -> {
                result.notImplemented()
            }
        }
    }


    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = null
    }
}
