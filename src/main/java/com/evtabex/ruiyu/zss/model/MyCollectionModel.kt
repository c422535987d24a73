package com.evtabex.ruiyu.zss.model

/**
 * 我的收藏（分页）：next 为空表示最后一页
 */
data class MyCollectionModel(
    var count: Int,
    var next: String?,
    var previous: String?,
    var results: List<Result>
) {
    /**
     * data 为收藏时提交的商品 JSON（MallItemsModel），user 为收藏该商品的人数
     */
    data class Result(
        var item_id: String,
        var title: String,
        var image: String,
        var money: String,
        var data: String,
        var type: Int,
        var user: Int
    )
}
