package com.valrira.quickestmiddlecomposition.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's RecyclerView adapters. The adapter keeps its own copy of the rows: setData
 * replaces them and shows them, addData appends them and leaves the refresh to the caller.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    protected Context context;
    protected List<T> list;
    protected LayoutInflater inflater;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        // Copied, so later changes to the caller's list do not reach the rows; a null list starts
        // empty.
        this.list = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<T> data) {
        // Unlike the constructor, this does not accept null: copying null data throws.
        list = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        list.addAll(data);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
