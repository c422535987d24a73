/*
 * Result of claiming a node red packet: coins gained and today's claim count.
 */
package com.evtabex.ruiyu.zss.model;

/**
 * 节点红包领取结果：本次获得的金币数和今天已领取的次数
 */
public class LuckMoneyAccount {

    public int luck_money;
    public int num;

    public int getLuck_money() {
        return luck_money;
    }

    public int getNum() {
        return num;
    }
}
