/*
 * Lists lottery winners, one text row each, reading straight from the caller's list. A recycled
 * row view is reused instead of inflating a new one.
 */
package com.valrira.quickestmiddlecomposition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.bean.LotteryListBean;

import java.util.List;

/**
 * The recent winners of the lottery, from the caller's own list.
 */
public class LotteryNameAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept by reference, so changes the caller makes to the list show after notifyDataSetChanged.
     */
    private final List<LotteryListBean.LotlistBean> winners;

    public LotteryNameAdapter(Context context, List<LotteryListBean.LotlistBean> winners) {
        this.context = context;
        this.winners = winners;
    }

    @Override
    public int getCount() {
        return winners.size();
    }

    @Override
    public Object getItem(int position) {
        return winners.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with a null parent means the list gives the row's root no layout parameters.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_lottery_name, null);
        // The row text puts the winner's nick and prize name into one fixed sentence.
        LotteryListBean.LotlistBean winner = winners.get(position);
        ((TextView) view.findViewById(R.id.tv_lottery_name)).setText("恭喜 " + winner.getNick() + " 抽中了 " + winner.getName());
        return view;
    }
}
