/*
 * Plain-Fragment base page with the same LoadSir wrapping. onCreateView registers the inflated
 * content, and onViewCreated runs initViews and then loadInitialData. loadService is lateinit and
 * assigned in onCreateView, so reading it earlier throws.
 */
package app.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evtabex.ruiyu.zhuanyu.ZYApplication
import com.evtabex.ruiyu.zss.utils.ZssStatusBarUtil
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

/**
 * 页面基类：布局包在 LoadService 中（加载中、出错、空数据），出错页点击时调用 onRetry。
 * 视图创建后调用 initViews，再加载数据（loadInitialData → reloadPage → reload，子类覆盖其一即可）
 */
abstract class BaseFragment2 : Fragment() {
    lateinit var loadService: LoadService<*>

    abstract val contentLayoutId: Int

    /** 需要留出状态栏高度的视图 id，0 表示没有 */
    open val topLayoutId: Int
        get() = 0

    open fun initViews(view: View) {}

    /**
     * The first load runs loadInitialData, reloadPage and then reload, but retry enters at
     * reloadPage. Overriding loadInitialData therefore affects only the first load.
     */
    open fun loadInitialData() = reloadPage()

    open fun reloadPage() = reload()

    open fun reload() {}

    open fun onRetry(v: View) {
        loadService.showCallback(LoadingCallback::class.java)
        reloadPage()
    }

    open fun refreshChildren() {}

    open fun clearViewCache() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(contentLayoutId, container, false)
        if (topLayoutId != 0) {
            ZssStatusBarUtil.setMarginForTopLayout(view, topLayoutId, requireActivity())
        }
        // The lambda receives the tapped state view and passes it to onRetry.
        loadService = LoadSir.getDefault().register<Any>(view) { onRetry(it) }
        loadService.showSuccess()
        return loadService.loadLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        loadInitialData()
    }

    /**
     * Null when the fragment has no view yet or the view was destroyed.
     */
    open fun findCachedView(id: Int): View? = view?.findViewById(id)

    fun getAppContext(): Context = ZYApplication.getTopActivity()

    fun getHostActivity(): Activity = requireActivity()
}
