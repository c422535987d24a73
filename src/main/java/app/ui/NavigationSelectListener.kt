/*
 * Handles bottom-navigation taps for MainActivity by changing which tab fragment is visible, all
 * in one fragment transaction. A tap first passes a reselection guard and the privilege tab's
 * login guard. Then it logs a page end for the fragment that was showing, hides every fragment,
 * and creates the chosen one on first use through activity.addFragment before showing it. The
 * activity's fragments map, its fadeIn and fadeOut animations and privilegeNavView are shared
 * state that is read and replaced here. After the commit, pending transactions run at once so the
 * newly visible fragment can be logged as a page start.
 */
package app.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.animation.AlphaAnimation
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.idlefish.flutterboost.containers.BoostFlutterActivity
import com.tendcloud.tenddata.TCAgent
import com.evtabex.ruiyu.zhuanyu.MainActivity
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zss.config.ZssConfig
import com.evtabex.ruiyu.zss.net.NetClient
import com.evtabex.ruiyu.zss.utils.ZssStatusBarUtil
import app.mall.banner.CommunityFragment
import app.mall.banner.ErrorToastAction
import app.mall.banner.MallFragment
import app.mall.banner.SelfCenterFragment
import app.mall.banner.UserInfoResponseAction
import app.privilege.FlutterPrivilegeFragment
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

