/*
 * Request body carrying the gold amount to exchange.
 */
package com.evtabex.ruiyu.zss.model;

/**
 * 金币兑换零钱参数：要兑换的金币数
 */
public class ExchangeBean {

    public int gold_num;

    public ExchangeBean(int gold_num) {
        this.gold_num = gold_num;
    }
}
