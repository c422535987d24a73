/*
 * Handles the banner response for the recommend fragment's header. On a success code it first
 * copies the three banner lists into fields of MallRecommendFragment, then fills the header's
 * index banner, four category images and horizontal icon list from those fields. The index banner
 * gets holder and page-change objects built from this callback, which reach the fragment through
 * the public fragment field. Icon banners are paired first half against second half, and the same
 * paired list goes to both the adapter and IconBannerClickListener. Any other response code only
 * logs an error.
 */
package app.mall.banner

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.evtabex.ruiyu.zhuanyu.R
import com.evtabex.ruiyu.zhuanyu.ZYApplication
import com.evtabex.ruiyu.zhuanyu.ui.widget.CustomBannerView
import com.evtabex.ruiyu.zss.model.HttpResponseModel
import com.evtabex.ruiyu.zss.model.MallBannerModel
import com.evtabex.ruiyu.zss.model.MallChildRecommendIconBannerModel
import com.evtabex.ruiyu.zss.utils.ZLog
import app.mall.item.MallIconBannerAdapter
import rx.functions.Action1
import java.util.ArrayList
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import unnamed.BannerDialogClickListener

/**首页banner、category_banner和icon_banner的获取和设置*/
class BannerDataCallback<T>(
    private val mallRecommendFragment: MallRecommendFragment
) : Action1<T> {
    /** 供 Java 侧的监听读取所在的 fragment */
    @JvmField
    val fragment = mallRecommendFragment

    /**
     * Takes the response as T and casts it straight to HttpResponseModel, so a value of any other
     * type ends in a ClassCastException before any state is updated.
     */
    override fun call(o: T) {
        val response = o as HttpResponseModel<*>
        if (1 == response.code) {
            val banner = response.data as MallBannerModel
            // Each list is copied into a new ArrayList, so later changes to the fragment's lists
            // do not alter the response model.
            mallRecommendFragment.iconBannerList = ArrayList(banner.icon_banner)
            mallRecommendFragment.indexBannerList =
                ArrayList(banner.index_banner)
            mallRecommendFragment.categoryBannerList =
                ArrayList(banner.category_banner)
            // The header background color comes from the background string of the index banner at
            // the fragment's lastPosition; Color.parseColor throws on a string it cannot parse,
            // and lastPosition must be within the new index list.
            mallRecommendFragment.bannerBgColor = Color.parseColor(
                MallRecommendFragment.getIndexBannerList(mallRecommendFragment)[mallRecommendFragment.lastPosition].background
            )
            mallRecommendFragment.headerView?.let {
                it.findViewById<View>(R.id.v_banner_bg)
                    ?.setBackgroundColor(mallRecommendFragment.bannerBgColor)
            }


            val indexBanner =
                mallRecommendFragment.headerView?.findViewById<CustomBannerView>(R.id.banner)
            // The page change listener below is added to this same banner view, and that step
            // requires headerView to be non-null here.
            indexBanner?.setPages(
                MallRecommendFragment.getIndexBannerList(mallRecommendFragment),
                BannerHolderCreator(
                    this
                )
            )
            mallRecommendFragment.headerView!!
                .findViewById<CustomBannerView>(R.id.banner).addPageChangeListener(
                BannerPageChangeListener(
                    this
                ))
            val categoryBannerList = mallRecommendFragment.categoryBannerList

            // Fewer than four category banners skips all four images and their click handlers;
            // with more than four, only the first four are used.
            if (categoryBannerList.size < 4) {
                // 四个ImageView需要四张图一一对应
                ZLog.e("category banner获取有误")
            } else {
                // category_banner加载
                mallRecommendFragment.headerView!!.let { it ->
                    Glide.with(ZYApplication.getContext())
                        .load(categoryBannerList[0].image)
                        .into(it.findViewById<ImageView>(R.id.iv_category0))
                    Glide.with(ZYApplication.getContext())
                        .load(categoryBannerList[1].image)
                        .into(it.findViewById<ImageView>(R.id.iv_category1))
                    Glide.with(ZYApplication.getContext())
                        .load(categoryBannerList[2].image)
                        .into(it.findViewById<ImageView>(R.id.iv_category2))
                    Glide.with(ZYApplication.getContext())
                        .load(categoryBannerList[3].image)
                        .into(it.findViewById<ImageView>(R.id.iv_category3))
                    // Each image's listener carries its index 0 to 3, matching the
                    // categoryBannerList entry loaded into that image.
                    it.findViewById<ImageView>(R.id.iv_category0)
                        .setOnClickListener(
                            BannerDialogClickListener(
                                0,
                                mallRecommendFragment
                            )
                        )
                    it.findViewById<ImageView>(R.id.iv_category1)
                        .setOnClickListener(
                            BannerDialogClickListener(
                                1,
                                mallRecommendFragment
                            )
                        )
                    it.findViewById<ImageView>(R.id.iv_category2)
                        .setOnClickListener(
                            BannerDialogClickListener(
                                2,
                                mallRecommendFragment
                            )
                        )
                    it.findViewById<ImageView>(R.id.iv_category3)
                        .setOnClickListener(
                            BannerDialogClickListener(
                                3,
                                mallRecommendFragment
                            )
                        )
                }
            }



            // icon_banner加载，横向列表
            val iconAdapter = MallIconBannerAdapter()
            // A new adapter is created on each successful response and set on the list with a
            // horizontal, non-reversed layout manager.
            mallRecommendFragment.headerView!!.findViewById<RecyclerView>(R.id.rv_icon_banner)
                .apply {
                    adapter = iconAdapter
                    layoutManager =
                        LinearLayoutManager(
                            mallRecommendFragment.requireContext(),
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )
                }


            // 前一半作为top、后一半作为bottom，两两配对
            val iconBannerTopBottomList = ArrayList<MallChildRecommendIconBannerModel>()
            mallRecommendFragment.iconBannerList.apply {
                // Pairing by size: 0 to 4 returns from apply before the adapter receives data or a
                // click listener; 5 to 9, and anything above 100, leave the pair list empty but
                // still set it; 10 to 100 build size / 2 pairs.
                when (size) {
                    in 0..4 -> {
                        // 数量太少时不设置数据
                        return@apply
                    }
                    in 5..9 -> {
                    }
                    in 10..100 -> {
                        // Item index is paired with index + size / 2: for size 10 the pairs are
                        // (0,5) to (4,9); for size 11 half is 5, giving the same five pairs and
                        // leaving item 10 unpaired.
                        for (index in 0 until size / 2) {
                            iconBannerTopBottomList.add(
                                MallChildRecommendIconBannerModel(
                                    this[index],
                                    this[index + size / 2]
                                )
                            )
                        }

                    }
                }
                iconAdapter.setNewData(null)
                iconAdapter.setNewData(iconBannerTopBottomList)
                // The listener receives the same list instance as the adapter, so a clicked
                // adapter position maps to the matching top and bottom pair.
                iconAdapter.setOnItemChildClickListener(IconBannerClickListener(
                    mallRecommendFragment,
                    iconBannerTopBottomList
                ))
            }

            mallRecommendFragment.isLoading = true

            // requireView and requireContext throw if the fragment has no view or is detached when
            // the response arrives.
            mallRecommendFragment.requireView()
                .findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .apply {
                    var colors =
                        intArrayOf(
                            ContextCompat.getColor(
                                mallRecommendFragment.requireContext(),
                                com.evtabex.ruiyusdk.R.color.transp
                            ),
                            ContextCompat.getColor(
                                mallRecommendFragment.requireContext(),
                                R.color.white
                            )
                        );
                    // The two colors go in order, the transp resource then white;
                    // SmartRefreshLayout takes the first as its primary color and the second as
                    // its accent color.
                    setPrimaryColors(
                       *colors
                    )
                }

        } else {
            // Any code other than 1 changes no fragment state and touches no views.
            ZLog.e("获取banner失败！");
        }
    }
}
