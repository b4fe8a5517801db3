package com.valrira.quickestmiddlecomposition.bean;

import java.util.List;

/**
 * Questions answered per day; the first entry is the day before the charted days.
 */
public class ModuleDoQuestionBean {
    /**
     * Entry 0 is the day before the first charted day, so a chart of n days needs n + 1 entries.
     */
    private List<ChartBean> chart;

    public List<ChartBean> getChart() {
        return chart;
    }

    public static class ChartBean {
        private float total;

        public float getTotal() {
            return total;
        }
    }
}
