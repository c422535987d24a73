package com.alibaba.baichuan.trade.biz.applink.adapter;

/**
 * Stand-in for the Baichuan "native open failed" mode (替身).
 */
public enum AlibcFailModeType {
    AlibcNativeFailModeJumpDOWNLOAD
}
