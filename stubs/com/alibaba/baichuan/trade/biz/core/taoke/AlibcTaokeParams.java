package com.alibaba.baichuan.trade.biz.core.taoke;

/**
 * Stand-in for the Baichuan affiliate (淘客) parameters (替身). Only passed as null by the app.
 */
public class AlibcTaokeParams {
}
