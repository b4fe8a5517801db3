package com.valrira.quickestmiddlecomposition.bean;

import java.util.List;

/**
 * A refund's state ("1" under review, "2" refunded, "3" rejected), its reasons (the application
 * first, a rejection second) and the time of the refund.
 */
public class RefundDetailBean {
    /**
     * The status is compared as a string: "1" means under review, "2" refunded and "3" rejected.
     */
    private String status;
    /**
     * The application reason comes first and a rejection reason second. A refund that was not
     * rejected may hold only the first.
     */
    private List<ReasonBean> reason;
    /**
     * The time is kept as the server's text.
     */
    private String refund_time;

    public String getStatus() {
        return status;
    }

    public List<ReasonBean> getReason() {
        return reason;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public static class ReasonBean {
        private String reason;
        private String ctime;

        public String getReason() {
            return reason;
        }

        public String getCtime() {
            return ctime;
        }
    }
}
