package com.valrira.quickestmiddlecomposition.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.view.TabLayout.TabLayout;
import bindutils.ViewFinder;

/**
 * Binds OrbitFragment's tab layout and pager; unbind() clears them and allows only one call.
 */
public class OrbitFragment_ViewBinding implements Unbinder {
    private OrbitFragment target;

    public OrbitFragment_ViewBinding(OrbitFragment target, View source) {
        this.target = target;

        target.tlStatistics = ViewFinder.findRequiredViewAsType(source, R.id.tl_statistics, "field 'tlStatistics'", TabLayout.class);
        target.vpStatistics = ViewFinder.findRequiredViewAsType(source, R.id.vp_statistics, "field 'vpStatistics'", ViewPager.class);
    }

    @Override
    public void unbind() {
        OrbitFragment target = this.target;
        // This guard makes a second unbind call fail instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlStatistics = null;
        target.vpStatistics = null;
    }
}
