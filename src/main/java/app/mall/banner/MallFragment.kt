/*
 * Builds the mall screen header and loads its goods categories. initViews makes the search bar
 * tall enough to sit under the status bar, shows either v_sign_in or v_mall depending on
 * ZssConfig.APP_STATUS_IS_UPPER_SHELF, resets the tab lists to a single recommend page, and routes
 * both header clicks through MallClickListener. reloadPage fetches the categories on a background
 * thread and hands the result on the main thread to CategoryResponseAction or ErrorStateAction.
 * onRetry shows the loading state, then calls reloadPage again. refreshChildren passes a refresh
 * on to each child page.
 */
package app.mall.banner

import android.graphics.Outline
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.kingja.loadsir.core.LoadService
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zhuanyu.ZYApplication
import com.evtabex.ruiyu.zss.config.ZssConfig
import com.evtabex.ruiyu.zss.model.MallCategoryModel
import com.evtabex.ruiyu.zss.net.NetClient
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper
import com.evtabex.ruiyu.zss.utils.ZssStatusBarUtil
import com.evtabex.ruiyu.zss.utils.toFloatPx
import app.base.BaseFragment2
import app.base.LoadingCallback
import kotlinx.android.synthetic.main.fragment_mall.*
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import app.util.ItemTagUtil

/**
 * A simple [Fragment] subclass.
 */
class MallFragment : BaseFragment2() {


    /**
     * Kept index-aligned with tabTitles: after initViews, index 0 of both lists is the "精选"
     * recommend page.
     */
    @JvmField val fragments: ArrayList<Fragment> = arrayListOf()
    @JvmField var categories: ArrayList<MallCategoryModel> = arrayListOf()
    @JvmField val tabTitles: ArrayList<String> = arrayListOf()

    override fun initViews(view: View) {

        val lp = cl_search_container.layoutParams as RelativeLayout.LayoutParams
        // The bar is 50dp plus the status bar height. For example, at 3x density with a 72px
        // status bar it is 150 + 72 = 222px.
        lp.height = ZssDeviceHelper.dp2px(requireContext(), 50f) + ZssStatusBarUtil.getStatusBarHeight(requireContext())
        cl_search_container.layoutParams = lp
        if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) {
            v_sign_in.visibility = View.VISIBLE
            v_mall.visibility = View.GONE
        } else {
            v_sign_in.visibility = View.GONE
            v_mall.visibility = View.VISIBLE
        }
        // All three lists are cleared first, so calling initViews again does not leave duplicate
        // tabs behind.
        tabTitles.clear()
        fragments.clear()
        categories.clear()
        tabTitles.add("精选")
        fragments.add(MallRecommendFragment())
        //提交去搜索
        tv_search_button.run {
            // The outline is re-computed from the view's current size, with an 11dp corner radius
            // converted to px.
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, toFloatPx(this@MallFragment.getAppContext(), 11f))
                }
            }
            // Without clipToOutline the solid background below would still draw as a square.
            clipToOutline = true
            setBackgroundColor(ContextCompat.getColor(ZYApplication.getTopActivity(), R.color.themeColor))
        }
        // Kind 1 opens SearchActivity.
        ll_search_field.setOnClickListener(MallClickListener(1, this@MallFragment))


        v_mall.visibility = if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) View.GONE else View.VISIBLE
        v_sign_in.visibility = if (ZssConfig.APP_STATUS_IS_UPPER_SHELF) View.VISIBLE else View.GONE
        // Kind 0 goes through runWhenReady and its login check.
        v_sign_in.setOnClickListener(MallClickListener(0, this@MallFragment))
    }

    /**
     * 获取商品分类
     */
    override fun reloadPage() {
        // subscribeOn moves the request off the main thread, and observeOn brings both callbacks
        // back to the main thread so they can touch views.
        NetClient.request.goodsCategory
            .run {
                this.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(CategoryResponseAction(this@MallFragment), ErrorStateAction(this@MallFragment))
            }
    }


    override fun onRetry(v: View) {
        // The loading callback is shown at once, and the request starts 1000ms later on the main
        // looper.
        loadService.showCallback(LoadingCallback::class.java)
        Handler(Looper.getMainLooper()).postDelayed({
            this.reloadPage()
        }, 1000)
    }


    override val contentLayoutId: Int
        get() = R.layout.fragment_mall

    override val topLayoutId: Int
        get() = R.id.cl_search

    /**
     * Children that are app.base.BaseFragment get refresh(). Any other child is skipped while it
     * has no view yet; otherwise it is cast to BaseFragment and gets onFirstVisible().
     */
    override fun refreshChildren() {
        fragments.forEach {
            if (it is app.base.BaseFragment) return@forEach it.refresh()
            it.view ?: return@forEach // 没显示过的分类页：显示时按当时的登录状态加载
            (it as BaseFragment).onFirstVisible()
        }
    }

    companion object {
        /**
         * Gives the listener and action classes access to this fragment's loadService.
         */
        fun getLoadService(fragment: MallFragment): LoadService<*> = fragment.loadService
        /**
         * Hands the host activity and the shared OpenSignInAction.INSTANCE to
         * ItemTagUtil.checkLogin. This is the path that kind 0 of MallClickListener takes.
         */
        fun runWhenReady(fragment: MallFragment) =
            ItemTagUtil.checkLogin(fragment.getHostActivity(), OpenSignInAction.INSTANCE)
    }
}
