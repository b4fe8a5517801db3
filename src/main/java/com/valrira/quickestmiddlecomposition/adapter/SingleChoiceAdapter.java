/*
 * Lists names from an array and ticks the row at selectedPosition. Its static bindSingleChoiceRow
 * draws each row and is also used by SchoolAdapter, which ticks by id rather than by position.
 */
package com.valrira.quickestmiddlecomposition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrira.quickestmiddlecomposition.R;

/**
 * A list of names of which the one at the selected position is ticked.
 */
public class SingleChoiceAdapter extends BaseAdapter {
    private final Context context;
    private final String[] names;
    /**
     * A value outside the array, such as -1, ticks no row.
     */
    private int selectedPosition;

    public SingleChoiceAdapter(Context context, String[] names, int selectedPosition) {
        this.context = context;
        this.names = names;
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws every row so that the previous tick disappears.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindSingleChoiceRow(context, convertView, parent, names[position], position == selectedPosition);
    }

    /**
     * Fills a row of item_single_choice: the name, and the tick when it is the chosen one.
     */
    static View bindSingleChoiceRow(Context context, View convertView, ViewGroup parent, String name, boolean chosen) {
        // A recycled view keeps its old text and tick, so both are set again on every call.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_single_choice, null);
        ((TextView) view.findViewById(R.id.tv_name)).setText(name);
        // INVISIBLE keeps the tick's space, unlike GONE, so the names line up whether a row is
        // chosen or not.
        view.findViewById(R.id.itv_check).setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
