/*
 * Read-only holders for answer statistics: one AmountBean of totals, and a map from module id to a
 * ModulesBean. Each ModulesBean carries a module's name, share, count, right rate and time.
 * Nothing here checks that the module counts add up to the total.
 */
package com.valrira.quickestmiddlecomposition.bean;

import java.util.Map;

/**
 * Answered questions over a time range: the totals, and per module its share, keyed by module
 * id.
 */
public class ModuleQuestionInfoBean {
    private AmountBean amount;
    private Map<String, ModulesBean> modules;

    public AmountBean getAmount() {
        return amount;
    }

    public Map<String, ModulesBean> getModules() {
        return modules;
    }

    public static class AmountBean {
        private int count;
        private int right;
        /**
         * beat is a double, unlike the int count and right beside it.
         */
        private double beat;

        public int getCount() {
            return count;
        }

        public int getRight() {
            return right;
        }

        public double getBeat() {
            return beat;
        }
    }

    public static class ModulesBean {
        private String name;
        /**
         * The share is a String while right_percent is an int, so a caller that needs a number
         * must parse percent first.
         */
        private String percent;
        private int count;
        private int right_percent;
        private double timelen;

        public String getName() {
            return name;
        }

        public String getPercent() {
            return percent;
        }

        public int getCount() {
            return count;
        }

        public int getRight_percent() {
            return right_percent;
        }

        public double getTimelen() {
            return timelen;
        }
    }
}
