package com.valrira.quickestmiddlecomposition.bean;

/**
 * The user's coin balance.
 */
public class RechargeBean {
    /**
     * The balance is a whole number of coins.
     */
    private int coins;

    public int getCoins() {
        return coins;
    }
}
