package com.valrira.quickestmiddlecomposition.bean;

import java.util.List;

/**
 * Watching time per day; the first entry is the day before the charted days.
 */
public class VideoWatchTimeBean {
    private List<ChartBean> chart;

    public List<ChartBean> getChart() {
        return chart;
    }

    public static class ChartBean {
        /**
         * A string here, while ModuleDoQuestionBean's total is a float. Entry 0 is the day before
         * the charted days.
         */
        private String total;

        public String getTotal() {
            return total;
        }
    }
}
