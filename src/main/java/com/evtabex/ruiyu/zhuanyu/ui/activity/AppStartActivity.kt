/*
 * Runs the launch screen: it sizes a logo strip, starts a short count view whose end triggers an
 * update check, and may show a splash ad from one of two loaders picked by a weighted random draw.
 * Every exit path ends in loadUserInfo: a skip tap, an ad closing or failing, the countdown
 * ending, or the five-second fallback. loadUserInfo refreshes the stored user's profile when a
 * token exists and then calls navigateNext. The navigated flag makes that handoff happen at most
 * once. SplashHandler drives both the visible skip countdown and the fallback through delayed
 * messages, which onPause and onDestroy clear.
 */
package com.evtabex.ruiyu.zhuanyu.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.tendcloud.tenddata.TCAgent
import com.tendcloud.tenddata.TDAccount
import com.evtabex.ruiyu.zhuanyu.MainActivity
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zhuanyu.ZYApplication
import com.evtabex.ruiyu.zss.config.ZssConfig
import com.evtabex.ruiyu.zss.model.UpdateInfoModel
import com.evtabex.ruiyu.zss.model.UserInfoModel
import com.evtabex.ruiyu.zss.net.NetClient
import com.evtabex.ruiyu.zss.utils.ZLog
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper
import com.evtabex.sdk.yq.MDAdLoadHelper
import com.evtabex.sdk.yq.MDAdLoadListener
import com.evtabex.sdk.yq.MDAdModel
import com.evtabex.sdk.yq.mdview.MDSplashFullScreenP0_56View
import app.ui.UserSession
import app.ui.listener.AppStartSplashAdListener
import app.ui.listener.StartErrorCallback
import app.ui.listener.StartUpdateCallback
import app.router.PageRouter
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.activity_appstart.*
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * 项目启动页
 * 1、校验token且更新用户信息
 * 2、校验升级
 */
class AppStartActivity : BaseActivity() {
    // 缓存splash广告view
    private var splashView: MDSplashFullScreenP0_56View? = null

    /**
     * Set only in the middle-weight branch of loadAdByWeight, then used to load that splash ad.
     */
    private var ttAdNative : TTAdNative? = null

    // 跳过按钮
    private var skipView: TextView? = null

    /**
     * Set once by navigateNext; late timers or network replies check it and do nothing after
     * navigation.
     */
    private var navigated = false

    /**
     * Picks GuideActivity or MainActivity in navigateNext; initView clears it once the first-open
     * key holds any value.
     */
    private var showGuide = true

    /**
     * Lets onResume tell the first resume apart from a later return to this screen.
     */
    private var firstResume = true

    override fun initView() {
        if (UserSession.getValue(this, "app.is_first_open") != null) {
            showGuide = false
            ZssConfig.IS_FIRST_TIME_OPEN = false
        }
        skipView = tv_skip
        // When the count view finishes, requestUpdate starts the update check; its callbacks
        // decide what follows.
        zss_count_view.startCountDown(0x1)
        zss_count_view.setOnCountDownFinishListener {
            requestUpdate(this@AppStartActivity)
        }
        val paramsCc: ConstraintLayout.LayoutParams = cc_logo_container.layoutParams as ConstraintLayout.LayoutParams
        // The logo strip takes a third of the screen width, e.g. 360 px on a 1080 px screen;
        // loadAdByWeight leaves the same amount out of the ad height.
        paramsCc.height = ZssDeviceHelper.getScreenWidth(this) / 3
        cc_logo_container.layoutParams = paramsCc
    }

