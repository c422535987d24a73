package com.wellatro.newssdk.widget.cardview.adcard.base;

/**
 * 广告卡片展示的监听，由 AdBaseView 接收
 */
public interface OnShowAdViewListener {
}
