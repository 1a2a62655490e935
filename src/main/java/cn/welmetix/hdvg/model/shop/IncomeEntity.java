/*
 * Holds four income totals as doubles, read-only through getters. Sums of doubles can pick up
 * small rounding errors, so round them before display.
 */
package cn.welmetix.hdvg.model.shop;

/**
 * Income totals of hdapi.topd.income.
 */
public class IncomeEntity {
    private double history;   //历史收益
    private double available; //可提现
    private double freeze;    //冻结
    private double cashed;    //已提现

    public double getHistory() {
        return history;
    }

    public double getAvailable() {
        return available;
    }

    public double getFreeze() {
        return freeze;
    }

    public double getCashed() {
        return cashed;
    }
}
