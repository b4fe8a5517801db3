/*
 * Connects the five view fields of MyCourseFragment to views in an inflated layout and later
 * releases them. The constructor looks up each id in the given source view and casts the result to
 * the field's type, failing when a view is missing or has another type. unbind nulls the same
 * fields and may run only once per binding.
 */
package com.valrira.quickestmiddlecomposition.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.view.IconTextView;
import com.valrira.quickestmiddlecomposition.view.TabLayout.TabLayout;
import butterknife.internal.Utils;

public class MyCourseFragment_ViewBinding implements Unbinder {
    private MyCourseFragment target;

    public MyCourseFragment_ViewBinding(MyCourseFragment target, View source) {
        this.target = target;

        target.tvToDownload = Utils.findRequiredViewAsType(source, R.id.itv_to_download, "field 'tvToDownload'", IconTextView.class);
        target.tlCourse = Utils.findRequiredViewAsType(source, R.id.tl_course, "field 'tlCourse'", TabLayout.class);
        target.vpCourse = Utils.findRequiredViewAsType(source, R.id.vp_course, "field 'vpCourse'", ViewPager.class);
        target.layoutBlank = Utils.findRequiredViewAsType(source, R.id.layout_blank, "field 'layoutBlank'", FrameLayout.class);
        target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    }

    @Override
    public void unbind() {
        MyCourseFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding must be released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToDownload = null;
        target.tlCourse = null;
        target.vpCourse = null;
        target.layoutBlank = null;
        target.tvRefresh = null;
    }
}
