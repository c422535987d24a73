package com.evtabex.ruiyu.zss.model

/**
 * 精选页图标 banner 的一列：上下两个 banner
 */
data class MallChildRecommendIconBannerModel(
    val top: MallBannerModel.BannerModel,
    val bottom: MallBannerModel.BannerModel
)
