/*
 * Shows the fixed list of complaint types in a two-column grid and lets the user toggle any number
 * of them. initView binds the list, preselects the first type once layout has run, and keeps
 * selectedIds in step with each item's selected state on click. initEvent's submit button reads
 * only that set: with at least one id it shows a success toast and dismisses, otherwise it asks
 * the user to tick a type.
 */
package app.goods.detail

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zss.model.ComplaintModel
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper
import kotlinx.android.synthetic.main.zy_df_complaint.*

/**
 * 投诉dialog
 *
 */
class ComplaintDialog : BaseDialog() {
    override fun getContentLayoutId(): Int {
        return R.layout.zy_df_complaint
    }

    private lateinit var mAdapter: ComplaintAdapter
    // Ids equal list positions, so complaints[position].id in the click handler is the clicked
    // type's id.
    private val complaints = arrayListOf(
            ComplaintModel(0, "垃圾广告"),
            ComplaintModel(1, "涉黄内容"),
            ComplaintModel(2, "内容抄袭"),
            ComplaintModel(3, "诈骗信息"),
            ComplaintModel(4, "素材与商品不符"),
            ComplaintModel(5, "商品质量差"))

    override fun initView() {
        mAdapter = ComplaintAdapter()
        val layoutManager = GridLayoutManager(requireContext(), 2)
        recy_content.layoutManager = layoutManager
        recy_content.addItemDecoration(ComplaintSpacingDecoration(requireContext()))
        recy_content.adapter = mAdapter
        mAdapter.setNewData(complaints)
        // Only takes effect if the first item view is already bound; the layout listener below
        // repeats it after layout and records the id.
        mAdapter.getViewByPosition(recy_content, 0, R.id.tv_content)?.isSelected = true
        recy_content.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val view = layoutManager.findViewByPosition(0)
                (view?.findViewById<View>(R.id.tv_content) as TextView).isSelected = true
                selectedIds.add(complaints[0].id)
                // Removed on its first call so the default selection is applied once, not on every
                // later layout.
                recy_content.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val isSelected = view.isSelected
            // The view's own selected state decides the toggle, so view and set stay in step; the
            // set absorbs a repeat add of id 0.
            view.isSelected = if (isSelected) {
                selectedIds.remove(complaints[position].id)
                false
            } else {
                selectedIds.add(complaints[position].id)
                true
            }
        }
    }

    private val selectedIds = mutableSetOf<Int>()
    override fun initEvent() {
        title_view.setBack {
            dismiss()
        }
        tv_submit.setOnClickListener {
            if (selectedIds.size > 0) {
                showToast("提交成功！")
                dismiss()
            } else {
                showToast("请勾选一个或多个投诉类型")
            }
        }
    }

    class ComplaintAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_complaint, null) {
        override fun convert(helper: BaseViewHolder, item: Any?) {
            val data = item as ComplaintModel?
            helper.setText(R.id.tv_content, data?.content)
            helper.addOnClickListener(R.id.tv_content)
        }
    }

    class ComplaintSpacingDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, position: Int, parent: RecyclerView) {
            super.getItemOffsets(outRect, position, parent)
            // No header is added, so even positions are the left column with 0dp left and 8dp
            // right, and odd positions the reverse, giving a 16dp gap between columns and 12dp
            // above and below each cell.
            if (position % 2 == 0) {
                outRect.left = ZssDeviceHelper.dp2px(context, 0f)
                outRect.top = ZssDeviceHelper.dp2px(context, 12f)
                outRect.right = ZssDeviceHelper.dp2px(context, 8f)
            } else {
                outRect.left = ZssDeviceHelper.dp2px(context, 8f)
                outRect.top = ZssDeviceHelper.dp2px(context, 12f)
                outRect.right = ZssDeviceHelper.dp2px(context, 0f)
            }
            outRect.bottom = ZssDeviceHelper.dp2px(context, 12f)
        }

    }


}
