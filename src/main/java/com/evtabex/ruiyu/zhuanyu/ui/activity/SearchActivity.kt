/*
 * Runs a search screen that collects a query, shows hot keywords, three promoted items and the
 * saved search history. Two network requests run on a new thread and hand their results to
 * callback objects on the main thread; both subscriptions are unsubscribed together in onDestroy.
 * History is read from shared preferences into historyList and drawn as tags by initHistory. The
 * enter key, the button beside the field and a tapped tag all call doSearch, which records the
 * term, opens the result screen and posts an EventBus message; this activity receives that message
 * and rebuilds its tags.
 */
package com.evtabex.ruiyu.zhuanyu.ui.activity

import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import app.ui.UserSession
import app.ui.listener.KeywordsLoadCallback
import app.ui.listener.SearchListCallback
import app.ui.listener.SearchPagerAdapter
import app.ui.listener.SearchTabConfigurator
import app.ui.listener.SearchTabStyleListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zss.message.ZssMessageEvent
import com.evtabex.ruiyu.zss.model.MallItemsModel
import com.evtabex.ruiyu.zss.net.NetClient
import com.evtabex.ruiyu.zss.utils.DoubleUtil
import com.evtabex.ruiyu.zss.utils.ZLog
import com.evtabex.ruiyu.zss.utils.ZssBitmapUtil
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper
import com.evtabex.ruiyu.zss.utils.ZssInputMethodUtils
import com.evtabex.ruiyu.zss.utils.ZssSPHelper
import com.evtabex.ruiyu.zss.widget.zywidget.ZyViewGroup
import kotlinx.android.synthetic.main.zy_activity_search.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import unnamed.ErrorHandlerAction
import unnamed.ShowModelDialogClickListener

class SearchActivity : BaseActivity() {

    /**
     * Starts as null and is set to an empty list in initView before the keyword request is
     * subscribed.
     */
    @JvmField var hotKeywords: MutableList<String>? = null
    /**
     * Null when nothing is stored under "history_search", in which case doSearch's add does
     * nothing; the delete button clears it in place.
     */
    var historyList: MutableList<String>? = null
    /**
     * Created in initView before initHistory first runs, then reused on every rebuild, so it must
     * be emptied before tags are added again.
     */
    private lateinit var tagContainer: ViewGroup
    @JvmField val platformNames = listOf("淘宝","京东","拼多多")
    /**
     * Stays empty unless the starting intent carries a "text" extra.
     */
    var initialKeyword = ""
    /**
     * Collects both requests so onDestroy can cancel them together and no callback reaches a
     * destroyed activity.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Returns a view id, not a pixel value.
     */
    override fun getTopLayoutMargin(): Int {
        return R.id.ll_search_container
    }

    override fun initView() {
        tagContainer = ZyViewGroup(this)
        initialKeyword = intent.getStringExtra("text") ?: initialKeyword
        et_search.setText(initialKeyword)
        // Only the ENTER key-down is handled and consumed; the matching key-up and all other keys
        // return false. Input that is blank after trim, such as "   ", shows a toast instead of
        // searching.
        et_search.setOnKeyListener { _, keyCode, event ->
            when {
                keyCode == KeyEvent.KEYCODE_ENTER -> {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        val checkNullOrEmpty = et_search.text.toString().trim().isEmpty()
                        if (checkNullOrEmpty) {
                            showToast("请输入商品")
                        } else {
                            doSearch()
                        }
                        return@setOnKeyListener true //consume the keyevent
                    }
                }
            }
            false
        }

        hotKeywords = mutableListOf()

        subscriptions.add(NetClient.getRequest().getSearchingKeyWord()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(KeywordsLoadCallback(this),
                        ErrorHandlerAction(0, this)))

        // A null grade gives null, and a rate of 0 is turned into null on the next line, so the
        // request gets either a nonzero rate or null: 0 becomes null, 5 stays 5.
        var selfBuyRate: Int? = UserSession.userInfo.grade?.self_purchase_rate
        selfBuyRate = if (selfBuyRate == 0) null else selfBuyRate

        // In RxJava 1 the position of subscribeOn does not matter, so this request still runs on a
        // new thread and delivers on the main thread like the one above.
        subscriptions.add(NetClient.getRequest().getItems(
                0, 10, UserSession.userInfo.relation_id, selfBuyRate, "102")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(SearchListCallback(this),
                        ErrorHandlerAction(1, this)))

        initHistory()

