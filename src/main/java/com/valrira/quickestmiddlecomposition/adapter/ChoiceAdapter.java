/*
 * Serves a grid of text options, one of which may be shown as selected. Subclasses supply each
 * label through getLabel, and the selection is a position kept in selectedPosition. The
 * constructor attaches a touch listener to the given RecyclerView, and it forwards each tap, with
 * the row's adapter position, to whatever listener was set last.
 */
package com.valrira.quickestmiddlecomposition.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.quickestmiddlecomposition.R;

import java.util.List;

import listener.ItemClickListener;

/**
 * A grid of filter options of which one is selected; taps on the RecyclerView it serves reach the
 * OnItemClickListener.
 */
public abstract class ChoiceAdapter<T> extends BaseRecyclerAdapter<ChoiceAdapter.ViewHolder, T> {
    /**
     * -1 matches no position, so no option is selected until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);

        boolean onItemLongClick(View itemView, int position);
    }

    public ChoiceAdapter(Context context, List<T> list, RecyclerView recyclerView) {
        super(context, list);
        // The listener goes on the RecyclerView passed in, not on each row, so that must be the
        // view this adapter serves. Taps that come before setOnItemClickListener is called are
        // dropped by the null check below.
        recyclerView.addOnItemTouchListener(new ItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                if (onItemClickListener != null) {
                    // getAdapterPosition gives the row's current place in the adapter, and it can
                    // be NO_POSITION (-1) while the data is changing.
                    onItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * The text an option shows.
     */
    protected abstract String getLabel(T item);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Every row is redrawn because both the old and the new selected row change state.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvChoice.setText(getLabel(list.get(position)));
        // Selected state lets the row's state lists mark the chosen option; a position out of
        // range marks none.
        holder.tvChoice.setSelected(position == selectedPosition);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvChoice;

        ViewHolder(View itemView) {
            super(itemView);
            tvChoice = (TextView) itemView.findViewById(R.id.tv_choice);
        }
    }
}
