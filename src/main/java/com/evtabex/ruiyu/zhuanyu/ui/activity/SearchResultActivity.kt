/*
 * Shows search results for one query across three tabs, each backed by a SearchResultFragment
 * built from the query text and a position index from 0 to 2. initView reads the query and the
 * starting tab from the intent, then initTabs builds the fragments, the ViewPager2 adapter and the
 * TabLayoutMediator. The tab listener restyles tab text and records the selected position in
 * tabIndex. Pressing Enter in the search box replaces content and calls initTabs(false), which
 * rebuilds the pages and reopens the stored tab. The clear button and the text watcher keep the
 * clear icon in step with the field text.
 */
package com.evtabex.ruiyu.zhuanyu.ui.activity

import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper
import com.evtabex.ruiyu.zss.utils.ZssInputMethodUtils
import app.mall.banner.SearchResultFragment
import android.content.Context
import kotlinx.android.synthetic.main.activity_search_result.*

class SearchResultActivity : BaseActivity() {
    private lateinit var content: String
    // Starts from the "type" extra (default 0) and is updated on every tab selection, so a new
    // search reopens the tab the user was on.
    private var tabIndex = 0
    // Replaced wholesale on each initTabs call; the adapter reads it by position, so its order
    // must match tabTitles.
    private lateinit var fragments : ArrayList<SearchResultFragment>
    // Kept so a later initTabs call can detach the previous mediator before attaching a new one.
    private var mediator: TabLayoutMediator? = null
    private val tabTitles = listOf(
            "淘宝",
            "京东",
            "拼多多"
    )
    override fun getLayoutId(): Int {
        return R.layout.activity_search_result
    }

    override fun getTopLayoutMargin(): Int {
        return R.id.ll_search_container
    }

    override fun initView() {
        // The !! throws if the "content" extra is absent, so every caller must pass it.
        content = intent.getStringExtra("content")!!
        tabIndex = intent.getIntExtra("type", 0)
        initTabs(true)
    }

    private fun initTabs(isFirst: Boolean) {
        // Indices 0, 1 and 2 line up with the three entries of tabTitles, and each fragment
        // receives the current query.
        fragments = arrayListOf(
                SearchResultFragment.newInstance(0, content),
                SearchResultFragment.newInstance(1, content),
                SearchResultFragment.newInstance(2, content)
        )
        view_pager2.adapter = object : FragmentStateAdapter(this) {
            // The count comes from tabTitles (3), which must equal the size of fragments for
            // createFragment to stay in range.
            override fun getItemCount(): Int = tabTitles.size

            override fun createFragment(position: Int): Fragment = fragments[position]
        }
        // Passing false jumps without the scroll animation, so a "type" of 2 opens straight on the
        // third tab.
        view_pager2.setCurrentItem(tabIndex, false)
        with(tab_layout) {
            tabMode = TabLayout.MODE_FIXED
            setSelectedTabIndicator(R.drawable.tab_indicator)
            setSelectedTabIndicatorColor(ContextCompat.getColor(this@SearchResultActivity, R.color.themeColor))
            // Added only on the first call; adding it on every search would stack listeners that
            // all run the same styling.
            if (isFirst) addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    tabIndex = tab.position
                    // The custom view is inflated from zy_tab_layout_text the first time a tab is
                    // selected, and the !! relies on setCustomView having just set it.
                    val customView = tab.customView ?: tab.setCustomView(R.layout.zy_tab_layout_text).customView!!
                    val textView = customView.findViewById<TextView>(android.R.id.text1)
                    textView?.let {
                        // setTextAppearance(int) exists only from API 23, so older devices get
                        // only the bold typeface.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            it.setTextAppearance(R.style.SearchTabTextAppearance_active)
                        }
                        it.typeface = Typeface.DEFAULT_BOLD
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    val customView = tab.customView ?: tab.setCustomView(R.layout.zy_tab_layout_text).customView
                    val textView = customView?.findViewById<TextView>(android.R.id.text1)
                    textView?.let {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            it.setTextAppearance(R.style.SearchTabTextAppearance)
                        }
                        it.typeface = Typeface.DEFAULT
                    }

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    val textView = tab?.customView?.findViewById<TextView>(android.R.id.text1)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && textView != null) {
                        textView?.setTextAppearance(R.style.SearchTabTextAppearance_active)
                        textView.typeface = Typeface.DEFAULT_BOLD
                    }
                }
            })
        }
        // Detaching first stops two mediators from both driving the same TabLayout.
        mediator?.detach()
        mediator = TabLayoutMediator(tab_layout, view_pager2, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            tab.text = tabTitles[position]
        }).apply { attach() }
        if(!isFirst){
            // On a re-search the current page is reapplied without animation after the mediator
            // has rebuilt the tabs.
            view_pager2.setCurrentItem(view_pager2.currentItem,false)
        }
    }

    override fun initEvent() {
        iv_clear.setOnClickListener {
            // Clearing the text also fires onTextChanged, which hides the icon as well.
            et_search.setText("")
            ZssInputMethodUtils.openKeyBoard(this@SearchResultActivity,et_search);
            iv_clear.visibility = View.GONE;
        }
        iv_back.setOnClickListener { onBackPressed() }
        et_search.setText(content)
        et_search.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER){   // 判断是否为回车键
                if (event.action == KeyEvent.ACTION_DOWN){ // 判断是否为按下（避免按下和松开的各方法各执行一次下面的方法）
                    val q = et_search.text.toString()
                    // A query of only spaces is rejected with a toast, and returning true still
                    // consumes the key so no newline is entered.
                    if(q.trim().isEmpty())
                    {
                        showToast("请输入商品")
                        return@OnKeyListener true
                    }
                    ZssInputMethodUtils.hideSoftKeyboard(this@SearchResultActivity)   // 隐藏输入法面板
                    content = et_search.text.toString()
                    // The tabs are rebuilt with the new query while tabIndex keeps the current
                    // tab.
                    initTabs(false)
                    return@OnKeyListener true
                }        // 返回true，防止换行符输入到输入框
            }
            // Every other key passes through to the EditText unchanged.
            return@OnKeyListener false
        })
        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                iv_clear.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
            }
        })
    }

    // Gives each RecyclerView item 12dp of space on both sides and 10dp above it, converted to
    // pixels on every call through ZssDeviceHelper; the bottom offset stays 0.
    class SpacingItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
            super.getItemOffsets(outRect, position, parent)
            outRect.left = ZssDeviceHelper.dp2px(context, 12f)
            outRect.top = ZssDeviceHelper.dp2px(context, 10f)
            outRect.right =  ZssDeviceHelper.dp2px(context, 12f)
            outRect.bottom = ZssDeviceHelper.dp2px(context, 0f)
        }
    }
}
