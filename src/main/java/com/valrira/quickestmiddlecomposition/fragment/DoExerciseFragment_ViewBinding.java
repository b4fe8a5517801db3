/*
 * Looks up each of the exercise screen's views by resource id in an inflated layout and stores it
 * on the matching DoExerciseFragment field, then sets every one of those fields back to null in
 * unbind. The constructor must receive the root of that layout, and unbind may run only once per
 * instance. The target field is the only state, and it doubles as the marker that unbind has
 * already run.
 */
package com.valrira.quickestmiddlecomposition.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.view.IconTextView;

/**
 * Binds every view field of DoExerciseFragment from an inflated layout and clears them again on
 * unbind, so the fragment holds no view references after its view is gone.
 */
public class DoExerciseFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment from construction until unbind and is null afterwards, which is how
     * unbind recognises a second call.
     */
    private DoExerciseFragment target;

    /**
     * source must be the root of the inflated exercise layout. Each lookup throws
     * IllegalStateException naming the field if its id is missing or the view has another class,
     * so a layout edit that drops or retypes a view fails here rather than later as a null field.
     */
    public DoExerciseFragment_ViewBinding(DoExerciseFragment target, View source) {
        this.target = target;

        // The quoted string only feeds that exception's message, so it should match the field name
        // for the error to point at the right field.
        target.tvExerciseRange = Utils.findRequiredViewAsType(source, R.id.tv_exercise_range, "field 'tvExerciseRange'", TextView.class);
        target.iconExerciseRange = Utils.findRequiredViewAsType(source, R.id.icon_exercise_range, "field 'iconExerciseRange'", IconTextView.class);
        target.layoutExerciseRange = Utils.findRequiredViewAsType(source, R.id.layout_exercise_range, "field 'layoutExerciseRange'", RelativeLayout.class);
        target.tvExerciseResult = Utils.findRequiredViewAsType(source, R.id.tv_exercise_result, "field 'tvExerciseResult'", TextView.class);
        target.iconExerciseResult = Utils.findRequiredViewAsType(source, R.id.icon_exercise_result, "field 'iconExerciseResult'", IconTextView.class);
        target.layoutExerciseResult = Utils.findRequiredViewAsType(source, R.id.layout_exercise_result, "field 'layoutExerciseResult'", RelativeLayout.class);
        target.tvExerciseTime = Utils.findRequiredViewAsType(source, R.id.tv_exercise_time, "field 'tvExerciseTime'", TextView.class);
        target.iconExerciseTime = Utils.findRequiredViewAsType(source, R.id.icon_exercise_time, "field 'iconExerciseTime'", IconTextView.class);
        target.layoutExerciseTime = Utils.findRequiredViewAsType(source, R.id.layout_exercise_time, "field 'layoutExerciseTime'", RelativeLayout.class);
        target.layoutRangeChose = Utils.findRequiredViewAsType(source, R.id.layout_range_chose, "field 'layoutRangeChose'", LinearLayout.class);
        // The divider views are bound as plain View, so any view class under these ids is accepted
        // without a cast check.
        target.viewDivider4 = Utils.findRequiredView(source, R.id.view_divider4, "field 'viewDivider4'");
        target.viewDivider1 = Utils.findRequiredView(source, R.id.view_divider1, "field 'viewDivider1'");
        target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
        target.viewDivider2 = Utils.findRequiredView(source, R.id.view_divider2, "field 'viewDivider2'");
        target.tvExerciseInfo = Utils.findRequiredViewAsType(source, R.id.tv_exerciseInfo, "field 'tvExerciseInfo'", TextView.class);
        target.webviewContent = Utils.findRequiredViewAsType(source, R.id.webviewContent, "field 'webviewContent'", WebView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.viewDivider3 = Utils.findRequiredView(source, R.id.view_divider3, "field 'viewDivider3'");
        target.btnLast = Utils.findRequiredViewAsType(source, R.id.btn_last, "field 'btnLast'", Button.class);
        target.tvExerciseProgress = Utils.findRequiredViewAsType(source, R.id.tv_exercise_progress, "field 'tvExerciseProgress'", TextView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
        target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", RelativeLayout.class);
        target.tvBlank = Utils.findRequiredViewAsType(source, R.id.tv_blank, "field 'tvBlank'", TextView.class);
        target.layoutBlank = Utils.findRequiredViewAsType(source, R.id.layout_blank, "field 'layoutBlank'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local before clearing the field, so the nulling below still reaches
        // the fragment that was bound.
        DoExerciseFragment target = this.target;
        // A repeated unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here. A field added to one list must be
        // added to the other, or the fragment keeps a reference to a detached view.
        target.tvExerciseRange = null;
        target.iconExerciseRange = null;
        target.layoutExerciseRange = null;
        target.tvExerciseResult = null;
        target.iconExerciseResult = null;
        target.layoutExerciseResult = null;
        target.tvExerciseTime = null;
        target.iconExerciseTime = null;
        target.layoutExerciseTime = null;
        target.layoutRangeChose = null;
        target.viewDivider4 = null;
        target.viewDivider1 = null;
        target.tvVideoTitle = null;
        target.viewDivider2 = null;
        target.tvExerciseInfo = null;
        target.webviewContent = null;
        target.scrollView = null;
        target.viewDivider3 = null;
        target.btnLast = null;
        target.tvExerciseProgress = null;
        target.btnNext = null;
        target.layoutButton = null;
        target.tvBlank = null;
        target.layoutBlank = null;
    }
}
