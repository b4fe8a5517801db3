package com.valrira.quickestmiddlecomposition.fragment;

import com.valrira.quickestmiddlecomposition.bean.SubjectData;

/**
 * A module's tab on the home page: the module's courses as a list.
 */
public class CourseListItemFragment extends HotCourseListItemFragment {

    /**
     * The module must not be null; its chapters go straight to setHots.
     */
    public void setModule(SubjectData.ModulesBean module) {
        setHots(module.getChapters());
    }
}
