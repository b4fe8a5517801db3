package com.valrira.quickestmiddlecomposition.bean;

/**
 * A chapter the user has answered questions in, and how many; id -1 stands for all chapters.
 */
public class QuestionHistoryCountBean {
    /**
     * -1 stands for all chapters, so it must not be looked up as a real chapter.
     */
    private int id;
    private String name;
    /**
     * The number of questions answered in this chapter.
     */
    private int count;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
