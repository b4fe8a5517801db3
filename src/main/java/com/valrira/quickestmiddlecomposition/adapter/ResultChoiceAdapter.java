/*
 * Fills the choice grid with answer-result options, each a map whose "resultchoose" entry is the
 * label.
 */
package com.valrira.quickestmiddlecomposition.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;
import java.util.Map;

/**
 * The answer results to filter by, each under the key "resultchoose".
 */
public class ResultChoiceAdapter extends ChoiceAdapter<Map<String, String>> {

    public ResultChoiceAdapter(Context context, List<Map<String, String>> list, RecyclerView recyclerView) {
        super(context, list, recyclerView);
    }

    @Override
    protected String getLabel(Map<String, String> item) {
        // A map without that key gives null, and the row shows no text.
        return item.get("resultchoose");
    }
}
