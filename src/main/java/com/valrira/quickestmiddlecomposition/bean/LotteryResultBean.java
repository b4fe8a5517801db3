/*
 * Wraps the single prize of one draw in a nested read-only holder that gives its int id and its
 * display name.
 */
package com.valrira.quickestmiddlecomposition.bean;

/**
 * The prize one draw of the lottery gave.
 */
public class LotteryResultBean {
    private LotsBean lots;

    public LotsBean getLots() {
        return lots;
    }

    public static class LotsBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
