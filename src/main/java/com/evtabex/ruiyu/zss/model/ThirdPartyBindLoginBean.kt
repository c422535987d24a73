package com.evtabex.ruiyu.zss.model

//绑定手机号参数
data class ThirdPartyBindLoginBean(
    val mobile: String,
    val verify_code: String,
    val openid: String   //   用户openid
)
