package com.valrira.quickestmiddlecomposition.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;
import java.util.Map;

/**
 * The time ranges to filter by, each under the key "timechoose".
 */
public class TimeChoiceAdapter extends ChoiceAdapter<Map<String, String>> {

    public TimeChoiceAdapter(Context context, List<Map<String, String>> list, RecyclerView recyclerView) {
        super(context, list, recyclerView);
    }

    @Override
    protected String getLabel(Map<String, String> item) {
        return item.get("timechoose");
    }
}
