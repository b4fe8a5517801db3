/*
 * Lists schools for a single choice and ticks the one whose id equals selectedId. Rows are drawn
 * by SingleChoiceAdapter.bindSingleChoiceRow, so both lists share one row layout.
 */
package com.valrira.quickestmiddlecomposition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valrira.quickestmiddlecomposition.bean.SchoolBean;

import java.util.List;

/**
 * Shows the caller's own list of schools, the one with the selected id ticked.
 */
public class SchoolAdapter extends BaseAdapter {
    private final Context context;
    private final List<SchoolBean> schools;
    /**
     * Compared with school ids, not positions. An id that no school has leaves every row unticked.
     */
    private int selectedId;

    public SchoolAdapter(Context context, List<SchoolBean> schools, int selectedId) {
        this.context = context;
        this.schools = schools;
        this.selectedId = selectedId;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        // All rows are redrawn so the old tick is cleared as the new one is drawn.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return schools.size();
    }

    @Override
    public Object getItem(int position) {
        return schools.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The school id is also the row id, so ListView callbacks that pass an id receive the
        // school id.
        return schools.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SchoolBean school = schools.get(position);
        return SingleChoiceAdapter.bindSingleChoiceRow(context, convertView, parent, school.getName(), school.getId() == selectedId);
    }
}
