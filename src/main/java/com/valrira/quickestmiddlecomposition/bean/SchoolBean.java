package com.valrira.quickestmiddlecomposition.bean;

/**
 * A school of a region and grade.
 */
public class SchoolBean {
    /**
     * The id is an int, while the region ids in PersonalDetailBean are strings.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
