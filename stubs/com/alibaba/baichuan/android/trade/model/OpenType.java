package com.alibaba.baichuan.android.trade.model;

/**
 * Stand-in for the Baichuan open type (替身): how a trade page is opened.
 */
public enum OpenType {
    Auto
}
