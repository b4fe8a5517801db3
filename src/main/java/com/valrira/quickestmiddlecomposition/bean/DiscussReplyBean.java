package com.valrira.quickestmiddlecomposition.bean;

/**
 * Payload named only by APIService; no screen in this code reads its fields.
 */
public class DiscussReplyBean {

    /**
     * Holds no fields, so nothing of its payload is kept.
     */
    public static class DataBean {
    }
}
