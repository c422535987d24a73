/*
 * Hosts a WebView page with a title bar offering back, close and reload buttons; pages are opened
 * through the companion's openPage, which launches from the activity ZYApplication reports as
 * topmost. When the isAliBaiChuanAuth extra is set, the page goes to AuthDialogModel with an
 * authorization URL built for the current user instead of being loaded directly. Registering with
 * EventBus in initEvent lets an auth-success message make the page reload through JavaScript, and
 * onDestroy unregisters. The shared authPending flag makes the next onResume request sign-in
 * lotteries and, on success, ask the page for its share value.
 */
package com.evtabex.ruiyu.zhuanyu.ui.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import com.ali.auth.third.core.util.CommonUtils
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zhuanyu.ZYApplication
import com.evtabex.ruiyu.zss.config.ZssConfig
import com.evtabex.ruiyu.zss.message.ZssMessageEvent
import com.evtabex.ruiyu.zss.net.NetClient
import com.evtabex.ruiyu.zss.utils.ToastUtil
import com.evtabex.ruiyu.zss.utils.toPx
import com.evtabex.ruiyu.zss.widget.ZssTitleView
import app.login.onekey.AuthDialogModel
import app.login.onekey.ErrorHandler
import app.ui.UserSession
import app.ui.listener.AuthWebViewClient
import app.ui.listener.WebProgressChromeClient
import me.jingbin.progress.WebProgress
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 功能：网页界面
 */
class WebViewActivity : BaseActivity() {

    /**
     * Static launch helpers and a shared flag, usable without a reference to an Activity.
     */
    companion object Launcher {
        /**
         * 为 true 时，回到本页面会请求抽奖接口并刷新分享值
         * */
        var authPending = false

        /**
         * 显示用户协议
         */
        fun showUserAgreement() {
            openPage("http://h5.example/app/user", false)
        }

        /**
         * 显示隐私政策
         */
        fun showPrivacyPolicy() {
            openPage("http://h5.example/app/privacy", false)
        }

        fun openPage(url: String?, isAliBaiChuanAuth: Boolean) {
            val topActivity = ZYApplication.getTopActivity()
            // The topmost activity serves as the Context, and both extras are read back in
            // onAfterPostCreate.
            val intent = Intent(topActivity, WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("isAliBaiChuanAuth", isAliBaiChuanAuth)
            topActivity.startActivity(intent)
        }

        fun startAuth() {
            // In debug builds auth is not started and only a toast is shown.
            if (ZssConfig.isDebug) {
                ToastUtil.show(
                    ZYApplication.getContext(),
                    "Cannot run auth under DEBUG"
                )
            } else {
                // A null URL makes onAfterPostCreate build the default authorization URL itself.
                openPage(null, isAliBaiChuanAuth = true)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.zy_activity_webview

    @SuppressLint("SetJavaScriptEnabled")
    override fun onAfterPostCreate() {
        // 获取标题栏
        val titleView = findViewById<ZssTitleView>(R.id.title_view)
        titleView.setTvLeftVisible(true)
        // Back steps through WebView history first and finishes only on the first page, the same
        // rule onBackPressed follows.
        titleView.setBack { findViewById<WebView>(R.id.web_view).apply { if (canGoBack()) goBack() else finish() } }
        titleView.setRightImgVisible(true)
        titleView.setRightImgOnclick {
            findViewById<WebView>(R.id.web_view).reload()
        }
        // The left text becomes a close button that finishes at once, whatever the history holds.
        titleView.findViewById<TextView>(R.id.tv_left).apply {
            text = "关闭"
            setOnClickListener { finish() }
        }
        titleView.findViewById<TextView>(R.id.title).apply {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                // 80dp margins on each side keep a long title clear of the left and right buttons.
                marginStart = toPx(this@WebViewActivity, 80f)
                marginEnd = toPx(this@WebViewActivity, 80f)
            }
        }
        // 找到webView所在的控件
        val webView = findViewById<WebView>(R.id.web_view)
        // 获取设置
        val webSettings = webView.settings
        // 支持js
        webSettings.javaScriptEnabled = true
        // 支持 DOM Storage
        webSettings.domStorageEnabled = true
        // WebView 在安卓5.0之前默认允许其加载混合网络协议内容
        // 在安卓5.0之后，默认不允许加载http与https混合内容，设置为兼容模式，允许加载图片等混合内容，不加载混合的脚本
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;
        // Downloads go to an external app through ACTION_VIEW; if no app can handle the link,
        // ActivityNotFoundException is caught so the page does not crash.
        webView.setDownloadListener { url, _, _, _, _ ->
            // 通常用于跳转到别的浏览器下载
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
            }
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }
        webView.webChromeClient = WebProgressChromeClient(this)
        webView.webViewClient = AuthWebViewClient(this)
        val progress = findViewById<WebProgress>(R.id.progress)
        // The start colour is the end colour with alpha 00, so the progress bar fades in from
        // transparent to solid.
        val beginColor = Color.parseColor("#00F45C52")
        val endColor = Color.parseColor("#F45C52")
        progress.setColor(beginColor, endColor)
        // 加载网页地址
        val isAliBaiChuanAuth = intent.getBooleanExtra("isAliBaiChuanAuth", false)
        if (isAliBaiChuanAuth) {
            val uid = UserSession.userInfo.id
            val url = intent.getStringExtra("url")
            // A URL passed in the extras wins; otherwise the authorize URL's redirect points at
            // the server's top_code path with the user id, encoded so it survives as a single
            // query parameter.
            val topCode = url
                ?: "https://oauth.m.taobao.com/authorize?response_type=code&client_id=YOUR_APP_KEY&view=wap&redirect_uri=" +
                        Uri.encode(NetClient.getDomain() + "top_code/?uid=" + uid)
            AuthDialogModel.open(this, webView, topCode)
        } else {
            webView.loadUrl(intent.getStringExtra("url"))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(o: Any) {
        if (o is ZssMessageEvent) {
            when (o.message) {
                "zy_taobao_auth_succeed" -> findViewById<WebView>(R.id.web_view)
                    .evaluateJavascript("window.bridge.queryReload()", null)
            }
        }
    }

    override fun initEvent() {
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onBackPressed() {
        findViewById<WebView>(R.id.web_view).apply {
            if (canGoBack()) goBack() else finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Clearing the shared flag keeps a pending refresh from carrying over to the next
        // instance.
        authPending = false
    }

    override fun onResume() {
        super.onResume()
        if (authPending) {
            // The flag is cleared before the request, so one resume starts at most one request.
            authPending = false
            // The request runs on a new thread and its result is handled on the main thread.
            NetClient.request.getSignInLotteries(ZssConfig.TOKEN)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe({ model ->
                    run {
                        // On success the page's bridge is asked for the share value again;
                        // otherwise the server's message is shown as a toast.
                        if (model.code == ZssConfig.SUCCESS) {
                            findViewById<WebView>(R.id.web_view)
                                .evaluateJavascript("window.bridge.getShareVal()", null)
                        } else {
                            CommonUtils.toast(model.msg)
                        }
                    }
                }) { throwable -> ErrorHandler.getInstance().handleError(throwable, this) }
        }
    }
}
