package com.valrira.quickestmiddlecomposition.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.view.MyGridView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Binds the fragment's annotated view fields to the views of its layout. The fields must stay
 * non-private for these direct assignments to compile.
 */
public class TestOrbitFragment_ViewBinding implements Unbinder {
  private TestOrbitFragment target;

  public TestOrbitFragment_ViewBinding(TestOrbitFragment target, View source) {
    this.target = target;

    // Each lookup binds a view from the inflated layout by id and checks that it has the expected
    // type. The quoted field name is only used in error messages.
    target.crlRefresh = ab.b_2.a(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.ccvBgChart = ab.b_2.a(source, R.id.ccv_bg_chart, "field 'ccvBgChart'", BarChart.class);
    target.ccvTestNum = ab.b_2.a(source, R.id.ccv_test_num, "field 'ccvTestNum'", BarChart.class);
    target.tvTimeChoose = ab.b_2.a(source, R.id.tv_time_choose, "field 'tvTimeChoose'", TextView.class);
    target.chartTestCountPie = ab.b_2.a(source, R.id.chart_testCount_Pie, "field 'chartTestCountPie'", PieChart.class);
    target.tvPercent = ab.b_2.a(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.tvSubject = ab.b_2.a(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvCompleteQuestionNum = ab.b_2.a(source, R.id.tv_complete_question_num, "field 'tvCompleteQuestionNum'", TextView.class);
    target.tvRightRate = ab.b_2.a(source, R.id.tv_right_rate, "field 'tvRightRate'", TextView.class);
    target.tvDoQueationTime = ab.b_2.a(source, R.id.tv_do_queation_time, "field 'tvDoQueationTime'", TextView.class);
    target.gvSubject = ab.b_2.a(source, R.id.gv_subject, "field 'gvSubject'", MyGridView.class);
    target.tvTotalCompleteQuestionNum = ab.b_2.a(source, R.id.tv_total_complete_question_num, "field 'tvTotalCompleteQuestionNum'", TextView.class);
    target.tvTotalTightRate = ab.b_2.a(source, R.id.tv_total_tight_rate, "field 'tvTotalTightRate'", TextView.class);
    target.tvBeatStudentPercent = ab.b_2.a(source, R.id.tv_beat_student_percent, "field 'tvBeatStudentPercent'", TextView.class);
    target.llCheckLastStudyReport = ab.b_2.a(source, R.id.ll_check_last_study_report, "field 'llCheckLastStudyReport'", LinearLayout.class);
  }
}
