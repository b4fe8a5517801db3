/*
 * Lists the statistics time ranges from an array and marks the one whose text equals current. It
 * reuses the item_choice row of the choice grids, so the mark is the TextView's selected state.
 */
package com.valrira.quickestmiddlecomposition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrira.quickestmiddlecomposition.R;

/**
 * The time ranges of the statistics, the one now shown marked.
 */
public class TimeChooseAdapter extends BaseAdapter {
    private final Context context;
    private final String[] labels;
    /**
     * Fixed when the adapter is built; marking another range takes a new adapter.
     */
    private final String current;

    public TimeChooseAdapter(Context context, String[] labels, String current) {
        this.context = context;
        this.labels = labels;
        this.current = current;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_choice, null);
        TextView tvChoice = (TextView) view.findViewById(R.id.tv_choice);
        tvChoice.setText(labels[position]);
        // Labels are matched by text. A null current, or one not in the array, marks no row, and
        // two equal labels would both be marked.
        tvChoice.setSelected(labels[position].equals(current));
        return view;
    }
}
