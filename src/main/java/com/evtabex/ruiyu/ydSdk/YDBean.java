package com.evtabex.ruiyu.ydSdk;

/**
 * 资讯接口请求体：参数都在 URL 上，请求体为空对象
 */
public class YDBean {
}
