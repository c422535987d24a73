package com.alibaba.baichuan.android.trade.page;

/**
 * Stand-in for the Baichuan page base class (替身).
 */
public abstract class AlibcBasePage {
}
