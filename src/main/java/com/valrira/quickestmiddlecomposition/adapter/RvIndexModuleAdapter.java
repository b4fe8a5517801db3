/*
 * Shows a list of ModulesBean items in a RecyclerView, one text row per item showing its name.
 * Rows are inflated from item_rv_index_module, and each holder gets its TextView through
 * ButterKnife when it is built. Binding reads the item at the given position from the list
 * inherited from the base adapter.
 */
package com.valrira.quickestmiddlecomposition.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.bean.SubjectData.ModulesBean;

import java.util.List;

public class RvIndexModuleAdapter extends BaseRecyclerAdapter<RvIndexModuleAdapter.ViewHolder, ModulesBean> {

    public RvIndexModuleAdapter(Context context, List<ModulesBean> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_* attributes on the row's root element are not applied
        // against the RecyclerView parent.
        View view = inflater.inflate(R.layout.item_rv_index_module, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ModulesBean modulesBean = list.get(position);
        holder.tvModule.setText(modulesBean.getName());
        // Recycled rows reuse views, so this drops any click listener left on the reused view.
        holder.tvModule.setOnClickListener(null);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_module)
        TextView tvModule;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills tvModule, which onBindViewHolder relies on being set.
            ButterKnife.bind(this, itemView);
        }
    }
}
