/*
 * Hosts two statistics pages, one for video and one for tests, in a ViewPager paired with a tab
 * strip. initView builds both child fragments, passes them to the adapter with titles from a
 * string array, and links the tabs to the pager. A visibility flag set through setPageVisible
 * decides whether onVisibilityChanged asks each page to reload its data.
 */
package com.valrira.quickestmiddlecomposition.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.adapter.FragmentListAdapter;
import com.valrira.quickestmiddlecomposition.baseclass.BaseFragment;
import com.valrira.quickestmiddlecomposition.view.TabLayout.TabLayout;
import listener.VisibilityListener;

import java.util.ArrayList;
import java.util.List;

public class OrbitFragment extends BaseFragment implements VisibilityListener {
    @BindView(R.id.tl_statistics)
    TabLayout tlStatistics;
    @BindView(R.id.vp_statistics)
    ViewPager vpStatistics;

    /**
     * Holds the two pages in tab order: video first, then test.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private VideoOrbitFragment videoFragment;
    private TestOrbitFragment testFragment;
    private boolean visible = false;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_orbit, container, false);
    }

    /**
     * Only stores the flag; it takes effect on the next visibility change.
     */
    @Override
    public void setPageVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        // Reloads happen only when the flag is set and the fragment reports that it is no longer
        // visible to the user; both pages receive false in loadData.
        if (visible && !isVisibleToUser) {
            // Detached fragments are skipped.
            if (videoFragment != null && !videoFragment.isDetached()) {
                videoFragment.loadData(false);
            }
            if (testFragment != null && !testFragment.isDetached()) {
                testFragment.loadData(false);
            }
        }
    }

    @Override
    public void initListener(View view) {
    }

    @Override
    public void initView() {
        videoFragment = new VideoOrbitFragment();
        testFragment = new TestOrbitFragment();

        fragments.add(videoFragment);
        fragments.add(testFragment);

        // The pages are managed by the child fragment manager, so their lifecycle is bound to this fragment.
        vpStatistics.setAdapter(new FragmentListAdapter(getChildFragmentManager(), fragments, getResources().getStringArray(R.array.arr_orbit_titles)));
        tlStatistics.setIndicatorAutoFitText(true);
        tlStatistics.setupWithViewPager(vpStatistics);
    }

    @Override
    public void initData() {
    }
}
