/*
 * Fills the choice grid with the chapters of answered questions, labelled by name and count.
 */
package com.valrira.quickestmiddlecomposition.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.valrira.quickestmiddlecomposition.bean.QuestionHistoryCountBean;

import java.util.List;

/**
 * The chapters to filter answered questions by, each with its count.
 */
public class RangeChoiceAdapter extends ChoiceAdapter<QuestionHistoryCountBean> {

    public RangeChoiceAdapter(Context context, List<QuestionHistoryCountBean> list, RecyclerView recyclerView) {
        super(context, list, recyclerView);
    }

    @Override
    protected String getLabel(QuestionHistoryCountBean item) {
        // A chapter named "Algebra" with count 12 reads "Algebra(12)".
        return item.getName() + "(" + item.getCount() + ")";
    }
}
