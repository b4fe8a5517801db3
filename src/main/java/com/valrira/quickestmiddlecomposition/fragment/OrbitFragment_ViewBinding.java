/*
 * Binds the tab strip and ViewPager fields of OrbitFragment from its inflated layout by id and
 * type, failing on a missing or mistyped view. unbind nulls both fields and throws if it is called
 * a second time.
 */
package com.valrira.quickestmiddlecomposition.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.view.TabLayout.TabLayout;
import butterknife.internal.Utils;

public class OrbitFragment_ViewBinding implements Unbinder {
    private OrbitFragment target;

    public OrbitFragment_ViewBinding(OrbitFragment target, View source) {
        this.target = target;

        target.tlStatistics = Utils.findRequiredViewAsType(source, R.id.tl_statistics, "field 'tlStatistics'", TabLayout.class);
        target.vpStatistics = Utils.findRequiredViewAsType(source, R.id.vp_statistics, "field 'vpStatistics'", ViewPager.class);
    }

    @Override
    public void unbind() {
        OrbitFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes any later unbind fail.
        this.target = null;

        target.tlStatistics = null;
        target.vpStatistics = null;
    }
}
