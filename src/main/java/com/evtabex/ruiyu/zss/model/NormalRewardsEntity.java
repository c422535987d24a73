/*
 * Pairs two ints, rest and num. The only constructor takes them in that order, so (30, 5) gives
 * rest 30 and num 5, and there is no no-argument constructor.
 */
package com.evtabex.ruiyu.zss.model;

/**
 * 首页普通红包
 */
public class NormalRewardsEntity {
    public int rest; //红包倒计时秒数
    public int num; //悟空币数量

    //有参构造方法
    public NormalRewardsEntity(int rest, int num) {
        this.rest = rest;
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public int getRest() {
        return rest;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRest(int rest) {
        this.rest = rest;
    }
}
