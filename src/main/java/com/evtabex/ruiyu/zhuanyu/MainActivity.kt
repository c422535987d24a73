/*
 * Runs the app's bottom-navigation shell: initView sets up the nav bar and adds MallFragment to
 * FramePage, and the fragments map tracks which tab fragments exist. An EventBus subscriber takes
 * string messages carried by ZssMessageEvent to switch tabs, record acceptance of the agreement,
 * and refresh user info and fragments on login or logout. refreshUserInfo runs on every resume;
 * when the stored share fee is neither null nor "0", it starts a user-info request and shows
 * LygSuccessDialog, and ErrorCallback resets the fee to "0" if the request fails. A process-level
 * lifecycle observer posts a clipboard check each time the app comes to the foreground once the
 * agreement is accepted, and back presses use a shared flag plus a 3000 ms handler message for
 * press-twice-to-exit.
 */
package com.evtabex.ruiyu.zhuanyu

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import com.evtabex.ruiyu.zhuanyu.ui.activity.BaseActivity
import com.evtabex.ruiyu.zss.config.ZssConfig
import com.evtabex.ruiyu.zss.message.ZssMessageEvent
import com.evtabex.ruiyu.zss.net.NetClient
import app.login.onekey.ChildFragmentCallback
import app.ui.ClipboardChecker
import app.ui.NavigationSelectListener
import app.ui.UserSession
import app.ui.dialog.FreeBuyDialog
import app.ui.dialog.LygSuccessDialog
import app.ui.dialog.UserAgreementDialog
import app.mall.banner.BaseFragment
import app.mall.banner.CommunityFragment
import app.mall.banner.MallFragment
import app.mall.banner.SelfCenterFragment
import app.privilege.FlutterPrivilegeFragment
import app.util.ItemTagUtil
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import kotlin.reflect.KClass

class MainActivity : BaseActivity() {
    companion object {
        /**
         * Requested once in initView with request code 0.
         */
        private val PERMISSIONS = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE")
        /**
         * Lives in the companion, so it is shared by every MainActivity instance and survives
         * recreation; true means the next back press counts as the first.
         */
        private var backPressedOnce = true
    }

    private var resumed = false

    /**
     * Holds a reference to this activity; added to the process lifecycle in onCreate and removed
     * in onDestroy.
     */
    private val applicationObserver = ApplicationObserver(this)

    /**
     * Insertion order is kept, so the keys follow the tab order; a null value means that tab's
     * fragment has not been added yet.
     */
    val fragments: MutableMap<KClass<out Fragment>, Fragment?> = linkedMapOf(
            MallFragment::class to null,
            CommunityFragment::class to null,
            FlutterPrivilegeFragment::class to null,
            SelfCenterFragment::class to null)

    /**
     * Keys by the fragment's runtime class, so a later lookup finds this instance; a second
     * fragment of the same class replaces the map entry. The caller must commit the transaction.
     */
    fun addFragment(transaction: FragmentTransaction, fragment: Fragment) {
        fragments[fragment::class] = fragment

        transaction.add(R.id.FramePage, fragment, null)
    }

