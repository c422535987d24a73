/*
 * Three int amounts, surplus_money, total_cash_withdrawal and today_profit_surplus_money, each
 * with a getter and setter and no other logic. The implicit no-argument constructor leaves all
 * three at 0.
 */
package com.evtabex.ruiyu.zss.model;

public class GetMoneyHomeModel {

    /**
     * Held as an int here, while HomeHeadDataModel keeps its surplus_money as a String.
     */
    public int surplus_money;
    public int total_cash_withdrawal;
    public int today_profit_surplus_money;

    public int getSurplus_money() {
        return surplus_money;
    }

    public void setSurplus_money(int surplus_money) {
        this.surplus_money = surplus_money;
    }

    public int getTotal_cash_withdrawal() {
        return total_cash_withdrawal;
    }

    public void setTotal_cash_withdrawal(int total_cash_withdrawal) {
        this.total_cash_withdrawal = total_cash_withdrawal;
    }

    public int getToday_profit_surplus_money() {
        return today_profit_surplus_money;
    }

    public void setToday_profit_surplus_money(int today_profit_surplus_money) {
        this.today_profit_surplus_money = today_profit_surplus_money;
    }
}
