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
 * Binds the views to the fragment's fields and clears them again on unbind.
 */
public class VideoOrbitFragment_ViewBinding implements Unbinder {
  private VideoOrbitFragment target;

  public VideoOrbitFragment_ViewBinding(VideoOrbitFragment target, View source) {
    this.target = target;

    target.crlRefresh = ab.b_2.a(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.ccvBgChart = ab.b_2.a(source, R.id.ccv_bg_chart, "field 'ccvBgChart'", BarChart.class);
    target.ccvWhatchTime = ab.b_2.a(source, R.id.ccv_whatch_time, "field 'ccvWhatchTime'", BarChart.class);
    target.tvTimeChoose = ab.b_2.a(source, R.id.tv_time_choose, "field 'tvTimeChoose'", TextView.class);
    target.chartVideoCountPie = ab.b_2.a(source, R.id.chart_videoCount_Pie, "field 'chartVideoCountPie'", PieChart.class);
    target.tvPercent = ab.b_2.a(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.tvSubject = ab.b_2.a(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvWatchedVideoNum = ab.b_2.a(source, R.id.tv_watched_video_num, "field 'tvWatchedVideoNum'", TextView.class);
    target.tvNotWatchedVideoNum = ab.b_2.a(source, R.id.tv_not_watched_video_num, "field 'tvNotWatchedVideoNum'", TextView.class);
    target.tvWatchedVideoTime = ab.b_2.a(source, R.id.tv_watched_video_time, "field 'tvWatchedVideoTime'", TextView.class);
    target.gvSubject = ab.b_2.a(source, R.id.gv_subject, "field 'gvSubject'", MyGridView.class);
    target.tvAllWatchedVideoNum = ab.b_2.a(source, R.id.tv_all_watched_video_num, "field 'tvAllWatchedVideoNum'", TextView.class);
    target.tvAllWatchedVideoTime = ab.b_2.a(source, R.id.tv_all_watched_video_time, "field 'tvAllWatchedVideoTime'", TextView.class);
    target.tvBeatStudentPercent = ab.b_2.a(source, R.id.tv_beat_student_percent, "field 'tvBeatStudentPercent'", TextView.class);
    target.llCheckLastStudyReport = ab.b_2.a(source, R.id.ll_check_last_study_report, "field 'llCheckLastStudyReport'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoOrbitFragment target = this.target;
    // unbind may be called only once; calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.crlRefresh = null;
    target.ccvBgChart = null;
    target.ccvWhatchTime = null;
    target.tvTimeChoose = null;
    target.chartVideoCountPie = null;
    target.tvPercent = null;
    target.tvSubject = null;
    target.tvWatchedVideoNum = null;
    target.tvNotWatchedVideoNum = null;
    target.tvWatchedVideoTime = null;
    target.gvSubject = null;
    target.tvAllWatchedVideoNum = null;
    target.tvAllWatchedVideoTime = null;
    target.tvBeatStudentPercent = null;
    target.llCheckLastStudyReport = null;
  }
}
