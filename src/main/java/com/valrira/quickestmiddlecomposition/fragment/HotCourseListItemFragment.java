/*
 * Shows hot course entries as a vertical list in a RecyclerView inside a fragment. The list must
 * be passed in through setHots before initListener runs, because initListener builds the adapter
 * from whatever list the field holds at that moment. A later setHots only replaces the field and
 * does not reach the adapter that already exists.
 */
package com.valrira.quickestmiddlecomposition.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.adapter.RvHotCourseAdapter;
import com.valrira.quickestmiddlecomposition.baseclass.BaseFragment;
import com.valrira.quickestmiddlecomposition.bean.SubjectData;

import java.util.List;

public class HotCourseListItemFragment extends BaseFragment {
    @BindView(R.id.rv_hot_course)
    RecyclerView rvHotCourse;
    /**
     * Stays null until setHots is called, and is passed to the adapter unchanged.
     */
    private List<SubjectData.HotsBean> hots;
    private RvHotCourseAdapter adapter;
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the caller decides where the view is added; container still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.fragment_hot_course_list_layout, container, false);
        return view;
    }
    @Override
    public void initView() {
    }
    @Override
    public void initData() {
    }

    @Override
    public void initListener(View view) {
        // activity comes from BaseFragment. The adapter is given the list reference held at this
        // moment.
        adapter = new RvHotCourseAdapter(activity, hots);
        // The layout is vertical and not reversed, so items stack from top to bottom in list
        // order.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvHotCourse.setLayoutManager(mLayoutManager);
        rvHotCourse.setAdapter(adapter);
    }

    public void setHots(List<SubjectData.HotsBean> hots) {
        this.hots = hots;
    }
}
