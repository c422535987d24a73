/*
 * Handles taps on a material row's child views in the material list fragment: copying text, saving
 * or sharing the first image, and opening a complaint dialog. Before it checks which view was
 * tapped, it looks up the row's picture container in the fragment's recy_content list. The save
 * and share actions load the first image URL as a bitmap with Glide and write it to the album. A
 * successful write then shows a toast, or for share, opens the community share popup with the
 * saved file. A failed write shows an error toast.
 */
package app.community.hot

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zhuanyu.ui.activity.QuickLoginActivity
import com.evtabex.ruiyu.zss.model.CommunityThemeMaterialModel
import com.evtabex.ruiyu.zss.utils.ZLog
import com.evtabex.ruiyu.zss.utils.ZssBitmapUtil
import com.evtabex.ruiyu.zss.utils.ZssDeviceHelper
import com.evtabex.ruiyu.zss.widget.zywidget.ZyViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.ui.UserSession
import app.login.onekey.ComplaintDialog
import app.login.onekey.ShareDialog as CommunitySharePopup
import app.login.onekey.InviteShareHelper
import app.community.hot.MaterialListFragment as PropChildFragment

class MaterialChildClickListener(private val fragment: PropChildFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        val item = adapter.getItem(position) as CommunityThemeMaterialModel.Result
        val itemData = item.item_data
        // The view is fetched by adapter position inside the fragment's recycler, so the row must
        // be currently bound; the casts below then expect a RelativeLayout whose first child is a
        // ZyViewGroup.
        val element = adapter.getViewByPosition(fragment.requireView().findViewById<RecyclerView>(R.id.recy_content), position, R.id.rl_pics)
        val rl_pics = element as RelativeLayout
        val vp_pics = rl_pics.getChildAt(0) as ZyViewGroup
        when (view.id) {
            R.id.tv_copy -> {
                // Here the toast is shown before the copy, the reverse of the order used by the
                // long-click listeners.
                Toast.makeText(fragment.activity, "文案复制成功", Toast.LENGTH_SHORT).show()
                ZssDeviceHelper.copyToClipboard(fragment.requireContext() , item.material_copywriter)
            }
            R.id.tv_save -> {
                // The toast appears only after Glide delivers the bitmap and the album write
                // succeeds. Only the first image is saved, named by the current
                // time in milliseconds. An empty images list throws here.
                ZLog.e(vp_pics.childCount.toString())
                Glide.with(fragment).asBitmap()
                    .load(ZssBitmapUtil.fitPicUrl(item.item_data.images[0]))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // The current millisecond timestamp is the file name, so two saves in
                            // the same millisecond would get the same name.
                            val saved = ZssBitmapUtil.saveBitmapToAlbum(resource,System.currentTimeMillis().toString(),fragment.requireContext())
                            if (saved != null) {
                                Toast.makeText(fragment.activity, "素材已保存至相册", Toast.LENGTH_SHORT).show()
                            } else {
                                Toast.makeText(fragment.activity, "图片转存失败", Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
            }
            R.id.tv_share -> {
                // Signed-out users are sent to the login screen, and nothing is downloaded or
                // saved.
                if (!UserSession.userIsLogin(fragment.requireContext())) {
                    fragment.startActivity(
                        Intent(
                            fragment.requireActivity(),
                            QuickLoginActivity::class.java
                        )
                    )
                } else {
                    // Sharing also uses only the first image, run through fitPicUrl, so an empty
                    // images list throws here as well.
                    Glide.with(fragment).asBitmap().load(ZssBitmapUtil.fitPicUrl(itemData.images[0])).into(object:SimpleTarget<Bitmap>(){
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // This runs after the download; the load is tied to the fragment and
                            // is cleared when the fragment is destroyed. A null result means the album
                            // write failed, and the popup is not shown.
                            val saveBitmapToAlbum = ZssBitmapUtil.saveBitmapToAlbum(resource, System.currentTimeMillis().toString(), fragment.requireContext())
                            if (saveBitmapToAlbum != null) {
                                // The popup receives a one-element list holding the string
                                // returned by the album write.
                                val picList = ArrayList<String>()
                                picList.add(saveBitmapToAlbum)
                                val supportFragmentManager =  fragment.childFragmentManager
                                val fmActivity = fragment.requireActivity()
                                val communityView = View.inflate(fmActivity,R.layout.zss_pop_view_share_community,null)
                                val helper = InviteShareHelper(fmActivity)
                                // The share popup gets the inflated share layout, an invite helper
                                // built on the same activity, the picture list and the fragment's
                                // child fragment manager.
                                val pop = CommunitySharePopup(communityView, helper, picList, fmActivity, supportFragmentManager, fmActivity, com.evtabex.ruiyu.zss.R.style.dialog_vChat)
                                pop.setContentView(communityView)
                                pop.setCancelable(true)
                                pop.show()
                            } else {
                                Toast.makeText(fragment.activity, "图片转存失败", Toast.LENGTH_SHORT).show()
                            }
                        }
                    })

                }
            }
            // This builds the same complaint dialog as the hot list's click listener, using the
            // activity and the dialog_vChat style.
            R.id.tv_tip -> {
                val activity = fragment.requireActivity()
                val view = View.inflate(activity, R.layout.zss_pop_view_complaint, null)
                val pop = ComplaintDialog(view, activity,activity,com.evtabex.ruiyu.zss.R.style.dialog_vChat)
                pop.setContentView(view)
                pop.setCancelable(true)
                pop.show()
            }
            R.id.tv_msg_share -> {
                Toast.makeText(fragment.activity, "复制成功", Toast.LENGTH_SHORT).show()
                // The copied text is the comment copy, a line break, a label and the signed-in
                // user's invite code. For example, comment "Hi" and code "AB12" give "Hi", then a
                // new line with the label followed by "AB12".
                ZssDeviceHelper.copyToClipboard(fragment.requireContext() , "${item.comment_copywriter}\n邀请码：${UserSession.userInfo.invite_code}")
            }
        }
    }
}
