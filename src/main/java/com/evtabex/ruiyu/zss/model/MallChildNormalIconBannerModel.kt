/*
 * Pairs two name-and-image entries, whose text may be null, as one column.
 */
package com.evtabex.ruiyu.zss.model

/**
 * 分类页图标菜单的一列：上下两个图标
 */
data class MallChildNormalIconBannerModel(
    val top: NormalIconBannerModel,
    val bottom: NormalIconBannerModel
) {
    data class NormalIconBannerModel(val name: String?, val image: String?)
}
