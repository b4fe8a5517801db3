/*
 * Shows a paged list of watched videos with pull-to-refresh and load-more, and opens a video's
 * detail screen on tap. Refresh and load-more only set the page counter and call loadVideoHistory.
 * Its success callback merges the reply into historyList and the adapter and stops both spinners,
 * and its error callback undoes a load-more step. The tap handler reads rows from historyList by
 * position, so that list has to mirror the adapter's rows.
 */
package com.valrira.quickestmiddlecomposition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.adapter.RvVideoHistoryAdapter;
import com.valrira.quickestmiddlecomposition.baseclass.BaseActivity;
import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.bean.VideoHistoryData;
import com.valrira.quickestmiddlecomposition.callback.HttpCallback;

import listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class VideoHistoryActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener {
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    @BindView(R.id.can_content_view)
    RecyclerView rvVideoHistory;
    @BindView(R.id.ll_no_record)
    LinearLayout llNoRecord;
    /**
     * Holds the same rows in the same order as the adapter, so a tapped position picks the right
     * video.
     */
    private List<VideoHistoryData> historyList = new ArrayList<>();
    private RvVideoHistoryAdapter adapter;
    /**
     * 1-based number of the page last requested; 1 means a fresh list.
     */
    private int page = 1;
    private LinearLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_history;
    }

    @Override
    public void initView() {
        crlRefresh.setOnRefreshListener(this);
        crlRefresh.setOnLoadMoreListener(this);
        adapter = new RvVideoHistoryAdapter(activity, historyList);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvVideoHistory.setAdapter(adapter);
        rvVideoHistory.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {
        loadVideoHistory();
    }

    @Override
    public void initListener() {
        rvVideoHistory.addOnItemTouchListener(new ItemClickListener(rvVideoHistory) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                int position = holder.getAdapterPosition();
                // The adapter position is used directly as an index into historyList.
                VideoHistoryData data = historyList.get(position);
                Intent intent = new Intent(activity, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                // VideoDetailActivity receives getCid under "cid" and getId under "vid".
                bundle.putString("cid", data.getCid());
                bundle.putString("vid", data.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    private void loadVideoHistory() {
        // The first argument is 1 on every call; only page changes between requests.
        apiService.getVideoHistory(1, page).enqueue(new HttpCallback<BaseResponse<List<VideoHistoryData>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<VideoHistoryData>>> call, BaseResponse<List<VideoHistoryData>> response) {
                List<VideoHistoryData> data = response.getData();
                // The list is cleared on the reply rather than in onRefresh, so old rows stay on
                // screen until page 1 answers.
                if (page == 1) {
                    historyList.clear();
                }
                // A null or empty page is treated as the end of the data. It shows the placeholder
                // and empties the adapter on page 1, and a toast on later pages.
                if (data != null && data.size() > 0) {
                    historyList.addAll(data);
                    llNoRecord.setVisibility(View.GONE);
                    if (page == 1) {
                        // On page 1 the adapter is handed the reply, and historyList holds the
                        // same rows after the clear and addAll, e.g. 10 rows in each.
                        adapter.setData(data);
                    } else {
                        // Later pages are appended to both lists, e.g. a page 2 of 10 rows takes
                        // each from 10 to 20 rows.
                        adapter.addData(data);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (page != 1) {
                        Toast.makeText(activity, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    } else {
                        llNoRecord.setVisibility(View.VISIBLE);
                        adapter.setData(historyList);
                    }
                }

                // Both completion calls run whichever gesture started the load, so neither spinner
                // is left running.
                crlRefresh.loadMoreComplete();
                crlRefresh.refreshComplete();
            }

            @Override
            public void onError(int code, String message) {
                // On error the page number is rolled back, so the next load-more asks for the
                // page that failed again.
                if (page > 1) {
                    page--;
                }
                crlRefresh.loadMoreComplete();
                crlRefresh.refreshComplete();
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; a failed page rolls it back, an empty one still
        // advances the counter.
        page++;
        loadVideoHistory();
    }

    @Override
    public void onRefresh() {
        // The page is reset before the request; the list is cleared when page 1's reply arrives,
        // and setData then shows the rows, or none when page 1 is empty.
        page = 1;
        loadVideoHistory();
    }
}