    override fun initEvent() {
        // Fallback: after five seconds a 0x1 message calls loadUserInfo unless MainActivity is
        // already on top. onPause clears it and nothing re-posts it.
        splashHandler.sendEmptyMessageDelayed(0x1, 5000)
        tv_skip.text = ""
        tv_skip.setOnClickListener {
            loadUserInfo()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so both window changes run
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // 666 is the request code loadUserInfo uses for the invitation-code page; backing out
            // wipes the saved and in-memory token and opens quick login.
            requestCode == 666 && resultCode == Activity.RESULT_CANCELED -> {
                ZssConfig.getAppConfig(this).set("user.token", "")
                ZssConfig.TOKEN = ""
                openQuickLogin()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
        } else {
            // On a return to the screen the countdown restarts from the shared skipCountdown: with
            // 4 left, five messages fire at 1 to 5 s, showing 4, 3, 2, 1, and the last calls
            // loadUserInfo.
            var i = skipCountdown + 1
            while (i >= 1) {
                splashHandler.sendEmptyMessageDelayed(0x0, (i * 1000).toLong())
                i--
            }
        }
        // The channel may be null, so the logging switch is sent only when it exists: 1 in debug
        // builds, 0 otherwise.
        UserSession.nativeBridgePlugin.channel?.invokeMethod("switchNativeLogging", if (ZssConfig.isDebug) 1 else 0, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing every pending message stops the countdown and fallback from reaching a
        // destroyed screen.
        splashHandler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        // onResume re-creates only the countdown messages removed here, not the 0x1 fallback.
        splashHandler.removeCallbacksAndMessages(null)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_appstart
    }

    fun navigateNext() {
        // Skip taps, countdown, fallback, ad callbacks and network replies can all arrive here;
        // only the first starts an activity.
        if (navigated) return
        navigated = true
        startActivity(if (showGuide) Intent(this, GuideActivity::class.java) else Intent(this, MainActivity::class.java))
        finish()
    }

    fun loadUserInfo() {
        if (navigated) return
        // With no saved token the user moves on without a profile refresh.
        val token = ZssConfig.getAppConfig(this).get("user.token")
        if (!TextUtils.isEmpty(token)) {
            if (token!!.contains("")) {
                ZssConfig.TOKEN = token
            } else {
                ZssConfig.TOKEN = "" + token
                val tokenn: String = ZssConfig.TOKEN
                ZssConfig.getAppConfig(this).set("user.token", tokenn)
            }
            // The request runs on a new thread; its result is handled on the main thread, where
            // the UI and navigated are touched.
            NetClient.getRequest().getUserInfo(ZssConfig.TOKEN)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(Action1 {
                        // Another path may have navigated while the request was out, so both
                        // callbacks stop here if it did.
                        if (navigated) return@Action1
                        if (it.code == 0x1) {
                            UserSession.saveUserInfo(it.data as UserInfoModel?)
                            UserSession.nativeBridgePlugin.pushUserModel(it.data as UserInfoModel?)
                            // A user with master_id 0 while APP_STATUS_IS_UPPER_SHELF is set must
                            // first fill an invitation code; returning leaves navigated false, and
                            // a cancelled result reaches onActivityResult.
                            if (it.data.master_id == 0 && ZssConfig.APP_STATUS_IS_UPPER_SHELF) {
                                PageRouter.openPage(this@AppStartActivity, "zhuanyu://fill-invitation-code-page", null, 666)
                                return@Action1
                            }
                            TCAgent.onLogin(it.data.id.toString(), TDAccount.AccountType.REGISTERED, it.data.nickname)
                        } else {
                            // A code other than 1 is only logged; the user still moves on below.
                            ZLog.e(it.toString())
                        }
                        navigateNext()
                    }, Action1 {
                        if (navigated) return@Action1
                        // A failed request does not block startup.
                        navigateNext()
                    })
        } else {
            navigateNext()
        }
    }

    // 自定义Handler
    @JvmField internal var splashHandler = SplashHandler(this)

    /**
     * Built with the no-argument Handler constructor during activity construction, so it posts to
     * the main looper; the WeakReference keeps queued delayed messages from holding a finished
     * activity.
     */
    class SplashHandler(splashActivity: AppStartActivity) : android.os.Handler() {
        private val activityRef: WeakReference<AppStartActivity> = WeakReference(splashActivity)

        @SuppressLint("")
        override fun handleMessage(msg: android.os.Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0x0 -> {
                    if (activityRef.get() == null) return
                    // Each 0x0 message shows skipCountdown and decrements it; the one that finds 0
                    // resets it to 4 for the next run and ends the splash. The companion field is
                    // shared by all instances.
                    if (skipCountdown > 0) {
                        activityRef.get()!!.tv_skip.text = "" + skipCountdown
                        skipCountdown--
                    } else {
                        // 启动页倒计时结束
                        skipCountdown = 4
                        activityRef.get()!!.loadUserInfo()
                    }
                }
                0x1 -> {
                    if (activityRef.get() == null) return
                    // Stops if MainActivity is already the last entry in the application's
                    // activity stack.
                    if (ZYApplication.getInstance().activityStack.last() is MainActivity) return
                    activityRef.get()!!.loadUserInfo()
                }
            }
        }
    }

    companion object {
        var skipCountdown = 0x4
        fun requestUpdate(activity: AppStartActivity) {
            // The callback objects get the activity and handle the result and the error on the
            // main thread.
            NetClient.getRequest().checkUpdate(666666, ZssConfig.channelId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(StartUpdateCallback(activity), StartErrorCallback(activity))
        }

        @JvmStatic
        fun loadAdByWeight(activity: AppStartActivity, model: UpdateInfoModel) {
            val sdk = model.adsdk
            // The draw is compared with running sums of the three weights. With mdsdk 50, busdk
            // 30, gdstsdk 20 and totalWeight 100, the sums are 50, 80, 100. A draw of 65 lies in
            // (50, 80] and uses TTAdSdk; 20 or 90 both fall to loadMdSplashAd.
            val random = Math.random() * sdk.totalWeight
            val weights = listOf(sdk!!.mdsdk, sdk.busdk, sdk.gdstsdk)
            val cumulativeWeights = weights.indices.map { index -> weights.take(index + 1).sum() }
            val minMdsdk = cumulativeWeights[0]
            val minBusdk = cumulativeWeights[1]
            when {
                random > minMdsdk && random <= minBusdk -> {
                    activity.ttAdNative  = TTAdSdk.getAdManager().createAdNative(activity)
                    //屏幕宽度（像素,如：1080）
                    val screenWidth = ZssDeviceHelper.getScreenWidth(activity)
                    //屏幕高度（像素,如：1920）
                    val screenHeight = ZssDeviceHelper.getScreenHeight(activity)
                    // The ad height excludes the width/3 logo strip, e.g. 1920 - 1080/3 = 1560 px.
                    var height = screenHeight - screenWidth / 3
                    val adSlot =  AdSlot.Builder()
                        .setCodeId("")
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(ZssDeviceHelper.getScreenWidth(activity), height)
                        .build()
                    //  调用开屏广告加载
                    activity.ttAdNative!!.loadSplashAd(adSlot, AppStartSplashAdListener(activity))
                }
                else -> activity.loadMdSplashAd()
            }
        }
    }

    /**
     * Each outcome ends in loadUserInfo: a shown ad through close or countdown, a render failure
     * or load error directly.
     */
    fun loadMdSplashAd() {
        val adSlot = com.evtabex.sdk.yq.AdSlot.Builder()
                .setCodeId("")
                .build()

        // 调用开屏广告加载
        MDAdLoadHelper.getInstance().requestAd(adSlot, object : MDAdLoadHelper.AdRequestListener {
            override fun onSuccess(adModel: MDAdModel) {
                // The view is kept in splashView and only added to fl_ad_container once the ad
                // reports it is shown.
                splashView = MDSplashFullScreenP0_56View(this@AppStartActivity)
                splashView!!.show(
                        this@AppStartActivity, adModel,
                        object : MDAdLoadListener {
                            override fun onAdShow() {
                                skipView!!.visibility = View.VISIBLE
                                // Five 0x0 messages at 1 to 5 s: with skipCountdown at 4 the label
                                // reads 4, 3, 2, 1 and the fifth calls loadUserInfo.
                                var i = 5
                                while (i >= 1) {
                                    splashHandler.sendEmptyMessageDelayed(
                                            0x0, (i * 1000).toLong())
                                    i--
                                }
                                fl_ad_container.addView(splashView)
                            }

                            override fun onAdClosed() {
                                loadUserInfo()
                            }

                            override fun onAdClicked() {}

                            override fun onRenderFailed() {
                                loadUserInfo()
                            }
                        })
            }

            override fun onError(errorCode: Int, msg: String) {
                loadUserInfo()
                ZLog.e(msg)
                // The error may arrive off the main thread, so the toast is posted to the UI
                // thread.
                runOnUiThread { showToast(msg) }
            }
        })

    }
}
