/*
 * Binds watch-history rows, title and time, from the adapter's own copy of the list. setData on
 * the base replaces the rows and redraws them.
 */
package com.valrira.quickestmiddlecomposition.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.bean.VideoHistoryData;

import java.util.List;

/**
 * Watched videos: title and the time they were watched.
 */
public class RvVideoHistoryAdapter extends BaseRecyclerAdapter<RvVideoHistoryAdapter.ViewHolder, VideoHistoryData> {

    public RvVideoHistoryAdapter(Context context, List<VideoHistoryData> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_video_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoHistoryData video = list.get(position);
        holder.tvTitle.setText(video.getTitle());
        // The time is shown as the string the data holds; nothing here formats it.
        holder.tvTime.setText(video.getTime());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvTime;

        /**
         * Each view is looked up once, when the holder is made, and kept in a final field, so
         * binding a row does no findViewById.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