        vp_hidden.adapter = SearchPagerAdapter(this, this)
        tab_layout.tabMode = TabLayout.MODE_FIXED
        tab_layout.setSelectedTabIndicator(R.drawable.tab_indicator)
        tab_layout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.themeColor))
        tab_layout.addOnTabSelectedListener(SearchTabStyleListener())
        // attach builds one tab per adapter page, so the adapter must be set first; attach throws
        // if the pager has no adapter.
        TabLayoutMediator(tab_layout, vp_hidden, SearchTabConfigurator(this)).attach()
    }

    /**
     * Rebuilds the history area from stored data; it adds tagContainer to ll_history_content, so
     * callers that run it again must remove that container first, as event does.
     */
    fun initHistory() {
        val tagHorizontalPaddingPx = ZssDeviceHelper.dp2px(this, 12f)
        val tagVerticalPaddingPx = ZssDeviceHelper.dp2px(this, 7f)
        val arrowPadding = ZssDeviceHelper.dp2px(this, 5f)

        // The stored list is kept oldest first and shown in reverse, so the last saved entry
        // shows first. doSearch appends to this list and saves it back.
        historyList = ZssSPHelper.getInstance(this).getListData("history_search", String::class.java)
                ?.toMutableList()

        ZLog.e("initHistory:$historyList")

        // With no history the header and delete icon are hidden and tagContainer is never
        // attached.
        if (historyList == null || historyList!!.size == 0) { //无历史
            tv_history.visibility = View.GONE
            iv_delete.visibility = View.GONE
            return
        }
        //有历史，界面展现
        tv_history.visibility = View.VISIBLE
        iv_delete.visibility = View.VISIBLE
        ll_history_content.visibility = View.VISIBLE
        // Walks the stored list backwards, so stored ["a","b","c"] shows as c, b, a.
        for (index in historyList!!.indices.reversed()) {
            val textView = TextView(this)
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ZssDeviceHelper.dp2px(this, 32.0f))
            textView.setBackgroundResource(R.drawable.zy_bg_r15_f8)
            textView.gravity = Gravity.CENTER
            // The text appearance is only applied on API 23 and up; the color set right after it
            // overrides any color the appearance carries.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textView.setTextAppearance(R.style.NavigationTextAppearance)
            }
            textView.setTextColor(ContextCompat.getColor(this, R.color.black66))
            textView.setPadding(tagHorizontalPaddingPx, 0, tagHorizontalPaddingPx, 0)
            textView.layoutParams = layoutParams
            textView.text = historyList!![index]
            // Closes the keyboard, puts the tag's text in the field and searches it, which posts
            // the rebuild event.
            textView.setOnClickListener {
                ZssInputMethodUtils.closeKeyBoard(this, et_search)
                et_search.setText(textView.text.toString())
                doSearch()
            }
            tagContainer.addView(textView)
        }
        //添加展开伸缩item
        val arrow = ImageView(this)
        arrow.setImageResource(R.drawable.zy_ic_search_down_arrow)
        val arrowLp = LinearLayout.LayoutParams(ZssDeviceHelper.dp2px(this, 32.0f),
                ZssDeviceHelper.dp2px(this, 32.0f))
        // tagVerticalPaddingPx serves here as the arrow's left and right margin, arrowPadding as
        // its top and bottom.
        arrowLp.setMargins(tagVerticalPaddingPx, arrowPadding, tagVerticalPaddingPx, arrowPadding)
        arrow.layoutParams = arrowLp
        tagContainer.addView(arrow)

        // Captured by the arrow's listener, so each rebuild starts collapsed again.
        var isOpen = false
        // childCount includes the arrow, so this needs at least eight tags. With 10 tags there are
        // 11 children, indices 6 to 9 are hidden and six tags show plus the arrow; with 7 tags (8
        // children) all show.
        if (tagContainer.childCount > 8) {
            for (index in 6 until tagContainer.childCount-1) {
                tagContainer.getChildAt(index).visibility = View.GONE
            }

            // Toggles the same range from index 6 up to, not including, the arrow and swaps its
            // icon between up and down.
            arrow.setOnClickListener {
                if (!isOpen) {
                    for (index in 6 until tagContainer.childCount-1) {
                        tagContainer.getChildAt(index).visibility = View.VISIBLE
                    }
                    isOpen = true
                    this.tagContainer.getChildAt(tagContainer.childCount-1).let {
                        val imageView = it as ImageView
                        imageView.setImageResource(R.drawable.zy_ic_search_up_arrow)
                    }

                } else {
                    for (index in 6 until tagContainer.childCount-1) {
                        tagContainer.getChildAt(index).visibility = View.GONE
                    }
                    isOpen = false
                    this.tagContainer.getChildAt(tagContainer.childCount-1).let {
                        val imageView = it as ImageView
                        imageView.setImageResource(R.drawable.zy_ic_search_down_arrow)
                    }

                }
            }
        } else {
            // INVISIBLE rather than GONE, so the arrow still takes its space in the layout.
            tagContainer.getChildAt(tagContainer.childCount-1).isInvisible = true
        }

        ll_history_content.addView(tagContainer)
    }

    /**
     * Accepts any posted object on the main thread and acts only on the update message that
     * doSearch posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(`object`: Any?) {
        if (`object` is ZssMessageEvent) {
            if ("action_update_search_activity" == `object`.message) {
                // Detaches tagContainer from its parent; without this the addView in initHistory
                // would throw because the view already has a parent.
                ll_history_content.removeAllViews()
                tagContainer.removeAllViews()
                initHistory()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.zy_activity_search
    }

    override fun initEvent() {
        // The check keeps a second initEvent call from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        iv_clear.setOnClickListener {
            //清空输入框
            et_search.editableText.clear()
            it.visibility = View.GONE
        }
        tv_cancel.setOnClickListener {
            finish()
        }
        // Hides the history views and wipes the stored key; the old tags stay inside tagContainer
        // until the next rebuild.
        iv_delete.setOnClickListener {
            //移除历史记录
            tv_history.visibility = View.GONE
            ll_history_content.visibility = View.GONE
            iv_delete.visibility = View.GONE
            historyList?.clear()
            ZssSPHelper.getInstance(this).remove("history_search")
        }
        // Each text change swaps the button between search and cancel and replaces its click
        // listener to match.
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    iv_clear.visibility = View.VISIBLE
                    tv_cancel.text = "搜索"
                    tv_cancel.setOnClickListener { doSearch() }
                } else {
                    iv_clear.visibility = View.GONE
                    tv_cancel.text = "取消"
                    tv_cancel.setOnClickListener { finish() }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any request still in flight before its callback can touch this activity's views.
        subscriptions.unsubscribe()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    companion object {

        /**
         * items must hold at least three entries; items[2] throws otherwise. The first three fill
         * the three fixed hot slots in order.
         */
        @JvmStatic
        fun bindHotItems(activity: SearchActivity, items: List<MallItemsModel>) {
            // RoundedCorners takes its radius in pixels, not dp.
            val requestOptions = RequestOptions.bitmapTransform(RoundedCorners(10))

            val model0 = items[0]
            val model1 = items[1]
            val model2 = items[2]
            Glide.with(activity.iv_hot0.context).load(ZssBitmapUtil.fitPicUrl(model0.pict_url)).apply(requestOptions).into(activity.iv_hot0)
            Glide.with(activity.iv_hot1.context).load(ZssBitmapUtil.fitPicUrl(model1.pict_url)).apply(requestOptions).into(activity.iv_hot1)
            Glide.with(activity.iv_hot2.context).load(ZssBitmapUtil.fitPicUrl(model2.pict_url)).apply(requestOptions).into(activity.iv_hot2)
            //为ImageView设置点击事件
            activity.iv_hot0.setOnClickListener(ShowModelDialogClickListener(0, activity, model0))
            activity.iv_hot1.setOnClickListener(ShowModelDialogClickListener(1, activity, model1))
            activity.iv_hot2.setOnClickListener(ShowModelDialogClickListener(2, activity, model2))

            activity.tv_hot_regain.text = model0.coupon_amount.toString()
            activity.tv_hot_regain_1.text = model1.coupon_amount.toString()
            activity.tv_hot_regain_2.text = model2.coupon_amount.toString()
            // Current price is final price minus coupon, for example 39.9 and 10 give 29.9.
            activity.tv_hot0_price_now.text = DoubleUtil.sub(model0.zk_final_price, model0.coupon_amount).toString()
            activity.tv_hot1_price_now.text = DoubleUtil.sub(model1.zk_final_price, model1.coupon_amount).toString()
            activity.tv_hot2_price_now.text = DoubleUtil.sub(model2.zk_final_price, model2.coupon_amount).toString()
            activity.tv_price_before.text = "￥${model0.zk_final_price}"
            activity.tv_hot1_price_before.text = "￥${model1.zk_final_price}"
            activity.tv_hot2_price_before.text = "￥${model2.zk_final_price}"
            // OR keeps the existing paint flags and adds the strike-through.
            activity.tv_price_before.paintFlags = activity.tv_price_before.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            activity.tv_hot1_price_before.paintFlags = activity.tv_hot1_price_before.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            activity.tv_hot2_price_before.paintFlags = activity.tv_hot2_price_before.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        //开始搜索，跳转到搜索结果页
        //自动加入搜索历史
        @JvmStatic
        fun SearchActivity.doSearch() {
            var isExist = false
            if (historyList != null) {
                for (item in historyList!!) {
                    if (item == et_search.text.toString()) {
                        isExist = true
                    }
                }
            }
            //历史列表里面没有搜索词语，就加进来
            if (!isExist) {
                historyList?.add(et_search.text.toString())
            }

            val intent = Intent(this, SearchResultActivity::class.java)
            intent.putExtra("content", et_search.text.toString())
            // Passes the index of the selected pager page, which TabLayoutMediator keeps in step
            // with the selected tab.
            intent.putExtra("type", vp_hidden.currentItem)
            startActivity(intent)
            // Saves after starting the result screen; the post that follows makes event reload the
            // tags from this saved list.
            ZssSPHelper.getInstance(this).putListData("history_search", historyList)
            // 搜索历史已更新，搜索页重新展示历史
            EventBus.getDefault().post(ZssMessageEvent("action_update_search_activity"))
            // Clearing the field fires the TextWatcher, which hides the clear icon and turns the
            // button back into cancel.
            et_search.setText("")
        }


    }


}
