/*
 * Binds course rows from the adapter's own copy of the list: title, a price line and a picture
 * loaded through ImageHelper. Each bind sets a new click listener that opens VideoDetailActivity
 * with the course ids as extras.
 */
package com.valrira.quickestmiddlecomposition.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.activity.VideoDetailActivity;
import com.valrira.quickestmiddlecomposition.bean.SubjectData;
import com.valrira.quickestmiddlecomposition.utils.ImageHelper;

import java.util.List;

/**
 * Course rows: picture, title, and "免费" or the price with the number of buyers. A tap opens the
 * course.
 */
public class RvHotCourseAdapter extends BaseRecyclerAdapter<RvHotCourseAdapter.ViewHolder, SubjectData.HotsBean> {
    /**
     * One helper is made per adapter and shared by the image loads of all rows.
     */
    private final ImageHelper imageHelper;

    public RvHotCourseAdapter(Context context, List<SubjectData.HotsBean> list) {
        super(context, list);
        imageHelper = new ImageHelper(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_hot_course, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SubjectData.HotsBean course = list.get(position);
        holder.tvTitle.setText(course.getTitle());
        // Either check makes a course free: price "0" reads "免费" even when isFree is false.
        // Otherwise a price of "99" with 20 buyers reads "¥99  20人已购买".
        holder.tvPrice.setText(course.isFree() || "0".equals(course.getPrice()) ? "免费" : "¥" + course.getPrice() + "  " + course.getBuyers() + "人已购买");
        // img is used when set; an empty or null img falls back to pic_url.
        imageHelper.loadImage(TextUtils.isEmpty(course.getImg()) ? course.getPic_url() : course.getImg(), holder.ivCourse);
        // The listener is replaced on every bind, so a recycled row opens the course it now shows.
        // course is final so that the inner class can capture it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                // With no cid, the course's own id is sent as "cid".
                bundle.putString("cid", course.getCid() != null ? course.getCid() : course.getId());
                // Only isFree decides this, not the "0" price check above, so other courses send
                // "cid" alone.
                if (course.isFree()) {
                    bundle.putString("vid", course.getId());
                }
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivCourse;
        final TextView tvTitle;
        final TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            ivCourse = (ImageView) itemView.findViewById(R.id.iv_course);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
