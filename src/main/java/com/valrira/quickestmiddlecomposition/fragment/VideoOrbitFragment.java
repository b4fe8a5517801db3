/*
 * Shows a student's video-learning report: totals, a per-subject pie chart with a matching subject
 * grid, and a bar chart of watch time. loadData starts two network requests together and uses
 * learnInfoLoaded and watchTimeLoaded so that only the later of the two callbacks stops the
 * pull-to-refresh and closes the loading dialog. The learn-info response drives
 * updateSubjectChart, which rebuilds the subjects list shared with the grid adapter and the
 * pieIndexes map from pie slices back to subjects. The watch-time response drives
 * updateWatchTimeChart. Picking a range in the time dialog or pulling to refresh reloads both.
 */
package com.valrira.quickestmiddlecomposition.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.quickestmiddlecomposition.R;
import com.valrira.quickestmiddlecomposition.activity.VideoHistoryActivity;
import com.valrira.quickestmiddlecomposition.adapter.SubjectGridAdapter;
import com.valrira.quickestmiddlecomposition.adapter.TimeChooseAdapter;
import com.valrira.quickestmiddlecomposition.baseclass.BaseFragment;
import com.valrira.quickestmiddlecomposition.baseclass.BaseResponse;
import com.valrira.quickestmiddlecomposition.bean.SubjectIndexData;
import com.valrira.quickestmiddlecomposition.bean.VideoLearnInfoBean;
import com.valrira.quickestmiddlecomposition.bean.VideoWatchTimeBean;
import com.valrira.quickestmiddlecomposition.callback.HttpCallback;
import com.valrira.quickestmiddlecomposition.net.TokenStore;
import com.valrira.quickestmiddlecomposition.utils.DateUtils;
import com.valrira.quickestmiddlecomposition.utils.ChartUtils;
import com.valrira.quickestmiddlecomposition.view.MyGridView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

/**
 * 视频轨迹模块
 */
