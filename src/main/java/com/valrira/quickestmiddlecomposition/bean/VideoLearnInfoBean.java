/*
 * Read-only holders for watching statistics: one AmountBean of totals, and a map from module id to
 * a ModulesBean. Each ModulesBean carries a module's name, share, looked and total video counts,
 * and time. Nothing here checks that the per-module values add up to the totals.
 */
package com.valrira.quickestmiddlecomposition.bean;

import java.util.Map;

/**
 * Video watching over a time range: the totals, and per module its share of the watched videos,
 * keyed by module id.
 */
public class VideoLearnInfoBean {
    private AmountBean amount;
    private Map<String, ModulesBean> modules;

    public AmountBean getAmount() {
        return amount;
    }

    public Map<String, ModulesBean> getModules() {
        return modules;
    }

    public static class AmountBean {
        private int complete;
        /**
         * total is a String, unlike the int complete, so it must be parsed before any arithmetic.
         * For example, "90" parses to 90.
         */
        private String total;
        private double beat;

        public int getComplete() {
            return complete;
        }

        /**
         * Minutes watched.
         */
        public String getTotal() {
            return total;
        }

        public double getBeat() {
            return beat;
        }
    }

    /**
     * Plays the same role as ModuleQuestionInfoBean.ModulesBean but has different fields: looked
     * and videos instead of count and right_percent. That is why SubjectIndexData keeps a
     * reference of each type.
     */
    public static class ModulesBean {
        private String name;
        /**
         * The share is a String and times is a double, so charting the share requires a parse.
         */
        private String percent;
        private int looked;
        private int videos;
        private double times;

        public String getName() {
            return name;
        }

        public String getPercent() {
            return percent;
        }

        public int getLooked() {
            return looked;
        }

        public int getVideos() {
            return videos;
        }

        public double getTimes() {
            return times;
        }
    }
}
