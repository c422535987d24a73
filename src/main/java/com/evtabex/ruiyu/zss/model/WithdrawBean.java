/*
 * Holds an int amount and an account, both fixed at construction; an int cannot carry fractional
 * amounts.
 */
package com.evtabex.ruiyu.zss.model;

/**
 * 提现参数：金额（元）和支付宝账号
 */
public class WithdrawBean {

    public int num;
    public String alipay_account;

    public WithdrawBean(int num, String alipay_account) {
        this.num = num;
        this.alipay_account = alipay_account;
    }
}