public class VideoOrbitFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    @BindView(R.id.ccv_bg_chart)
    BarChart ccvBgChart;
    @BindView(R.id.ccv_whatch_time)
    BarChart ccvWhatchTime;
    @BindView(R.id.tv_time_choose)
    TextView tvTimeChoose;
    @BindView(R.id.chart_videoCount_Pie)
    PieChart chartVideoCountPie;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_watched_video_num)
    TextView tvWatchedVideoNum;
    @BindView(R.id.tv_not_watched_video_num)
    TextView tvNotWatchedVideoNum;
    @BindView(R.id.tv_watched_video_time)
    TextView tvWatchedVideoTime;
    //显示各科目学习指数的gridview
    @BindView(R.id.gv_subject)
    MyGridView gvSubject;
    //累计视频数量
    @BindView(R.id.tv_all_watched_video_num)
    TextView tvAllWatchedVideoNum;
    //累计视频时长
    @BindView(R.id.tv_all_watched_video_time)
    TextView tvAllWatchedVideoTime;
    //打败同学百分比
    @BindView(R.id.tv_beat_student_percent)
    TextView tvBeatStudentPercent;
    //查看上次学习报告
    @BindView(R.id.ll_check_last_study_report)
    LinearLayout llCheckLastStudyReport;

    /**
     * timeLabels and timePatterns are parallel arrays read from resources, so the pattern at a
     * position belongs to the label at that position.
     */
    private String[] timeLabels;//timeLabels 显示在选择页面中的时间
    private String[] timePatterns;//timePatterns 请求接口时使用的时间段
    /**
     * Changed only by the time dialog; the watch-time request does not read it.
     */
    private String timeRange = "week";//timePatterns 的默认值
    /**
     * X-axis labels for both bar charts, built from the token store's request time and rebuilt on
     * every successful watch-time response.
     */
    private List<String> dateLabels;
    /**
     * One colour per entry of watchTimeValues, in the same order; both lists are cleared and
     * refilled together in updateWatchTimeChart.
     */
    private List<Integer> barColors;
    private String[] moduleBgNames;//各个科目对应的文件名
    private String[] moduleColorStrs;//各个科目对应的颜色
    private List<Float> watchTimeValues;
    private VideoLearnInfoBean videoLearnInfo;//智能分析的bean
    private VideoWatchTimeBean videoWatchTime;//视频观看时长的bean
    private List<SubjectIndexData> subjects;//学习指数的数据bean
    private SubjectGridAdapter subjectAdapter;
    /**
     * Maps each pie slice position to an index in subjects; subjects with a zero value get no
     * slice, so slice i shows subject pieIndexes.get(i).
     */
    private List<Integer> pieIndexes;
    private int noDataColor;//空态
    /**
     * Holds a single no-data colour for the background bar chart.
     */
    private List<Integer> bgColors;
    /**
     * Starts at 0 and is raised in updateWatchTimeChart whenever a larger watch-time value
     * appears; it is passed to the background bar chart.
     */
    private float maxWatchTime;

    /**
     * Both flags are reset to false at the start of loadData and set to true by either the success
     * or the error callback of their own request.
     */
    private boolean learnInfoLoaded = false;//智能分析异步请求,和视频观看时长异步请求都结束之后,才结束刷新
    private boolean watchTimeLoaded = false;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup group) {
        // Inflated with a null root and without attaching, so the fragment framework places the
        // returned view.
        return layoutInflater.inflate(R.layout.fragment_video_orbit, null, false);
    }

    @Override
    public void initListener(View view) {
        crlRefresh.setOnRefreshListener(this);

        // Reused later whenever the pie chart falls back to its empty state.
        noDataColor = activity.getResources().getColor(R.color.nodata_color);

        // The pie stays in its empty state until the learn-info response arrives.
        ChartUtils.setEmptyPieChart(chartVideoCountPie, noDataColor);

        bgColors = new ArrayList<>();
        bgColors.add(ContextCompat.getColor(activity, R.color.nodata_color));

        // Labels come from the request time held in the token store, not from the device clock.
        dateLabels = DateUtils.buildDateLabels(DateUtils.parseDate(TokenStore.getTokenStore().getRequestTime()));

        // Draws the background bars with a maximum of 0 before any data is loaded.
        ChartUtils.setBgBarChart(ccvBgChart, dateLabels, bgColors, 0);

        // These lists are created once here and later cleared and refilled in place; subjects must
        // already exist when initView hands it to the grid adapter.
        barColors = new ArrayList<>();
        watchTimeValues = new ArrayList<>();
        subjects = new ArrayList<>();

        pieIndexes = new ArrayList<>();
    }

    @Override
    public void initView() {
        timeLabels = getResources().getStringArray(R.array.arrTime);
        timePatterns = getResources().getStringArray(R.array.arrTimePattern);

        moduleBgNames = getResources().getStringArray(R.array.moduleCircleBgResId);
        moduleColorStrs = getResources().getStringArray(R.array.moduleColorStr);

        // The adapter holds this same list instance, so updateSubjectChart refills it rather than
        // replacing it, then calls notifyDataSetChanged.
        subjectAdapter = new SubjectGridAdapter(activity, subjects);
        gvSubject.setAdapter(subjectAdapter);

        // The first load uses the default range "week".
        loadData(false);
    }

    @Override
    public void initData() {
        // 子view 不让父布局拦截触摸事件
        chartVideoCountPie.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                chartVideoCountPie.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event to the chart itself, so slice taps still reach
                // it.
                return false;
            }
        });

        chartVideoCountPie.setOnChartValueSelectedListener(new ValueSelectedListener());

        gvSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Searches for the pie slice that shows the tapped subject; a subject with a zero
                // value has no entry in pieIndexes, so tapping it highlights nothing.
                int size = pieIndexes.size();
                for (int i = 0; i < size; i++) {
                    if (pieIndexes.get(i) == position) {
                        // Passing true makes the chart call ValueSelectedListener, which rewrites
                        // the centre texts for that subject.
                        chartVideoCountPie.highlightValue(new Highlight(i, subjects.get(position).getModuleValue(), 0), true);
                    }
                }
            }
        });

        tvTimeChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeChooseDialog();
            }
        });

