package com.valrira.quickestmiddlecomposition.bean;

import java.util.List;

/**
 * The modules the user has courses in and, for the module asked, its courses.
 */
public class MyChapterBean {
    /**
     * Every module the user has courses in, not only the one that was asked for.
     */
    private List<ModulesBean> modules;
    /**
     * Uses HotsBean so the same course list adapter can show these courses.
     */
    private List<SubjectData.HotsBean> chapters;

    public List<ModulesBean> getModules() {
        return modules;
    }

    public List<SubjectData.HotsBean> getChapters() {
        return chapters;
    }

    public static class ModulesBean {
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
