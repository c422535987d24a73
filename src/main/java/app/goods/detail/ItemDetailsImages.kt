package app.goods.detail

import com.evtabex.ruiyu.zss.model.ItemDetailsAPIModel

/** 商品详情接口返回的详情图片 */
fun ItemDetailsAPIModel.imagesFrom(): MutableList<String> = data.wdescContent.pages