//        提示查看上一次学习报告
        llCheckLastStudyReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, VideoHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    private void showTimeChooseDialog() {
        //初始化对话框
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.dialog_center).create();
        Window window = dialog.getWindow();
        dialog.show();
        window.setContentView(R.layout.alertdialog_time_choose);
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        // The dialog is 84% of the display width; for example, 1080 px gives 907 px, because the
        // cast truncates 907.2.
        params.width = (int) (d.getWidth() * 0.84);
        window.setAttributes(params);
        GridView gvTimes = (GridView) window.findViewById(R.id.gv_time);
        // The adapter also receives the label currently shown in tvTimeChoose.
        gvTimes.setAdapter(new TimeChooseAdapter(activity, timeLabels, tvTimeChoose.getText().toString()));
        gvTimes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One position indexes both timeLabels and timePatterns, so the two arrays need
                // the same length and order.
                tvTimeChoose.setText(timeLabels[position]);
                //点击选择后,修改加载视频学习报告的时间段
                timeRange = timePatterns[position];

                dialog.dismiss();

                // Reloads both requests with the new range.
                loadData(false);
            }
        });
    }

    public void loadData(boolean onRefresh) {
        // Clearing both flags makes each callback of this round wait for the other one before
        // ending the refresh.
        learnInfoLoaded = false;
        watchTimeLoaded = false;
        // The dialog stays up until both callbacks have run.
        showDialog("努力加载中...");
        apiService.getVideoLearnInfoData(1, timeRange).enqueue(new HttpCallback<BaseResponse<VideoLearnInfoBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<VideoLearnInfoBean>> call, BaseResponse<VideoLearnInfoBean> response) {
                // The flag is set first and the other flag is checked last, so whichever request
                // finishes second closes the refresh and the dialog.
                learnInfoLoaded = true;
                videoLearnInfo = response.getData();

                //设置累计观看视频的数量
                int complete = videoLearnInfo.getAmount().getComplete();
                // A count of 0 is shown as "--" rather than "0".
                if (complete != 0) {
                    tvAllWatchedVideoNum.setText(String.valueOf(complete));
                } else {
                    tvAllWatchedVideoNum.setText("--");
                }

                String total = videoLearnInfo.getAmount().getTotal();
                //通过DateUtils获得String[] hourAndMinutes,其中字符数组中的第一位为小时,第二位为分钟
                if (!TextUtils.isEmpty(total)) {
                    // The total is parsed as a float and rounded to a whole number before
                    // splitting; for example, "135.6" becomes 136.
                    String[] hourAndMinutes = DateUtils.splitHourAndMinute(Math.round(Float.parseFloat(total)));
                    SpannableString spannableString;
                    // With a non-zero hour part, the text looks like "2h15mins": the "h" right
                    // after the hours and the final four characters "mins" get colour font_a2 at
                    // 15 dp, and the digits keep the view's own style.
                    if (!hourAndMinutes[0].equals("0")) {
                        String watchTime = hourAndMinutes[0] + "h" + hourAndMinutes[1] + "mins";
                        spannableString = new SpannableString(watchTime);
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.font_a2)),
                                hourAndMinutes[0].length(), hourAndMinutes[0].length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(15, true), hourAndMinutes[0].length()
                                , hourAndMinutes[0].length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.font_a2)),
                                watchTime.length() - 4, watchTime.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(15, true), watchTime.length() - 4,
                                watchTime.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        // Without hours, as in "15mins", everything after the minute digits gets
                        // the same colour and size.
                        String watchTime = hourAndMinutes[1] + "mins";
                        spannableString = new SpannableString(watchTime);

                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.font_a2)),
                                hourAndMinutes[1].length(), watchTime.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(15, true), hourAndMinutes[1].length(),
                                watchTime.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    //设置累计视频时长
                    if (!spannableString.toString().equals("0mins")) {
                        tvAllWatchedVideoTime.setText(spannableString);
                    } else {
                        tvAllWatchedVideoTime.setText("--");
                    }

                } else {
                    tvAllWatchedVideoTime.setText("--");
                }

                //设置打败同学的百分比
                double beat = videoLearnInfo.getAmount().getBeat();
                // Exactly 0 shows "--"; otherwise the double's string form plus "%" is shown, so
                // 85.5 gives "85.5%" and 85 gives "85.0%", with only the "%" styled.
                if (beat != 0) {
                    String beatPercentStr = beat + "%";
                    SpannableString beatPercent = new SpannableString(beatPercentStr);
                    beatPercent.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.font_a2)),
                            beatPercentStr.length() - 1, beatPercentStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    beatPercent.setSpan(new AbsoluteSizeSpan(15, true), beatPercentStr.length() - 1,
                            beatPercentStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvBeatStudentPercent.setText(beatPercent);
                } else {
                    tvBeatStudentPercent.setText("--");
                }

                // Refreshes the pie, the grid and the centre texts from the new modules data.
                updateSubjectChart();
                if (watchTimeLoaded) {
                    crlRefresh.refreshComplete();
                    dismissDialog();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // An error also counts as finished, so the refresh and the dialog still close once
                // the other request ends.
                learnInfoLoaded = true;
                if (watchTimeLoaded) {
                    crlRefresh.refreshComplete();
                    dismissDialog();
                }
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
        //获取视频观看时长
        apiService.getVideoWatchTimeData(1, "week").enqueue(new HttpCallback<BaseResponse<VideoWatchTimeBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<VideoWatchTimeBean>> call, BaseResponse<VideoWatchTimeBean> response) {
                watchTimeLoaded = true;
                // Labels are rebuilt before the charts are redrawn, so both bar charts use the
                // latest request time.
                dateLabels = DateUtils.buildDateLabels(DateUtils.parseDate(TokenStore.getTokenStore().getRequestTime()));
                videoWatchTime = response.getData();
                updateWatchTimeChart();
                if (learnInfoLoaded) {
                    crlRefresh.refreshComplete();
                    dismissDialog();
                }
            }

            @Override
            public void onError(int code, String msg) {
                watchTimeLoaded = true;
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                if (learnInfoLoaded) {
                    crlRefresh.refreshComplete();
                    dismissDialog();
                }
            }
        });
    }

    /**
     * 根据接口更新bar chart 的 UI
     */
    private void updateWatchTimeChart() {
        // Both lists are cleared first; if the response has no chart items, the early return skips
        // redrawing and the charts keep their previous drawing.
        watchTimeValues.clear();
        barColors.clear();

        List<VideoWatchTimeBean.ChartBean> watchTimeItems = videoWatchTime.getChart();
        if (watchTimeItems == null || watchTimeItems.size() == 0) return;
        Float firstValue = Float.valueOf(videoWatchTime.getChart().get(0).getTotal());

        int length = videoWatchTime.getChart().size();
        Float maxValue = firstValue;
        for (int i = 1; i < length; i++) {
            Float itemValue = Float.valueOf(videoWatchTime.getChart().get(i).getTotal());
            watchTimeValues.add(itemValue);
            if (itemValue > maxValue) {
                maxValue = itemValue;
            }
        }

        int watchTimeSize = watchTimeValues.size();
        for (int i = 0; i < watchTimeSize; i++) {
            Float value = watchTimeValues.get(i);
            if (maxWatchTime < watchTimeValues.get(i)) {
                maxWatchTime = watchTimeValues.get(i);
            }
            // Bars are coloured by thirds of maxValue; with maxValue 90, a value of 20 (≤ 30) is
            // purple, 50 (over 30 and ≤ 60) is blue and 80 is cyan.
            if (value > 0 && value <= maxValue / 3) {
                barColors.add(Color.parseColor("#A492F1"));//紫色
            } else if (value > maxValue / 3 && value <= maxValue * 2 / 3) {
                barColors.add(Color.parseColor("#9FD4FD"));//蓝色
            } else {
                barColors.add(Color.parseColor("#AAEFFF"));//青色
            }
        }
        //刷新整个chart的数据
        ChartUtils.setBgBarChart(ccvBgChart, dateLabels, bgColors, maxWatchTime);
        ChartUtils.setBarChartData(ccvWhatchTime, dateLabels, watchTimeValues, 2, null, barColors, true, true);
    }

    /**
     * 根据接口更新 饼状图的UI
     */
    protected void updateSubjectChart() {
        //刷新
        subjects.clear();
        // subjects and pieIndexes are rebuilt from scratch on every learn-info response.
        pieIndexes.clear();
        //显示数据,例如观看视频数量,占比等
        List<Float> modulesValue = new ArrayList<>();
        //显示在饼状图上的颜色
        List<Integer> moduleColor = new ArrayList<>();
        // modulesInfo, modulesValue and moduleColor grow together, one entry per non-zero subject,
        // so index i in each refers to pie slice i.
        List<VideoLearnInfoBean.ModulesBean> modulesInfo = new ArrayList<>();
        // Subjects follow the iteration order of the modules map, and that order decides which
        // colour and background each subject gets below.
        Set<Map.Entry<String, VideoLearnInfoBean.ModulesBean>> entrySet = videoLearnInfo.getModules().entrySet();
        for (Map.Entry<String, VideoLearnInfoBean.ModulesBean> entry : entrySet) {
            final VideoLearnInfoBean.ModulesBean entryValue = entry.getValue();
            // This module name is shortened for display; the same mapping is applied to tvSubject
            // below and in ValueSelectedListener.
            if (entryValue.getName().equals("趣味思维数学")) {
                // The percent string is parsed with Float.parseFloat, so a non-numeric percent
                // throws NumberFormatException.
                subjects.add(new SubjectIndexData(entryValue, "趣味数学", Float.parseFloat(entryValue.getPercent())));
            } else {
                subjects.add(new SubjectIndexData(entryValue, entryValue.getName(), Float.parseFloat(entryValue.getPercent())));
            }
        }

        int entrySize = entrySet.size();
        for (int i = 0; i < entrySize; i++) {
            // With fewer than 7 subjects, subject i takes the background name and colour at
            // position i of the resource arrays, so those arrays need at least entrySize items;
            // with 7 or more, every subject uses the first entry. getIdentifier returns 0 when no
            // drawable has that name.
            if (entrySet.size() < 7) {
                subjects.get(i).setModuleBgResId(getResources().getIdentifier(moduleBgNames[i]
                        , "drawable", activity.getPackageName()));
                subjects.get(i).setModuleColor(Color.parseColor(moduleColorStrs[i]));
            } else {
                subjects.get(i).setModuleBgResId(getResources().getIdentifier(moduleBgNames[0]
                        , "drawable", activity.getPackageName()));
                subjects.get(i).setModuleColor(Color.parseColor(moduleColorStrs[0]));
            }

            float moduleValue = subjects.get(i).getModuleValue();
            // Zero-value subjects stay in the grid but get no pie slice; for example, values [12,
            // 0, 30] give slices [12, 30] and pieIndexes [0, 2].
            if (moduleValue != 0) {
                modulesValue.add(moduleValue);
                moduleColor.add(subjects.get(i).getModuleColor());
                pieIndexes.add(i);
                modulesInfo.add(subjects.get(i).getVideoModulesBean());
            }
        }
        subjectAdapter.notifyDataSetChanged();
        // When there is at least one slice, the first slice is highlighted through the
        // one-argument highlightValue, which does not call the listener, so the centre texts are
        // filled directly below from modulesInfo.get(0).
        if (modulesValue.size() != 0) {
            chartVideoCountPie.setTouchEnabled(true);
            ChartUtils.setPieChartData(chartVideoCountPie, modulesValue, moduleColor, false, true);
            chartVideoCountPie.highlightValue(new Highlight(0, modulesValue.get(0), 0));
        } else {
            // With no slices, touch is turned off so the empty chart cannot be selected.
            chartVideoCountPie.setTouchEnabled(false);
            ChartUtils.setEmptyPieChart(chartVideoCountPie, noDataColor);
        }

        //根据智能接口更新数据显示在饼状标空心区域各个展示界面中
        if (modulesInfo.size() != 0) {

            String subject = modulesInfo.get(0).getName();

            tvWatchedVideoNum.setText(String.valueOf(modulesInfo.get(0).getLooked()));
            // The unwatched count is videos minus looked; for example, 20 videos with 8 looked
            // shows 12.
            tvNotWatchedVideoNum.setText(String.valueOf(modulesInfo.get(0).getVideos() - modulesInfo.get(0).getLooked()));
            // Locale.ENGLISH keeps the decimal point as '.', and "%.2f" rounds to two places; for
            // example, 3.456 shows "3.46".
            tvWatchedVideoTime.setText(String.format(Locale.ENGLISH, "%.2f", modulesInfo.get(0).getTimes()));
            // The percent string is rounded to a whole number; for example, "33.6" shows "34%".
            tvPercent.setText(Math.round(Float.parseFloat(modulesInfo.get(0).getPercent())) + "%");
            if (subject.equals("趣味思维数学")) {
                tvSubject.setText("趣味数学");
            } else {
                tvSubject.setText(subject);
            }
        } else {
            // These defaults apply when no module has a non-zero value.
            tvWatchedVideoNum.setText("0");
            tvNotWatchedVideoNum.setText("0");
            tvWatchedVideoTime.setText("0");
            tvPercent.setText("--");
            tvSubject.setText("");
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads with whatever range is currently selected.
        loadData(true);
    }

    /**
     * Keeps the centre texts in step with the highlighted slice; both chart taps and grid taps
     * reach it.
     */
    private class ValueSelectedListener implements OnChartValueSelectedListener {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            // Finds the subject from the slice index through pieIndexes.
            VideoLearnInfoBean.ModulesBean moduleBean = subjects.get(pieIndexes.get((int) h.getX())).getVideoModulesBean();

            // Uses the same fields and formatting as updateSubjectChart, except that the percent
            // comes from the slice value e.getY() rather than the module's percent string.
            tvWatchedVideoNum.setText(String.valueOf(moduleBean.getLooked()));
            tvNotWatchedVideoNum.setText(String.valueOf(moduleBean.getVideos() - moduleBean.getLooked()));
            tvWatchedVideoTime.setText(String.format(Locale.ENGLISH, "%.2f", moduleBean.getTimes()));
            tvPercent.setText(Math.round(e.getY()) + "%");
            if (moduleBean.getName().equals("趣味思维数学")) {
                tvSubject.setText("趣味数学");
            } else {
                tvSubject.setText(moduleBean.getName());
            }
        }

        /**
         * Clearing the selection leaves the centre texts as they were.
         */
        @Override
        public void onNothingSelected() {

        }
    }
}
