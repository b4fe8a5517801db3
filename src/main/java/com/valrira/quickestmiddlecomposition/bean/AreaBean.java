package com.valrira.quickestmiddlecomposition.bean;

/**
 * A place of the region picker; the map it comes in is keyed by its id.
 */
public class AreaBean {
    /**
     * The id lives only in the key of the enclosing map.
     */
    private String name;

    public String getName() {
        return name;
    }
}
