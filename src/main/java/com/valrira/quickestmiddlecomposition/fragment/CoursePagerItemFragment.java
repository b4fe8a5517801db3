/*
 * Shows one module's courses in a vertical list. A single private load call fetches the user's
 * chapters for that module and replaces the adapter's data. The loaded flag is shared by every
 * trigger: initView, a visible hint, setPageVisible, selectNewItem and a matching activity result.
 * The flag keeps repeated showings from refetching while still letting a failed or out-of-date
 * page reload. rvCourse acts as the "view is built" signal, so loads requested before initListener
 * are skipped and picked up later.
 */
package com.valrira.quickestmiddlecomposition.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.adapter.RvHotCourseAdapter;
import com.valrira.quickestmiddlecomposition.baseclass.BaseFragment;
import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.bean.MyChapterBean;
import com.valrira.quickestmiddlecomposition.callback.HttpCallback;

import retrofit2.Call;

/**
 * One module's page of the course tab: the user's courses of that module. It loads when it is
 * first shown, and again when shown after its host marked it out of date (setPageVisible(false)).
 */
public class CoursePagerItemFragment extends BaseFragment {
    private RecyclerView rvCourse;
    private RvHotCourseAdapter adapter;
    private int moduleId;
    private boolean loaded;

    /**
     * The module id goes in the arguments Bundle so that it is kept if the fragment is recreated.
     * initView reads it back under the same key.
     */
    public static CoursePagerItemFragment newInstance(int moduleId) {
        CoursePagerItemFragment fragment = new CoursePagerItemFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("module_id", moduleId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_hot_course_list_layout, container, false);
    }

    @Override
    public void initListener(View view) {
        rvCourse = (RecyclerView) view.findViewById(R.id.rv_hot_course);
        rvCourse.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Created with null data and filled only by a successful load.
        adapter = new RvHotCourseAdapter(activity, null);
        rvCourse.setAdapter(adapter);
    }

    @Override
    public void initView() {
        moduleId = getArguments().getInt("module_id");
        // Reset here so that the check below, or a later visible hint, loads into this view.
        loaded = false;
        // Covers a page that was already visible before its list existed, whose setUserVisibleHint
        // call skipped loading because rvCourse was null.
        if (getUserVisibleHint()) {
            load();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when all three hold: shown, not yet loaded, and list built.
        if (isVisibleToUser && !loaded && rvCourse != null) {
            load();
        }
    }

    /**
     * false marks the page out of date, so it reloads when it is shown next.
     */
    @Override
    public void setPageVisible(boolean visible) {
        // This can only clear the flag, never set it. For example, loaded=true with visible=false
        // gives false. loaded=false with visible=true stays false, because only load sets it true.
        loaded = loaded && visible;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Reloads the page and shows its first course, where a newly added course comes.
     */
    public void selectNewItem() {
        // Does nothing before the list exists. The page then loads by itself when shown.
        if (rvCourse != null) {
            load();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 5016 reloads the list. Any other result leaves it as it is.
        if (resultCode == 5016 && rvCourse != null) {
            load();
        }
    }

    private void load() {
        // Set before the request rather than on success, so a second visible hint while the
        // request is in flight does not start another one.
        loaded = true;
        apiService.getMyChapter(1, moduleId, "android").enqueue(new HttpCallback<BaseResponse<MyChapterBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<MyChapterBean>> call, BaseResponse<MyChapterBean> response) {
                // Guards an answer that arrives when no list is bound.
                if (rvCourse == null) {
                    return;
                }
                // HttpCallback calls onSuccess only with a non-null body whose code is 0.
                adapter.setData(response.getData().getChapters());
                // Scrolling to the top shows the first course, which is where selectNewItem
                // expects a newly added one to appear.
                rvCourse.scrollToPosition(0);
            }

            @Override
            public void onError(int code, String msg) {
                // Clearing the flag lets the next showing retry the request.
                loaded = false;
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
