/*
 * Opens a picture preview when the bound view is tapped. It passes the fragment's share image
 * first, followed by each image URL run through ZssBitmapUtil.fitPicUrl.
 */
package app.goods.detail

import android.content.Intent
import android.view.View
import com.evtabex.ruiyu.zhuanyu.ui.activity.PicsPreviewActivity
import com.evtabex.ruiyu.zss.utils.ZssBitmapUtil

class ImagePreviewClickListener(private val imageFragment: ShareGoodsFragment) :
    android.view.View.OnClickListener {

    override fun onClick(view: android.view.View) {
        val picIntent =
            Intent(imageFragment.requireActivity(), PicsPreviewActivity::class.java)

        val urls = arrayListOf<String>().apply {
            // The share image is added unchanged at index 0, so the preview list holds one more
            // entry than imageUrls.
            add(imageFragment.shareImagePath)
            addAll(imageFragment.imageUrls.map {
                ZssBitmapUtil.fitPicUrl(it)
            })
        }

        picIntent.putExtra("imagesUrl", urls)
        imageFragment.startActivity(picIntent)
    }
}
