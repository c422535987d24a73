/*
 * Handles the share dialog's copy and toggle buttons, choosing what a click does from the action
 * code it was built with. The copy actions (0, 1, 6, 7, 8) read text from the fragment's views or
 * from its orderMethod and buyUrl fields, put it on the clipboard and show a toast. The toggle
 * actions (2 to 5) flip the clicked view's selected state, swap its left icon to match, and show
 * or hide the linked text. Actions 0 and 7 read the selected states that the toggles leave behind,
 * so a toggle decides whether its line goes into the copied text.
 */
package app.goods.detail

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper
import com.evtabex.sdk.self.MDSdkManager

/**
 * action picks the branch, and fragment supplies both the views and the data. Every branch except
 * 6 and 8 calls requireView, which throws if the fragment's view no longer exists.
 */
class ShareGoodsClickListener(private val action: Int, private val fragment: ShareGoodsFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // An action code outside 0 to 8 matches no branch, so the click does nothing.
        when (action) {
            0 -> {
                // Both optional lines start empty. An unselected toggle therefore still leaves its
                // newline behind, giving a blank line rather than moving the later lines up.
                var copyKey: CharSequence = ""
                var copyRewards: CharSequence = ""
                // initView sets this button to selected, and action 4 flips it, so its state
                // matches whether the invitation code line is visible.
                if (fragment.requireView().findViewById<TextView>(R.id.btn_other_show_invitation_code)
                        .isSelected
                ) {
                    copyKey = fragment.requireView().findViewById<TextView>(R.id.tv_invitation_code).text
                }
                if (fragment.requireView().findViewById<TextView>(R.id.btn_other_show_rewards)
                        .isSelected
                )
                    copyRewards = fragment.requireView().findViewById<TextView>(R.id.tv_other_rewards).text
                // The order is title, original price, coupon price, rewards, invitation code,
                // link. Each is followed by a newline except the link, which comes last.
                val content =
                    StringBuilder().run {
                        append(fragment.requireView().findViewById<TextView>(R.id.tv_goods_title).text)
                        append('\n')
                        append(fragment.requireView().findViewById<TextView>(R.id.tv_normal_price).text)
                        append('\n')
                        append(fragment.requireView().findViewById<TextView>(R.id.tv_sale_price).text)
                        append('\n')
                        append(copyRewards)
                        append('\n')
                        append(copyKey)
                        append('\n')
                        append(fragment.requireView().findViewById<TextView>(R.id.tv_buy_url).text)
                        toString()
                    }
                // The coupon price text is appended even when initView has hidden that view,
                // because only text is read here, not visibility.
                ZssDeviceHelper.copyToClipboard(fragment.requireContext(), content)
                fragment.showToast("分享文案复制成功")
            }
            1 -> {

                // Copies the comment text that refreshShareContent wrote. Until that runs, the
                // view holds whatever the layout gave it.
                ZssDeviceHelper.copyToClipboard(
                    fragment.appContext,
                    fragment.requireView().findViewById<TextView>(R.id.tv_comment).text.toString()
                )
                fragment.showToast("评论区文案复制成功")
            }
            2 -> {
                // The state is flipped first, so each later isSelected check sees the new value.
                // For example, a selected button that is clicked becomes unselected, gets the
                // unchecked icon and hides the code.
                view.isSelected = !view.isSelected
                // The icon is resolved through MDSdkManager.mContext rather than the fragment. The
                // non-null assertion throws if the resource cannot be loaded.
                val drawable = ContextCompat.getDrawable(
                    MDSdkManager.mContext,
                    if (view.isSelected) R.drawable.zy_ic_share_df_checked
                    else R.drawable.zy_ic_share_goods_unchecked
                )!!
                // setCompoundDrawables needs bounds already set on the drawable, so they are set
                // to its minimum size first.
                drawable.setBounds(
                    0, 0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                (view as TextView).setCompoundDrawables(drawable, null, null, null)
                // INVISIBLE rather than GONE keeps the line's space, so toggling does not shift
                // the views below it.
                fragment.requireView().findViewById<TextView>(R.id.tv_invitation_code).visibility =
                    if (view.isSelected) View.VISIBLE else View.INVISIBLE
            }
            // This is the same toggle as action 2, but it drives the link text and its separator
            // view together.
            3 -> {
                view.isSelected = !view.isSelected
                val drawable = ContextCompat.getDrawable(
                    MDSdkManager.mContext,
                    if (view.isSelected) R.drawable.zy_ic_share_df_checked
                    else R.drawable.zy_ic_share_goods_unchecked
                )!!
                drawable.setBounds(
                    0, 0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                (view as TextView).setCompoundDrawables(drawable, null, null, null)
                fragment.requireView().findViewById<TextView>(R.id.tv_buy_url).visibility =
                    if (view.isSelected) View.VISIBLE else View.INVISIBLE
                fragment.requireView().findViewById<View>(R.id.view_buy_url).visibility =
                    if (view.isSelected) View.VISIBLE else View.INVISIBLE
            }
            // This has the same effect on tv_invitation_code as action 2. It is wired to
            // btn_other_show_invitation_code, whose state action 0 reads.
            4 -> {
                view.isSelected = !view.isSelected
                val drawable = ContextCompat.getDrawable(
                    MDSdkManager.mContext,
                    if (view.isSelected) R.drawable.zy_ic_share_df_checked
                    else R.drawable.zy_ic_share_goods_unchecked
                )!!
                drawable.setBounds(
                    0, 0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                (view as TextView).setCompoundDrawables(drawable, null, null, null)
                fragment.requireView().findViewById<TextView>(R.id.tv_invitation_code).visibility =
                    if (view.isSelected) View.VISIBLE else View.INVISIBLE
            }
            // Toggles the rewards line. Action 0 copies that line only while this button is
            // selected.
            5 -> {
                view.isSelected = !view.isSelected
                val drawable = ContextCompat.getDrawable(
                    MDSdkManager.mContext,
                    if (view.isSelected) R.drawable.zy_ic_share_df_checked
                    else R.drawable.zy_ic_share_goods_unchecked
                )!!
                drawable.setBounds(
                    0, 0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                (view as TextView).setCompoundDrawables(drawable, null, null, null)
                fragment.requireView().findViewById<TextView>(R.id.tv_other_rewards).visibility =
                    if (view.isSelected) View.VISIBLE else View.INVISIBLE
            }
            6 -> {
                // Copies orderMethod as it currently stands. Only the keyword response in initView
                // assigns it.
                ZssDeviceHelper.copyToClipboard(fragment.appContext, fragment.orderMethod)
                fragment.showToast("复制成功")
            }
            7 -> {
                // In this branch, copyRewards holds the link text, taken from tv_buy_url while
                // btn_copy_url is selected.
                var copyKey: CharSequence = ""
                var copyRewards: CharSequence = ""
                if (fragment.requireView().findViewById<TextView>(R.id.btn_copy_invitation_code)
                        .isSelected
                ) {
                    copyKey = fragment.requireView().findViewById<TextView>(R.id.tv_invitation_code).text
                }
                if (fragment.requireView().findViewById<TextView>(R.id.btn_copy_url).isSelected)
                    copyRewards = fragment.requireView().findViewById<TextView>(R.id.tv_buy_url).text
                // The order is title, original price, coupon price, invitation code, keyword,
                // link. When the link toggle is off, the text ends with a trailing newline.
                val content =
                    StringBuilder().run {
                        append(fragment.requireView().findViewById<TextView>(R.id.tv_goods_title).text)
                        append('\n')
                        append(fragment.requireView().findViewById<TextView>(R.id.tv_normal_price).text)
                        append('\n')
                        append(fragment.requireView().findViewById<TextView>(R.id.tv_sale_price).text)
                        append('\n')
                        append(copyKey)
                        append('\n')
                        append(fragment.requireView().findViewById<TextView>(R.id.tv_keyword).text)
                        append('\n')
                        append(copyRewards)
                        toString()
                    }
                ZssDeviceHelper.copyToClipboard(fragment.requireContext(), content)
                fragment.showToast("复制成功")
            }
            8 -> {
                // buyUrl comes from the item's share URL for types 3 and 4, and from the keyword
                // response for types 0 and 1.
                ZssDeviceHelper.copyToClipboard(fragment.appContext, fragment.buyUrl)
                fragment.showToast("链接复制成功")
            }
        }
    }
}
