/*
 * Draws the subject grid, one cell per entry in the caller's list. Each cell shows the module
 * value rounded to a whole percent, an optional background resource and the module name.
 */
package com.valrira.quickestmiddlecomposition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.bean.SubjectIndexData;

import java.util.List;

/**
 * The charts' subject grid from the caller's own list: each module's share on its circle and its
 * name below.
 */
public class SubjectGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<SubjectIndexData> subjects;

    public SubjectGridAdapter(Context context, List<SubjectIndexData> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_subject_grid, null);
        SubjectIndexData subject = subjects.get(position);
        TextView tvValue = (TextView) view.findViewById(R.id.tv_subject_value);
        // The value is taken as already a percentage and is not multiplied: 66.5 rounds to 67 and
        // shows "67%".
        tvValue.setText(Math.round(subject.getModuleValue()) + "%");
        // 0 stands for no resource, and then the cell's background is left as it is.
        if (subject.getModuleBgResId() != 0) {
            tvValue.setBackgroundResource(subject.getModuleBgResId());
        }
        ((TextView) view.findViewById(R.id.tv_subject_name)).setText(subject.getModuleName());
        return view;
    }
}