internal class NavigationSelectListener(private val activity: MainActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // A tap on the tab whose id the view already reports as selected is ignored.
        if (item.itemId == activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId) {
            return false
        }
        // The privilege tab needs a logged-in user. If the user is logged in, the status bar
        // switches to dark mode. Otherwise quick login opens and the tap is dropped before any
        // fragment changes.
        if (item.itemId === R.id.navigation_privilege) {
            if (UserSession.isLoggedIn(activity)) {
                ZssStatusBarUtil.setDarkMode(activity)
            } else {
                activity.openQuickLogin()
                return false
            }
        } else {
            ZssStatusBarUtil.setLightMode(activity)
        }

        val manager = activity.supportFragmentManager
        // The showing fragment is taken to be the first one that is not hidden.
        val visibleFragment: Fragment? = manager.fragments.firstOrNull { !it.isHidden }
        visibleFragment?.let {
            TCAgent.onPageEnd(activity, visibleFragment.toString())
        }
        val transaction = manager.beginTransaction()
        //特权平台底部栏已展开，点击其他tab时折叠
        if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) {
            // When another tab is chosen while the privilege tab is showing, its navigation view
            // fades out over 200 ms. Any running fade in either direction is cancelled first so
            // two animations never overlap, and fillAfter keeps the final alpha.
            val privilegeTabFragment: Fragment? = activity.fragments[FlutterPrivilegeFragment::class]
            if (privilegeTabFragment != null && !privilegeTabFragment.isHidden) {
                val navigationView = activity.privilegeNavView
                activity.fadeIn?.cancel()
                activity.fadeOut?.cancel()
                activity.fadeOut = AlphaAnimation(1.0f, 0.0f).apply {
                    duration = 200
                }
                activity.fadeOut?.fillAfter = true
                activity.fadeOut?.setAnimationListener(LoginSuccessCallback(navigationView))
                navigationView.startAnimation(activity.fadeOut)
            }
        }
        //hide all fragment
        manager.fragments.forEach {
            // Every fragment in the manager is hidden, so the when branch below alone decides what
            // becomes visible.
            transaction.hide(it)
        }
        when (item.itemId) {
            R.id.navigation_mall -> {
                // The mall fragment is never added here, so it must already be in
                // activity.fragments. The menu item is checked by hand because returning false
                // stops the view from marking the selection itself.
                transaction.show(activity.fragments.get(MallFragment::class)!!)
                activity.findViewById<BottomNavigationView>(R.id.nav_view).menu.getItem(0).isChecked = true
            }
            R.id.navigation_find_good_goods -> {
                // The community fragment is created on the first visit and reused afterwards. show
                // reads the map again, so it expects addFragment to have registered the new
                // instance.
                if (activity.fragments[CommunityFragment::class] == null) {
                    activity.addFragment(transaction, CommunityFragment())
                }
                transaction.show(activity.fragments[CommunityFragment::class]!!)
                activity.findViewById<BottomNavigationView>(R.id.nav_view).menu.getItem(1).isChecked = true
            }
            R.id.navigation_selfcenter -> {
                // Only an existing self-center fragment gets a user-info refresh. The request runs
                // on a new thread, and its result or error is handled on the main thread.
                if (activity.fragments[SelfCenterFragment::class] == null) {
                    activity.addFragment(transaction, SelfCenterFragment())
                } else {
                    val selfCenterFragment: SelfCenterFragment = activity.fragments[SelfCenterFragment::class]!! as SelfCenterFragment
                    //刷新个人中心信息
                    if (UserSession.isLoggedIn(selfCenterFragment.appContext)) {
                        NetClient.request.
                                getUserInfo()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.newThread())
                                .subscribe(UserInfoResponseAction(selfCenterFragment), ErrorToastAction(selfCenterFragment))
                    }
                }
                transaction.show(activity.fragments[SelfCenterFragment::class]!!)
                // The menu position depends on the shelf flag: with the flag set, the privilege
                // tab is at index 2 and self center moves to 3; without it, self center is at 2.
                activity.findViewById<BottomNavigationView>(R.id.nav_view).menu.getItem(if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) {
                    3
                } else {
                    2
                }).isChecked = true
            }
            R.id.navigation_privilege -> {
                if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) {
                    if (UserSession.isLoggedIn(activity)) {
                        val navigationView = activity.privilegeNavView
                        activity.fadeIn?.cancel()
                        activity.fadeOut?.cancel()
                        // This mirrors the fade-out above, running from alpha 0 to 1 over 200 ms.
                        activity.fadeIn = AlphaAnimation(0.0f, 1.0f).apply {
                            duration = 200
                        }
                        activity.fadeIn?.fillAfter = true
                        activity.fadeIn?.setAnimationListener(SecondThemePagerAdapter(navigationView))
                        navigationView.startAnimation(activity.fadeIn)
                        if (activity.fragments[FlutterPrivilegeFragment::class] == null) {
                            // The fragment is built by reflection through its no-argument
                            // constructor and given FlutterBoost arguments: the privilege-page
                            // url, an empty params map, surface rendering, transparent mode and an
                            // engine destroyed along with the fragment. Any failure is rethrown
                            // wrapped in a RuntimeException.
                            val fragment: Fragment = try {
                                val privilegeFragment = FlutterPrivilegeFragment::class.java.getDeclaredConstructor().newInstance()
                                        ?: throw RuntimeException("The NewFlutterFragment subclass sent in the constructor (" +
                                                FlutterPrivilegeFragment::class.java.canonicalName +
                                                ") does not match the expected return type.")
                                val params = BoostFlutterActivity.SerializableMap()
                                params.map = HashMap<String, Any>()

                                val bundle = Bundle().apply {
                                    putString("url", "zhuanyu://privilege-page")
                                    putSerializable("params", params)
                                    putString("flutterview_render_mode", "surface")
                                    putString("flutterview_transparency_mode", "transparent")
                                    putBoolean("destroy_engine_with_fragment", true)
                                }
                                privilegeFragment.arguments = bundle
                                privilegeFragment
                            } catch (e: Exception) {
                                throw RuntimeException("Could not instantiate NewFlutterFragment subclass (" +
                                        FlutterPrivilegeFragment::class.java.name + ")", e)
                            }
                            activity.addFragment(transaction, fragment)
                        }
                        transaction.show(activity.fragments[FlutterPrivilegeFragment::class]!!)
                        activity.findViewById<BottomNavigationView>(R.id.nav_view).menu.getItem(2).isChecked = true
                        // The Flutter side is asked to refresh privileges, and nothing is sent if
                        // the channel is null.
                        UserSession.flutterBridge.channel?.invokeMethod("refreshPrivileges", null, null) //刷新特权平台数据
                    } else {
                        activity.openQuickLogin()
                    }
                }
            }
        }
        transaction.commit()
        // Running the commit synchronously makes the hidden flags read next reflect the new tab.
        manager.executePendingTransactions()

        val newVisibleFragment: Fragment? = manager.fragments.firstOrNull { !it.isHidden }
        newVisibleFragment?.let {
            TCAgent.onPageStart(activity, newVisibleFragment.toString())
        }
        return false
    }

}