    /**
     * Stays true until a stored "app.is_first_open" value exists or the agreement event arrives;
     * it controls both the agreement dialog and the foreground clipboard check.
     */
    var isFirstOpen = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(event: Any?) {
        // Events that are not ZssMessageEvent, and unknown messages, are ignored.
        when (event) {
            is ZssMessageEvent -> {
                when (event.message) {
                    "action_goto_home_child" -> {
                        nav_view.selectedItemId = R.id.navigation_mall
                    }

                    "action_agreed_agreement" -> {
                        // Any stored value counts, because initView only checks for non-null, so
                        // the next launch skips the agreement dialog.
                        ZssConfig.getAppConfig(this).set("app.is_first_open", false.toString())
                        isFirstOpen = false
                        ZssConfig.IS_FIRST_TIME_OPEN = false
                    }

                    "action_goto_free_buy_page" -> {
                        // Launches from the top activity rather than this one, so it works while
                        // another activity is in front.
                        ItemTagUtil.launch(ZYApplication.getTopActivity(), ChildFragmentCallback(supportFragmentManager))
                    }

                    "zy_login" -> {
                        refreshUserInfo()
                        // Only runs if the session channel is set.
                        UserSession.userSession.channel?.invokeMethod("refreshPrivileges", null, null)
                        supportFragmentManager.fragments.forEach {
                            (it as? app.base.BaseFragment2)?.refreshChildren()
                            // Fragments that are not BaseFragment skip onFirstVisible; a fragment
                            // of both types gets both calls, with refreshChildren first.
                            it as? BaseFragment ?: return@forEach
                            (it as BaseFragment).onFirstVisible()
                        }
                    }

                    "action_logout" -> {
                        // Same refresh as login, but without the privilege refresh.
                        refreshUserInfo()
                        supportFragmentManager.fragments.forEach {
                            (it as? app.base.BaseFragment2)?.refreshChildren()
                            it as? BaseFragment ?: return@forEach
                            ((it as BaseFragment).onFirstVisible())
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    var fadeIn: AlphaAnimation? = null
    var fadeOut: AlphaAnimation? = null
    /**
     * Set to true whenever onAfterPostCreate shows FreeBuyDialog.
     */
    var isLoginCheckPending = false
    /**
     * Only initialized when APP_STATUS_IS_UPPER_SHELF is true; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var privilegeNavView: ConstraintLayout
    override fun initView() {
        if (UserSession.getAppData(this, "app.is_first_open") != null) {
            isFirstOpen = false
            ZssConfig.IS_FIRST_TIME_OPEN = false
        }
        // A null tint list keeps the icons' own colors.
        nav_view.itemIconTintList = null
        nav_view.labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED


        nav_view.setOnNavigationItemSelectedListener(NavigationSelectListener(this))
        if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) {
            // Relies on child 0 being the menu view and item 2 being the privilege tab; its label
            // is made transparent and a hidden custom layout is placed over it.
            val bottomNavigationMenuView = nav_view.getChildAt(0) as BottomNavigationMenuView
            val bottomNavigationItemView = bottomNavigationMenuView.getChildAt(2) as BottomNavigationItemView
            bottomNavigationItemView.findViewById<TextView>(R.id.largeLabel).setTextColor(ContextCompat.getColor(this, R.color.transparent))
            privilegeNavView = LayoutInflater.from(this).inflate(R.layout.zy_iv_nav_privilege, nav_view, false) as ConstraintLayout
            privilegeNavView.visibility = View.GONE
            bottomNavigationItemView.addView(privilegeNavView)
        }

        /* MallFragment add to FrameLayout*/
        val transaction = supportFragmentManager.beginTransaction()
        // Only the mall tab is created at startup; the other map entries stay null.
        addFragment(transaction, MallFragment())
        transaction.commit()

        ActivityCompat.requestPermissions(this, PERMISSIONS, 0)
        // With the privilege item removed, three tabs remain, so selectTab maps index 2 to the
        // self-center tab.
        if (ZssConfig.APP_STATUS_IS_UPPER_SHELF == false) {
            nav_view.menu.removeItem(R.id.navigation_privilege)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing the process lifecycle makes ON_START fire when the whole app comes to the
        // foreground, not only this activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(applicationObserver)
    }

    class ApplicationObserver(private val activity: MainActivity) : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onForeground() {
            if (!activity.isFirstOpen) {
                // Queues ClipboardChecker on the main thread through the decor view instead of
                // running it inside the lifecycle callback.
                activity.window.decorView.post(ClipboardChecker(activity))
            }
        }
    }

    override fun onAfterPostCreate() {
        // FreeBuyDialog shows when logged out, or when logged in with isIs_lyg false; on first
        // open, the agreement dialog is shown after it.
        if (UserSession.isLogin(this)) {
            if (!UserSession.userInfoModel.isIs_lyg) {
                isLoginCheckPending = true
                FreeBuyDialog().show(this.supportFragmentManager, FreeBuyDialog::class.simpleName)
            }
        } else {
            isLoginCheckPending = true
            FreeBuyDialog().show(this.supportFragmentManager, FreeBuyDialog::class.simpleName)
        }

        if (isFirstOpen) pupupAgreemntWindow()
    }

    private fun pupupAgreemntWindow() {
        UserAgreementDialog().show(supportFragmentManager, UserAgreementDialog::class.simpleName)
    }

    fun refreshUserInfo() {
        if (UserSession.isLogin(this)) {
            val fee = UserSession.userInfoModel.lyg_pub_share_pre_fee

            // A null or "0" fee means there is nothing to announce; ErrorCallback writes "0" when
            // the request fails.
            fee ?: return
            if (fee == "0") return
            // The request runs on a new thread and delivers to the main thread, but the dialog
            // below is shown at once, without waiting for the result.
            NetClient.getRequest().getUserInfo(ZssConfig.TOKEN)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(ZssUserInfoCallback(), ErrorCallback())

            // Read before the async response arrives, so a fee of "5" shows a dialog with num "5";
            // the dialog repeats on every resume or login event while the stored fee stays
            // non-"0".
            val num = UserSession.userInfoModel.lyg_pub_share_pre_fee
            val dialog = LygSuccessDialog()
            val bundle = Bundle()
            bundle.putString("num", num)
            dialog.arguments = bundle
            dialog.show(supportFragmentManager, LygSuccessDialog::class.simpleName)
        }
    }

    fun selectTab(index: Int) {
        // For example, index 2 selects the privilege tab only on upper shelf, and the self-center
        // tab otherwise; indexes outside 0 to 3 return without changing the selection.
        nav_view.selectedItemId = when (index) {
            0 -> R.id.navigation_mall
            1 -> R.id.navigation_find_good_goods
            2 -> if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) R.id.navigation_privilege else R.id.navigation_selfcenter
            3 -> R.id.navigation_selfcenter
            else -> return
        }
    }


    override fun initEvent() {
        // EventBus throws if the same subscriber registers twice, so the check keeps repeat calls
        // harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    private val exitHandler = ExitHandler(Looper.getMainLooper())
    override fun onBackPressed() {
        // A press while the flag is false, within 3000 ms of the previous press, calls exitApp.
        if (!backPressedOnce) {
            /* 第二次确认退出时，退出应用 */
            ZYApplication.getInstance().exitApp()
        } /* 第一次确认退出时，标记成false */
        backPressedOnce = false
        showToast("再次点击退出")
        // The delayed message with what 0 sets the flag back to true, so a press more than 3000 ms
        // later counts as a first press again.
        exitHandler.sendEmptyMessageDelayed(0, 3000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the observer stops ON_START callbacks from reaching a destroyed activity.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(applicationObserver)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * A nested, not inner, class, so it holds no activity reference and only changes the companion
     * flag.
     */
    class ExitHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                backPressedOnce = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!resumed) {
            resumed = true
        }
        // Runs on every resume, including the first, so a pending share fee is checked each time
        // the screen returns.
        refreshUserInfo()
    }
}
