/*
 * Dispatches clicks for MallFragment by kind: 0 goes through MallFragment.runWhenReady, 1 opens
 * SearchActivity with an empty "text" extra, and any other kind throws NullPointerException.
 */
package app.mall.banner

import android.content.Intent
import android.view.View
import com.evtabex.ruiyu.zhuanyu.ui.activity.SearchActivity

class MallClickListener(private val kind: Int, private val host: Any): View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> MallFragment.runWhenReady(host as MallFragment)
            1 -> {
                val intent = Intent((host as MallFragment).getAppContext(), SearchActivity::class.java)
                intent.putExtra("text", "")
                (host as MallFragment).startActivity(intent)
            }
            else -> throw NullPointerException()
        }
    }
}
